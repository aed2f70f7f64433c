/*
 * Starts the whole game through GdxTestSupport. It checks that create fills the asset groups and
 * shows the main menu, and that values written through Data come back after Data.instance.init
 * reloads them.
 */
package com.ixvelor.knife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyGameTest {

	@Test
	public void createLoadsEverythingAndShowsTheMainMenu() {
		MyGame game = GdxTestSupport.startGame();
		assertEquals(game.mainScreen, game.getScreen());
		// Probes index 39 and 24, so an array shorter than that throws and one left partly
		// unfilled fails.
		assertNotNull(Assets.instance._public.knifes[39]);
		assertNotNull(Assets.instance.game.balls[24]);
		assertNotNull(Assets.instance.gameSpine.ballData[24].findAnimation("broken"));
		assertNotNull(Assets.instance._publicAudio.sound_button);
		// One more rendered second shows that the loaded menu draws without throwing.
		GdxTestSupport.render(game, 1);
	}

	@Test
	public void savedStateIsReadBackAfterARestart() {
		GdxTestSupport.startGame();
		Data.instance.addCoinNum(120);
		Data.instance.setCurKnife(9);
		Data.instance.setHighStage(7);
		Data.instance.setHighScore(33);
		Data.instance.changeMusicSwitch();
		Data.instance.save();

		// init re-reads the saved state as a restart would; notifications were never switched, so
		// they stay on.
		Data.instance.init();
		assertEquals(120, Data.instance.getCoinNum());
		assertEquals(9, Data.instance.getCurKnife());
		assertEquals(7, Data.instance.getHighStage());
		assertEquals(33, Data.instance.getHighScore());
		assertFalse(Data.instance.isMusicOn());
		assertTrue(Data.instance.isNotificationOn());
	}
}
