/*
 * Exercises the knife store: paging the boards by fling, buying a coin knife, and unlocking a
 * video knife by watching. select taps the entry of select_regions at the knife's index and
 * renders one frame so the board updates. Each test opens the store from a fresh game with no
 * coins.
 */
package com.ixvelor.knife.screen;

import static com.ixvelor.knife.GdxTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.GdxTestSupport;
import com.ixvelor.knife.MyGame;

public class SelectKnifeScreenTest {

	private MyGame openStore() {
		MyGame game = GdxTestSupport.startGame();
		GdxTestSupport.tap(game, field(game.mainScreen, "store_image"));
		GdxTestSupport.renderUntil(game, () -> game.getScreen() == game.selectKnifeScreen, 10);
		return game;
	}

	/** Flings the knife boards one page on and waits for the slide. */
	private void nextPage(MyGame game) throws InterruptedException {
		// One fling should move store_page on by one and slide store_totalGroup 480 to the left,
		// as the first test checks.
		GdxTestSupport.fling(game, 400, -300, 450);
		GdxTestSupport.render(game, 0.7f);
	}

	private void select(MyGame game, int knife) {
		GdxTestSupport.tap(game, ((Actor[]) field(game.selectKnifeScreen, "select_regions"))[knife]);
		game.render();
	}

	@Test
	public void aCoinKnifeIsBoughtOnlyWithEnoughCoins() throws InterruptedException {
		MyGame game = openStore();
		assertEquals(1, (int) field(game.selectKnifeScreen, "store_page"));
		nextPage(game);
		assertEquals(2, (int) field(game.selectKnifeScreen, "store_page"));
		assertEquals(-480, ((Group) field(game.selectKnifeScreen, "store_totalGroup")).getX(), 0.01f);

		// Knife 8, on page 2, is the one tracked by coin_knifes_unlock[0].
		select(game, 8);
		Actor buy = field(game.selectKnifeScreen, "button_buy");
		GdxTestSupport.tap(game, buy);
		Group coinGroup = game.selectKnifeScreen.coinGroup;
		// Without enough coins, the buy tap opens coinGroup and unlocks nothing; back then closes
		// that group and stays on the store.
		assertTrue(coinGroup.isVisible());
		assertFalse(Data.instance.coin_knifes_unlock[0].is());
		GdxTestSupport.backKey(game);
		assertFalse(coinGroup.isVisible());
		assertEquals(game.selectKnifeScreen, game.getScreen());

		Data.instance.addCoinNum(600);
		GdxTestSupport.tap(game, buy);
		assertTrue(Data.instance.coin_knifes_unlock[0].is());
		assertEquals(8, Data.instance.getCurKnife());
		// With 600 coins the purchase leaves 100, so the knife costs 500. It is unlocked and made
		// current, and the buy button gives way to play.
		assertEquals(100, Data.instance.getCoinNum());
		assertFalse(buy.isVisible());
		assertTrue(((Actor) field(game.selectKnifeScreen, "button_play")).isVisible());
	}

	@Test
	public void storeVideosPayTheirRewards() throws InterruptedException {
		MyGame game = openStore();
		GdxTestSupport.tap(game, field(game.selectKnifeScreen, "button_video"));
		// A store video pays 50 coins; 1.1 s lets the payout land.
		GdxTestSupport.render(game, 1.1f);
		assertEquals(50, Data.instance.getCoinNum());

		for (int i = 0; i < 3; i++) {
			// Three flings move from page 1 to page 4, where knife 24 is.
			nextPage(game);
		}
		select(game, 24);
		// video_knifes_unlock[0] needs four watches: it is still locked before each of the four
		// taps, and after the last it unlocks and getKnifeVideoTimes(0) is back at 0.
		for (int views = 4; views > 0; views--) {
			assertFalse(Data.instance.video_knifes_unlock[0].is());
			GdxTestSupport.tap(game, field(game.selectKnifeScreen, "button_watch"));
			game.render();
		}
		assertTrue(Data.instance.video_knifes_unlock[0].is());
		assertEquals(24, Data.instance.getCurKnife());
		assertEquals(0, Data.instance.getKnifeVideoTimes(0));
	}
}
