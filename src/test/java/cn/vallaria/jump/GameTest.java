/*
 * Robolectric tests that drive the Jump activity and its game in fake time. open builds the
 * activity, runs the surface callbacks by hand for a 320 by 430 surface so the game view makes its
 * model, and keeps the view, the status view and the model. Idling the main looper then runs the
 * game loop. The tests cover charged and flung jumps, game over and restart, pausing in several
 * ways, and the mode menu.
 */
package cn.vallaria.jump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import com.belriren.jump.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.RuntimeEnvironment;
import velrimex.BoardManager;
import velrimex.GameConfigure;
import velrimex.GameModel;
import velrimex.image.ImageFactory;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Jump jump;
	gameview view;
	statusview status;
	GameModel model;

	@Before
	public void start() throws Exception {
		Restart.app();
	}

	void open() {
		jump = Robolectric.buildActivity(Jump.class).setup().get();
		view = jump.findViewById(R.id.jumpview);
		status = jump.findViewById(R.id.jumpstatus);
		// Calls surfaceCreated on every registered callback and then reports the size, as a device
		// would when the surface appears.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 430);
		model = view.gamemodel;
	}

	@After
	public void close() {
		if (view != null) view.surfaceDestroyed(null);
	}

	/**
	 * Runs main-looper tasks due within ms of fake time. With a 20 ms step, idle(100) runs about
	 * five game ticks.
	 */
	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	void touch(int action) {
		touch(action, SystemClock.uptimeMillis(), 200);
	}

	/**
	 * Every event of one gesture must carry the same down time. The x is always 160, mid-screen.
	 */
	void touch(int action, long down, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 160, y, 0));
	}

	void key(int code) {
		jump.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	int shown(int id) {
		return jump.findViewById(id).getVisibility();
	}

	boolean shows(android.graphics.Bitmap b, String asset) {
		return b == ImageFactory.getInstance(jump).getImageIcon(asset);
	}

	@Test
	public void touchChargesAndJumpClimbsAFloor() throws Exception {
		open();
		// A still man stays over the start board, and with no props nothing can change the jump.
		model.stopMan();
		model.getProps().clear();
		touch(MotionEvent.ACTION_DOWN);
		// The charge is held for real time; for this hold the test accepts any power from 3 to 12.
		Thread.sleep(550);
		shadowOf(Looper.getMainLooper()).idle();
		int power = view.powernum;
		assertTrue("power " + power, power >= 3 && power <= 12);
		// shows compares by identity with the bitmap that ImageFactory caches for that asset.
		assertTrue(shows(status.powerBar, String.format("images/life/power_%02d.png", power)));
		float y = model.getJman().getYPos();
		touch(MotionEvent.ACTION_UP);
		idle(100);
		assertTrue(model.getJman().getYPos() < y);
		idle(1500);
		// A strong charge may reach the second floor.
		int floor = model.getJman().getCurrentLocation().floor;
		assertTrue(floor >= 1);
		// The floor reached is one digit here and must show in the fourth floor-digit slot.
		assertTrue(shows(status.floorNumbers[3], "images/num/number_" + floor + ".png"));
	}

	@Test
	public void flingSetsThePowerAndJumps() {
		// Set before open, so the view reads fling mode when it is created.
		GameConfigure.getInstance(RuntimeEnvironment.getApplication()).setSwitchTouch(true);
		open();
		model.stopMan();
		float y = model.getJman().getYPos();
		long t = SystemClock.uptimeMillis();
		// Swipes up from y 300 to 200 in two 50 px moves over 40 ms, which the view must turn into
		// power 10.
		touch(MotionEvent.ACTION_DOWN, t, 300);
		idle(20);
		touch(MotionEvent.ACTION_MOVE, t, 250);
		idle(20);
		touch(MotionEvent.ACTION_UP, t, 200);
		assertEquals(10, view.powernum);
		idle(200);
		// A power-10 jump must lift him more than 50 px within 200 ms.
		assertTrue(model.getJman().getYPos() < y - 50);
	}

	@Test
	public void gameOverRecordsAndRestartStartsAfresh() {
		open();
		model.stopMan();
		// The start board is 100 px above the bottom and his top 141 px above it. A still man
		// rides the world down at 0.03 px/ms, so he is below the screen after about 4700 ms.
		idle(6000);
		assertTrue(model.isGameEnd());
		assertEquals(View.VISIBLE, shown(R.id.overview));
		assertEquals(1, GameScore.getInstance(jump).getScoreRecord().size());
		key(KeyEvent.KEYCODE_BACK);
		jump.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(jump.isFinishing());
		// Restart still works after back has set the activity finishing, and it resets life, score
		// and floor.
		jump.findViewById(R.id.restart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(model.isGameEnd());
		assertEquals(View.GONE, shown(R.id.overview));
		assertEquals(12, model.getJman().getLife());
		assertEquals(0, BoardManager.HighScore);
		assertEquals(0, model.getJman().getCurrentLocation().floor);
		assertEquals(-2, view.powernum);
	}

	@Test
	public void backCenterKeyLeavingAndJokesPauseTheGame() {
		open();
		// Back pauses and shows the back panel. For the next 2000 ms steps are skipped, so he must
		// not move.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(model.isPause());
		assertEquals(View.VISIBLE, shown(R.id.backview));
		float y = model.getJman().getYPos();
		idle(2000);
		assertEquals(y, model.getJman().getYPos(), 0);
		jump.findViewById(R.id.cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(model.isPause());
		assertEquals(View.GONE, shown(R.id.backview));
		idle(2000);
		// After cancel the world carries him down about 60 px in 2000 ms.
		assertTrue(model.getJman().getYPos() > y + 50);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(model.isPause());
		assertEquals(View.VISIBLE, shown(R.id.pauseview));
		// While paused, any touch resumes; the up then ends that gesture.
		touch(MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(model.isPause());
		assertEquals(View.GONE, shown(R.id.pauseview));
		touch(MotionEvent.ACTION_UP);
		// Jokes pause the game without showing the pause panel, and clicking them resumes it.
		status.showJokes(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(model.isPause());
		assertEquals(View.GONE, shown(R.id.pauseview));
		jump.findViewById(R.id.jokes).performClick();
		assertFalse(model.isPause());
		assertEquals(View.GONE, shown(R.id.jokesview));
		jump.onPause();
		assertTrue(model.isPause());
		jump.findViewById(R.id.quit).performClick();
		assertTrue(jump.isFinishing());
	}

	@Test
	public void menuModesStoreAndRestart() {
		open();
		model.velriMex(0);
		shadowOf(jump).clickMenuItem(R.id.noncheckable_item_exercise);
		assertEquals(0, GameConfigure.getInstance(jump).getGameMode());
		shadowOf(jump).clickMenuItem(R.id.noncheckable_item_normal);
		assertEquals(1, GameConfigure.getInstance(jump).getGameMode());
		shadowOf(jump).clickMenuItem(R.id.menu_item_exit);
		assertTrue(jump.isFinishing());
	}
}
