/*
 * Robolectric tests of the splash and the main menu activity, JumpMain. Each test starts from
 * Restart.app and a newly set up JumpMain. It then clicks buttons, types text and sends back-key
 * events, and checks which panels show, which activities start and what GameConfigure stores. The
 * control mode is checked by creating a Jump activity and reading its game view's switchTouch.
 */
package cn.vallaria.jump;

import static android.view.KeyEvent.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.belriren.Utils.AdController;
import com.belriren.Utils.MoreGamesList;
import com.belriren.Utils.WelcomeAc;
import com.belriren.jump.R;
import com.google.ads.GoogleAdView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import velrimex.GameConfigure;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	ActivityController<JumpMain> ctl;
	JumpMain a;

	@Before
	public void init() throws Exception {
		Restart.app();
		a = open();
	}

	JumpMain open() {
		ctl = Robolectric.buildActivity(JumpMain.class).setup();
		return ctl.get();
	}

	/**
	 * Tests and activities share one GameConfigure object, so whatever an activity stores can be
	 * read here.
	 */
	static GameConfigure cfg() {
		return GameConfigure.getInstance(RuntimeEnvironment.getApplication());
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Sends only the back key. Passing the activity lets the splash use it too; the result says
	 * whether the event was consumed.
	 */
	static boolean key(Activity x, int action) {
		return x.dispatchKeyEvent(new KeyEvent(action, KEYCODE_BACK));
	}

	boolean back() {
		return key(a, ACTION_DOWN);
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void type(int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	boolean shown(int id) {
		return a.findViewById(id).isShown();
	}

	String str(int id) {
		return a.getString(id);
	}

	@Test
	public void splashIgnoresBack() {
		ShadowChoreographer.setPaused(true); // frames run only as the clock is moved
		WelcomeAc w = Robolectric.buildActivity(WelcomeAc.class).setup().get();
		ShadowLooper.idleMainLooper(20, MILLISECONDS); // the window attaches; the 3 s fade has just begun
		// A full press: down alone never finishes an activity, the default acts on the up.
		key(w, ACTION_DOWN);
		key(w, ACTION_UP);
		assertFalse(w.isFinishing());
	}

	@Test
	public void menuStartsActivities() {
		click(R.id.Button_STARTGAME);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Jump.class.getName(), i.getComponent().getClassName());
		// Starting the game must also set the clear-top flag.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		click(R.id.Button_HIGHSCORE);
		assertEquals(HighScore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(R.id.Button_MOREGAMES);
		assertEquals(MoreGamesList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void options() {
		cfg().setUserName("ann");
		cfg().setUserEmail("ann@x.org");
		// Pausing and resuming makes the menu reload name and email from the settings into its
		// fields.
		ctl.pause().resume();
		assertEquals("ann", text(R.id.EditText_UserName));
		assertEquals("ann@x.org", text(R.id.EditText_UserEmail));
		click(R.id.Button_OPTIONS);
		// Each click flips the stored music setting and the button's label together.
		click(R.id.Button_MUSIC);
		assertFalse(cfg().isMusicEnable());
		assertEquals(str(R.string.MUSIC_OFF), text(R.id.Button_MUSIC));
		click(R.id.Button_MUSIC);
		assertTrue(cfg().isMusicEnable());
		assertEquals(str(R.string.MUSIC_ON), text(R.id.Button_MUSIC));
		type(R.id.EditText_UserName, "bob");
		type(R.id.EditText_UserEmail, "bob@x.org");
		// The Back button stores the typed name and email.
		click(R.id.Button_BACK);
		assertEquals("bob", cfg().getUserName());
		assertEquals("bob@x.org", cfg().getUserEmail());
		click(R.id.Button_OPTIONS);
		type(R.id.EditText_UserName, "cy");
		type(R.id.EditText_UserEmail, "cy@x.org");
		// The hardware back key also stores them and returns from options to the main menu.
		assertTrue(back());
		assertEquals("cy", cfg().getUserName());
		assertEquals("cy@x.org", cfg().getUserEmail());
		assertTrue(shown(R.id.LinearLayout_MainMenu) && !shown(R.id.LinearLayout_Options));
	}

	@Test
	public void control() {
		click(R.id.Button_CONTROL);
		// The defaults match switchTouch false: fling off, touch on.
		assertEquals(str(R.string.FLINGMODE_OFF), text(R.id.Button_FLING));
		assertEquals(str(R.string.TOUCHMODE_ON), text(R.id.Button_TOUCH));
		click(R.id.Button_FLING);
		assertTrue(cfg().getSwitchTouch());
		assertTrue(game());
		click(R.id.Button_CONTROL);
		assertEquals(str(R.string.FLINGMODE_ON), text(R.id.Button_FLING));
		assertEquals(str(R.string.TOUCHMODE_OFF), text(R.id.Button_TOUCH));
		click(R.id.Button_TOUCH);
		assertFalse(cfg().getSwitchTouch());
		assertFalse(game());
	}

	static boolean game() {
		// Creating the activity is enough for its game view to read the setting.
		Jump j = Robolectric.buildActivity(Jump.class).create().get();
		return ((gameview) j.findViewById(R.id.jumpview)).switchTouch;
	}

	@Test
	public void helpAndBackOrder() {
		// Control's button is hidden under options; clicking it anyway puts both panels up.
		click(R.id.Button_OPTIONS);
		click(R.id.Button_CONTROL);
		// With both panels up, the first back closes options and the second closes control.
		back();
		assertTrue(!shown(R.id.LinearLayout_Options) && shown(R.id.LinearLayout_Control));
		back();
		assertTrue(!shown(R.id.LinearLayout_Control) && shown(R.id.LinearLayout_MainMenu));
		click(R.id.Button_HELP);
		assertTrue(!shown(R.id.FrameMain) && shown(R.id.FrameHelp));
		back();
		assertTrue(shown(R.id.FrameMain) && !shown(R.id.FrameHelp));
		assertFalse(a.isFinishing());
		// On the main menu with help closed, back down and then up finishes the activity.
		back();
		key(a, ACTION_UP);
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsLast() throws Exception {
		click(R.id.Button_OPTIONS);
		type(R.id.EditText_UserName, "dan");
		click(R.id.Button_MUSIC);
		click(R.id.Button_BACK);
		click(R.id.Button_CONTROL);
		click(R.id.Button_FLING);
		// The settings still show in a reopened menu, and again after Restart.app.
		a = open();
		assertEquals("dan", text(R.id.EditText_UserName));
		Restart.app();
		a = open();
		assertEquals("dan", text(R.id.EditText_UserName));
		assertFalse(cfg().isMusicEnable());
		assertTrue(cfg().getSwitchTouch());
	}

	@Test
	public void ads() {
		for (int id : new int[] { R.id.ad_areaMainmenu, R.id.ad_areaHelp }) {
			GoogleAdView v = a.findViewById(id);
			assertEquals(View.VISIBLE, v.getVisibility());
			// Both ad areas of the menu are visible and have a shownSpec set.
			assertNotNull(v.shownSpec);
		}
		AdController.initAdArea(a, R.id.ad_areaMain, false); // the game's id: no such view here
	}
}
