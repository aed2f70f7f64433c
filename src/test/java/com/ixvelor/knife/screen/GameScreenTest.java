/*
 * Plays the knife-throwing stage through GdxTestSupport input and rendering and reads the screen's
 * private fields by name with field. play seeds MathUtils.random before tapping play, so stage
 * layouts such as coin placement repeat from run to run. throwKnife waits for hit_num to grow by
 * one. throwIntoLastKnife waits about one ball turn after the last stick so the new knife meets
 * the stuck one, which is how the tests reach the revive and clear panels.
 */
package com.ixvelor.knife.screen;

import static com.ixvelor.knife.GdxTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.GdxTestSupport;
import com.ixvelor.knife.MyGame;

public class GameScreenTest {
	// One turn of the level 1 ball (3 rad/s) in frames.
	private static final int TURN = Math.round(MathUtils.PI2 / 3 * 60);

	private MyGame play(long seed) {
		MyGame game = GdxTestSupport.startGame();
		// Seeded after startGame, so the stage built when play is tapped draws from a known
		// sequence.
		MathUtils.random.setSeed(seed);
		GdxTestSupport.tap(game, field(game.mainScreen, "button_play"));
		GdxTestSupport.renderUntil(game, () -> game.getScreen() == game.gameScreen, 10);
		// Half a second after the game screen appears lets it settle before any throw.
		GdxTestSupport.render(game, 0.5f);
		return game;
	}

	private static String text(Object label) {
		return ((Label) label).getText().toString();
	}

	/** Throws one knife and waits until it sticks in the ball. */
	private void throwKnife(MyGame game) {
		// The count is taken before the touch, so the wait looks for exactly one more hit.
		int hits = field(game.gameScreen, "hit_num");
		GdxTestSupport.touchScreen(game);
		GdxTestSupport.renderUntil(game, () -> (int) field(game.gameScreen, "hit_num") == hits + 1, 30);
	}

	/** Throws one knife a full turn after the last one stuck, so it hits that knife. */
	private void throwIntoLastKnife(MyGame game) {
		// Waits 121 frames (126 − 5), about 2.02 s, before touching. The 1.5 s after the touch
		// lets the collision and the panel it opens play out.
		GdxTestSupport.render(game, (TURN - 5) / 60f);
		GdxTestSupport.touchScreen(game);
		GdxTestSupport.render(game, 1.5f);
	}

	@Test
	public void everyKnifeStuckBuildsTheNextStage() {
		MyGame game = play(1);
		// knife_num is the number of knives the stage hands out; sticking all of them should clear
		// it.
		int knives = field(game.gameScreen, "knife_num");
		for (int i = 0; i < knives; i++) {
			throwKnife(game);
			// a third of a turn between throws keeps the knives apart
			GdxTestSupport.render(game, 0.3f);
		}
		// Two seconds lets the stage change finish before the level and labels are read.
		GdxTestSupport.render(game, 2);
		assertEquals(2, game.gameScreen.getLevel());
		assertEquals("STAGE 2", text(field(game.gameScreen, "stageLabel")));
		// The score counts one per stuck knife, so after the first stage it equals knives, while
		// the chance label shows stage 2's count from Data.
		assertEquals(knives + "", text(field(game.gameScreen, "scoreLabel")));
		assertEquals(Data.instance.getKnifeNum(2) + "", text(field(game.gameScreen, "chanceLabel")));
	}

	@Test
	public void aKnifeIntoAStuckKnifeEndsTheGameAndBanksTheCoins() {
		// seed 7 gives the first stage one coin
		MyGame game = play(7);
		// Kept as a Body so its position can be polled every frame in the wait below.
		Body coin = ((Body[]) field(game.gameScreen, "coinBodys"))[0];
		// throw when the coin turns into the knife's path at the bottom of the ball
		GdxTestSupport.renderUntil(game, () -> coin.getPosition().y < 1.1f && coin.getPosition().x - 0.48f > 0.03f
				&& coin.getPosition().x - 0.48f < 0.06f, 300);
		throwKnife(game);
		// A coin hit adds 10 to get_coin_num, but Data stays at 0 until the round ends.
		assertEquals(10, (int) field(game.gameScreen, "get_coin_num"));
		assertEquals(0, Data.instance.getCoinNum());

		// The next knife hits the one that just stuck, which opens the revive panel.
		throwIntoLastKnife(game);
		Group revive = field(game.gameScreen, "reviveGroup");
		assertTrue(revive.isVisible());
		GdxTestSupport.tap(game, field(game.gameScreen, "revive_nothanksButton"));
		// Two seconds lets the clear panel slide in; a Y of 0 checks that it landed.
		GdxTestSupport.render(game, 2);
		assertFalse(revive.isVisible());
		Group clear = field(game.gameScreen, "clearGroup");
		assertTrue(clear.isVisible());
		assertEquals(0, clear.getY(), 0.01f);
		// The round's coins are banked into Data only after revive is declined; the score is 1,
		// the single knife that stuck.
		assertEquals(10, Data.instance.getCoinNum());
		assertEquals(1, Data.instance.getHighStage());
		assertEquals("SCORE 1", text(field(game.gameScreen, "clear_scoreLabel")));
	}

	@Test
	public void theReviveVideoResumesTheStageWithTheFailedKnifeBack() {
		MyGame game = play(1);
		int knives = field(game.gameScreen, "knife_num");
		throwKnife(game);
		throwIntoLastKnife(game);
		assertTrue(((Group) field(game.gameScreen, "reviveGroup")).isVisible());
		GdxTestSupport.tap(game, field(game.gameScreen, "revive_continueButton"));
		// One frame after the continue tap is enough to hide the revive panel.
		game.render();
		assertFalse(((Group) field(game.gameScreen, "reviveGroup")).isVisible());
		// The label reads knives − 1 because one knife stuck and the failed one came back; for
		// example, with 7 knives it reads 6.
		assertEquals((knives - 1) + "", text(field(game.gameScreen, "chanceLabel")));

		// Starts at 1 because the first knife has already stuck; the 0.3 s wait comes before each
		// throw to move away from the last stuck knife.
		for (int i = 1; i < knives; i++) {
			GdxTestSupport.render(game, 0.3f);
			throwKnife(game);
		}
		GdxTestSupport.render(game, 2);
		assertEquals(2, game.gameScreen.getLevel());
	}
}
