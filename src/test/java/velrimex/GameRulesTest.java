/*
 * Drives GameModel directly on a 320 by 430 screen: timeloop starts the model, and advancing the
 * main looper's virtual clock runs its frames. drop() clears the world down to one board and lets
 * the man fall onto it, so each test can see how a board, prop, level or life change plays out.
 * Restart runs before each test, so GameConfigure and GameScore begin fresh, which the mode change
 * and the saved-record count rely on.
 */
package velrimex;

import static org.junit.Assert.*;

import android.app.Application;
import cn.vallaria.jump.GameScore;
import cn.vallaria.jump.Restart;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import velrimex.ginterface.IJokesListener;
import velrimex.gobject.*;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	Application app;
	GameModel model;
	JMan man;
	/**
	 * Collects each id the model passes to showJokes, in order.
	 */
	List<Integer> jokes = new ArrayList<>();

	@Before
	public void start() throws Exception {
		Restart.app();
		app = RuntimeEnvironment.getApplication();
	}

	void play() {
		model = new GameModel(app, 320, 430);
		model.setJokesListener(new IJokesListener() {
			public void showJokes(int id) { jokes.add(id); }
		});
		model.timeloop();
		man = model.getJman();
	}

	static void idle(long ms) {
		// Moves the virtual clock forward by ms and runs what falls due, which steps the game by
		// that much time.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Makes board b the only thing, 100 px under the man's feet, and drops him onto it. */
	Board drop(Board b, int... frames) {
		// A non-looping animation on the given frames, which is what the model reads to decide how
		// the board behaves.
		b.setAnimation(Board.anim(false, frames));
		b.setXPos(30);
		b.setYPos(100);
		// Clearing both lists leaves b as the only thing the man can land on or touch.
		model.getBoards().clear();
		model.getProps().clear();
		model.getBoards().add(b);
		man.setVX(0);
		man.fall();
		man.setXPos(45);
		// Standing on a board puts his y at the board's y minus 41, so -41 puts him 100 px above
		// where he would stand on the board at y 100.
		man.setYPos(100 - 41 - 100);
		// 500 ms is enough for him to fall those 100 px and land.
		idle(500);
		return b;
	}

	@Test
	public void eachBoardLandsTheManAsItsClassSays() {
		play();
		Board[] held = { new BoardA(app), new BoardB(app), new BoardC(app), new BoardE(app), new BoardLRMove(app), new BoardUpDownMove(app), new BoardRest(app) };
		for (Board b : held) {
			// Set beforehand so the assertion below shows that landing resets it to 0.
			man.inblood = 100;
			drop(b, 3);
			assertSame(b, man.getCurrentLocation());
			assertEquals(0, man.getAY(), 0);
			assertEquals(b.getYPos() - 41, man.getYPos(), 0.01);
			assertEquals(0, man.inblood);
			// Once landed on, the board stops accepting the man again.
			assertFalse(b.isEnableLoadMan());
		}
		Board f = drop(new BoardF(app), 25);
		assertSame(f, man.getCurrentLocation());
		assertEquals(10, man.getLife());
		assertEquals(100, man.inblood);
		// Spike board F keeps him but leaves inblood at 100 and switches him to frame 26; his life
		// reads 10 here.
		assertEquals(26, man.getCurrentFrameNum());
		Board d = drop(new BoardD(app), 22, 23);
		assertNull(man.getCurrentLocation());
		// Board D on frames 22 and 23 plays through to 23 and lets him drop; half a second later
		// he is below it.
		assertEquals(23, d.getCurrentFrameNum());
		idle(500);
		assertTrue(man.getYPos() > d.getYPos());
	}

	@Test
	public void strongerChargeJumpsHigher() {
		play();
		float[] apex = new float[2];
		for (int i = 0; i < 2; i++) {
			// startGame resets the man each round, so both jumps start from the same standing
			// position.
			model.startGame(app);
			man = model.getJman();
			man.setVX(0);
			float y = man.getYPos();
			model.loadenable = 1;
			// Charge 2 in the first round and 10 in the second; the highest point is tracked over
			// 60 frames of 20 ms, 1.2 s in all.
			model.velriMex(i == 0 ? 2 : 10);
			float top = y;
			for (int t = 0; t < 60; t++) {
				idle(20);
				top = Math.min(top, man.getYPos());
			}
			apex[i] = y - top;
		}
		assertTrue(apex[0] + " " + apex[1], apex[1] > apex[0] + 100);
	}

	@Test
	public void propsScoreAndSlowDown() {
		play();
		Board standing = man.getCurrentLocation();
		man.setVX(0.08f);
		Board score = new PropScore(app), slow = new PropSlowDown(app);
		score.setAnimation(Board.anim(false, 2, 59));
		slow.setAnimation(Board.anim(false, 62));
		for (Board p : new Board[] { score, slow }) {
			// Both props sit on the man, so the first 40 ms are enough for him to touch them.
			p.setXPos(man.getXPos());
			p.setYPos(man.getYPos());
			model.getProps().add(p);
		}
		idle(40);
		assertEquals(10, BoardManager.HighScore);
		assertNotNull(model.getScoreEffect());
		// Slow-down sets his speed to 0.03 either way, and the score prop adds 10 to HighScore and
		// starts a score effect.
		assertEquals(0.03f, Math.abs(man.getVX()), 1e-6);
		assertSame(standing, man.getCurrentLocation());
		idle(400);
		assertNull(model.getScoreEffect());
		assertFalse(model.getProps().contains(score) || model.getProps().contains(slow));
		idle(3000);
		// After about 3.4 s in all, his speed is back to 0.08.
		assertEquals(0.08f, Math.abs(man.getVX()), 1e-6);
	}

	@Test
	public void boardsMeltInNormalModeOnly() {
		play();
		Board a = drop(new BoardA(app), 3);
		idle(3100);
		// Under the default mode, board A melts to frame 64 within 3.1 s and no longer holds him.
		assertEquals(64, a.getCurrentFrameNum());
		assertNotSame(a, man.getCurrentLocation());
		// In mode 0 the same board stays on frame 3 and keeps him.
		GameConfigure.getInstance(app).setGameMode(0);
		model.startGame(app);
		man = model.getJman();
		a = drop(new BoardA(app), 3);
		idle(3100);
		assertSame(a, man.getCurrentLocation());
		assertEquals(3, a.getCurrentFrameNum());
	}

	@Test
	public void restBoardAboveIsANewLevel() {
		play();
		Board rest = new BoardRest(app);
		// Floor 10 counts as a new level: joke id 2 is shown, the girl appears on frame 101 and 10
		// points are added; three seconds later she is gone and he is still on the rest board.
		rest.floor = 10;
		drop(rest, 58);
		assertEquals(List.of(2), jokes);
		assertEquals(101, model.getGirl().getCurrentFrameNum());
		assertEquals(10, BoardManager.HighScore);
		idle(3000);
		assertNull(model.getGirl());
		assertSame(rest, man.getCurrentLocation());
	}

	@Test
	public void lifeRunsOutOnSpikes() {
		play();
		man.setLife(3);
		drop(new BoardF(app), 25);
		// Landing on spikes takes his life from 3 to 1 without ending the game.
		assertEquals(1, man.getLife());
		assertFalse(model.isGameEnd());
		man.jump(0);
		idle(600);
		assertEquals(0, man.getLife());
		assertTrue(model.isGameEnd());
		assertEquals(34, man.getCurrentFrameNum());
		// The next spike landing ends the game at life 0 and saves exactly one score record, which
		// relies on GameScore starting empty after Restart.
		assertEquals(1, GameScore.getInstance(app).getScoreRecord().size());
	}

	@Test
	public void theWorldFallsWithTheManUntilHeIsBelowTheScreen() {
		play();
		Board start = man.getCurrentLocation();
		float y = start.getYPos();
		// 160 steps of 25 ms make four seconds of play.
		for (int t = 0; t < 160; t++) {
			idle(25);
			for (Board b : model.getBoards()) {
				// Sideways-moving boards stay between x 9 and 252, and up-down boards stay within
				// 2 px above and 52 px below their top.
				if (b instanceof BoardLRMove) assertTrue(b.getXPos() > 9 && b.getXPos() < 252);
				if (b instanceof BoardUpDownMove) {
					float top = ((BoardUpDownMove) b).getBoard_y();
					assertTrue(b.getYPos() > top - 2 && b.getYPos() < top + 52);
				}
			}
			// His centre, 15 px right of his x, stays over the start board, so he never walks off
			// it.
			float cx = man.getXPos() + 15;
			assertTrue(cx > start.getXPos() - 2 && cx < start.getXPos() + 62);
		}
		// The world has scrolled him and his board 120 px down, the highest floor built is 7 and
		// the game is still on; only 1.5 s later does it end.
		assertEquals(y + 120, start.getYPos(), 1);
		int top = 0;
		for (Board b : model.getBoards()) top = Math.max(top, b.floor);
		assertEquals(7, top);
		assertFalse(model.isGameEnd());
		idle(1500);
		assertTrue(model.isGameEnd());
	}
}
