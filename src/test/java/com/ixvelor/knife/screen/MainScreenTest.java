/*
 * Drives the main menu through GdxTestSupport taps, back keys and timed renders. It checks the
 * gift's readiness and coin payout, the order in which the back key closes overlays, and that
 * settings switches survive pause and a Data reload. Each test starts from startGame, so coin
 * counts begin at 0 and the gift is not yet ready.
 */
package com.ixvelor.knife.screen;

import static com.ixvelor.knife.GdxTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.GdxTestSupport;
import com.ixvelor.knife.MyGame;
import com.ixvelor.knife.PlatformManager;

public class MainScreenTest {

	@Test
	public void theGiftGivesItsCoinsOnlyWhenReady() {
		MyGame game = GdxTestSupport.startGame();
		Actor gift = field(game.mainScreen, "gift_image");
		GdxTestSupport.tap(game, gift);
		// A tap before the gift is ready pays nothing.
		assertEquals(0, Data.instance.getCoinNum());

		// the first gift is ready after 30 s
		GdxTestSupport.render(game, 31);
		GdxTestSupport.tap(game, gift);
		int coins = Data.instance.getCoinNum();
		// The payout is random within 100 to 150 inclusive, and the receive count goes to 1.
		assertTrue(coins >= 100 && coins <= 150);
		assertEquals(1, Data.instance.getReceiveNum());
		// the box plays, then the coins roll up on the menu
		GdxTestSupport.render(game, 3);
		assertEquals(coins + "", ((Label) field(game.mainScreen, "coinLabel")).getText().toString());
		// A second tap right after collecting leaves the coins unchanged.
		GdxTestSupport.tap(game, gift);
		assertEquals(coins, Data.instance.getCoinNum());
	}

	@Test
	public void theBackKeyClosesTheTopmostLayer() {
		MyGame game = GdxTestSupport.startGame();
		MainScreen menu = game.mainScreen;
		Group exitGroup = field(menu, "exitGroup");
		// the first menu opens an interstitial, which the first back closes
		assertTrue(PlatformManager.instance.isChaYeShow());
		GdxTestSupport.backKey(game);
		assertFalse(PlatformManager.instance.isChaYeShow());
		assertFalse(exitGroup.isVisible());

		// With the interstitial closed, back opens the exit panel; 0.6 s lets it appear together
		// with the cover.
		GdxTestSupport.backKey(game);
		GdxTestSupport.render(game, 0.6f);
		assertTrue(exitGroup.isVisible());
		assertTrue(menu.cover.isVisible());
		// Answering no hides both the exit panel and the cover.
		GdxTestSupport.tap(game, field(menu, "exit_noButton"));
		assertFalse(exitGroup.isVisible());
		assertFalse(menu.cover.isVisible());

		GdxTestSupport.tap(game, field(menu, "setting_button"));
		// Child 4 of optionGroup opens credits. The next back closes only credits, and a second
		// back closes the options and the cover, topmost layer first.
		GdxTestSupport.tap(game, menu.optionGroup.getChild(4));
		assertTrue(menu.credits.isVisible());
		GdxTestSupport.backKey(game);
		assertFalse(menu.credits.isVisible());
		assertTrue(menu.optionGroup.isVisible());
		GdxTestSupport.backKey(game);
		assertFalse(menu.optionGroup.isVisible());
		assertFalse(menu.cover.isVisible());
	}

	@Test
	public void settingsSwitchesAreKeptAcrossARestart() {
		MyGame game = GdxTestSupport.startGame();
		GdxTestSupport.tap(game, field(game.mainScreen, "setting_button"));
		Group options = game.mainScreen.optionGroup;
		// Children 1 to 3 flip the switches read back by isMusicOn, isNotificationOn and
		// isZhendongOn, each from on to off.
		GdxTestSupport.tap(game, options.getChild(1));
		GdxTestSupport.tap(game, options.getChild(2));
		GdxTestSupport.tap(game, options.getChild(3));
		// The switches must read back after pause and a Data reload, with no explicit save call.
		game.pause();

		Data.instance.init();
		assertFalse(Data.instance.isMusicOn());
		assertFalse(Data.instance.isNotificationOn());
		assertFalse(Data.instance.isZhendongOn());
	}
}
