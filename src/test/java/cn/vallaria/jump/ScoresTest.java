/*
 * Tests how finished games become local score records, and how the HighScore screen and the
 * game-over panel submit them to the score service stubs. Helpers write records through GameScore,
 * reload them after dropping the singletons, end a real Jump game at a chosen score and read what
 * the in-memory Session received. The stubbed controllers post their replies to the main looper,
 * so tests idle it before checking anything a reply causes.
 */
package cn.vallaria.jump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.belriren.jump.R;
import com.scoreloop.android.sldemocore.HighscoresActivity;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import velrimex.BoardManager;
import velrimex.GameConfigure;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	android.app.Application app = RuntimeEnvironment.getApplication();
	/**
	 * The stub Session is a static object that Restart does not reset, so this list keeps scores
	 * from earlier tests; tests therefore record its size first and check growth, and never its
	 * absolute length.
	 */
	List<Score> sent = Session.getCurrentSession().getScores();

	@Before
	public void start() throws Exception {
		// Without this, GameScore and GameConfigure would carry a previous test's records and user
		// into this one.
		Restart.app();
	}

	static void idle() {
		// Runs every task queued on the main looper, including the score controller replies posted
		// through a Handler.
		shadowOf(Looper.getMainLooper()).idle();
	}

	GameScore scores() {
		return GameScore.getInstance(app);
	}

	void store(int... points) {
		// store(4, 9) adds records named r4 and r9; the two trailing 1s are the same for every
		// record.
		for (int p : points) scores().addScoreRecord(new ScoreRecord("r" + p, p, 1, 1));
		// Saving is what makes the records visible to stored(), which rebuilds GameScore from
		// saved data.
		scores().saveConfigure(app);
	}

	void user(String name, String email) {
		GameConfigure.getInstance(app).setUserName(name);
		GameConfigure.getInstance(app).setUserEmail(email);
	}

	int[] stored() throws Exception {
		// Dropping the singletons first makes the next scores() call load from what saveConfigure
		// wrote, so a passing check proves persistence and not just the in-memory list; it also
		// means later scores() calls in the test see that reloaded instance.
		Restart.app();
		List<ScoreRecord> l = scores().getScoreRecord();
		// A null record list, as left by setScoreRecord(null), reads as an empty array.
		int[] r = new int[l == null ? 0 : l.size()];
		for (int i = 0; i < r.length; i++) r[i] = l.get(i).score;
		return r;
	}

	/** Opens the game, builds the model and ends the game with this score. */
	Jump over(int score) {
		Jump j = Robolectric.buildActivity(Jump.class).setup().get();
		gameview v = j.findViewById(R.id.jumpview);
		((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 430);
		// endGame records the static BoardManager.HighScore, so setting it here decides the score
		// the game ends with.
		BoardManager.HighScore = score;
		v.gamemodel.endGame();
		idle();
		return j;
	}

	Intent online(Activity a) {
		// Takes the next started activity off the shadow's queue, so a second call looks at a
		// later start.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(HighscoresActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	Score last() {
		return sent.get(sent.size() - 1);
	}

	@Test
	public void endedGameIsStoredHighestFirst() throws Exception {
		store(3);
		user("cat", "cat@x.org");
		over(7);
		// The new 7 is placed ahead of the older 3, and the record takes its name from the
		// configured user, not from the r-prefixed names.
		assertArrayEquals(new int[] { 7, 3 }, stored());
		assertEquals("cat", scores().getScoreRecord().get(0).name);
	}

	@Test
	public void keepsFiveHighestRefusesTiesReloadsAndClears() throws Exception {
		store(10, 30, 20, 50, 40);
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, stored());
		// With five records kept, a score equal to the lowest (10) is refused with false, while 15
		// displaces the 10.
		assertFalse(scores().addScoreRecord(new ScoreRecord("t", 10, 1, 1)));
		assertTrue(scores().addScoreRecord(new ScoreRecord("u", 15, 1, 1)));
		scores().saveConfigure(app);
		assertArrayEquals(new int[] { 50, 40, 30, 20, 15 }, stored());
		scores().setScoreRecord(null);
		scores().saveConfigure(app);
		// Clearing to null and saving leaves nothing on disk, and store(5) afterwards starts a
		// fresh list.
		assertArrayEquals(new int[0], stored());
		store(5);
		assertArrayEquals(new int[] { 5 }, stored());
	}

	@Test
	public void highScoreListsRecordsAndSwitchesTabs() {
		store(4, 9);
		HighScore h = Robolectric.buildActivity(HighScore.class).setup().get();
		ListView list = h.findViewById(R.id.ListView_score);
		// The list rows are only laid out once the looper has run.
		idle();
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("r9", ((TextView) row.findViewById(R.id.listitem_name)).getText().toString());
		assertEquals("9", ((TextView) row.findViewById(R.id.listitem_score)).getText().toString());
		h.findViewById(R.id.View_online).performClick();
		assertEquals(View.INVISIBLE, list.getVisibility());
		// Switching to the online tab hides the local list, swaps the root background and starts
		// the online high-score list.
		assertEquals(R.drawable.highscores_online,
				shadowOf(h.findViewById(R.id.rootView).getBackground()).getCreatedFromResId());
		online(h);
		h.findViewById(R.id.View_locale).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void highScoreSubmitSendsBestUnderStoredUser() {
		store(4, 9);
		user("ann", "ann@x.org");
		HighScore h = Robolectric.buildActivity(HighScore.class).setup().get();
		int n = sent.size();
		h.findViewById(R.id.Button_submit).performClick();
		online(h);
		idle();
		assertEquals(n + 1, sent.size());
		assertEquals(9, last().getResult().intValue());
		// The stub ScoreController copies the session user's login onto the score, so this shows
		// the screen put the stored name into the session before submitting the best record, 9.
		assertEquals("ann", last().getUser().getLogin());
		assertEquals("ann@x.org", Session.getCurrentSession().getUser().getEmailAddress());
	}

	@Test
	public void clearEmptiesListAndDiskThenSubmitSendsZero() throws Exception {
		store(4, 9);
		HighScore h = Robolectric.buildActivity(HighScore.class).setup().get();
		ListView list = h.findViewById(R.id.ListView_score);
		idle();
		h.findViewById(R.id.Button_resume).performClick();
		idle();
		assertEquals(0, list.getChildCount());
		assertArrayEquals(new int[0], stored());
		int n = sent.size();
		h.findViewById(R.id.Button_submit).performClick();
		// No idle is needed here because the stub adds the score to the session at once and only
		// posts the reply; with no records left, the submitted result is 0.
		assertEquals(n + 1, sent.size());
		assertEquals(0, last().getResult().intValue());
	}

	@Test
	public void gameOverSubmitSendsScoreAndOpensOnlineList() {
		user("bob", "bob@x.org");
		Jump j = over(12);
		View overview = j.findViewById(R.id.overview), panel = j.findViewById(R.id.submitview);
		assertEquals(View.VISIBLE, overview.getVisibility());
		j.findViewById(R.id.submit).performClick();
		assertEquals(View.GONE, overview.getVisibility());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("bob", ((EditText) j.findViewById(R.id.EditText_UserName)).getText().toString());
		assertEquals("bob@x.org", ((EditText) j.findViewById(R.id.EditText_UserEmail)).getText().toString());
		j.findViewById(R.id.btn_submit_ok).performClick();
		// The online list is not started on the click itself but only after the posted reply runs,
		// as the following idle shows.
		assertNull(shadowOf(j).getNextStartedActivity());
		idle();
		HighscoresActivity list = Robolectric.buildActivity(HighscoresActivity.class, online(j)).setup().get();
		ListAdapter a = list.getListAdapter();
		boolean listed = false;
		// The stub list shows each score as login, a space and the whole-number result, so bob's
		// 12 appears as "bob 12".
		for (int i = 0; i < a.getCount(); i++) listed |= "bob 12".equals(a.getItem(i));
		assertTrue(listed);
		assertEquals("bob@x.org", Session.getCurrentSession().getUser().getEmailAddress());
	}

	@Test
	public void badEmailRestoresSessionUserButScoreIsSent() {
		User u = Session.getCurrentSession().getUser();
		u.setLogin("old");
		u.setEmailAddress("old@x.org");
		Jump j = over(6);
		j.findViewById(R.id.submit).performClick();
		((EditText) j.findViewById(R.id.EditText_UserName)).setText("eve");
		((EditText) j.findViewById(R.id.EditText_UserEmail)).setText("eve.at.x");
		int n = sent.size();
		j.findViewById(R.id.btn_submit_ok).performClick();
		idle();
		// After that failure the session user returns to the login and e-mail it had before, yet
		// the score 6 is still submitted.
		assertEquals("old", u.getLogin());
		assertEquals("old@x.org", u.getEmailAddress());
		assertEquals(n + 1, sent.size());
		assertEquals(6, last().getResult().intValue());
	}
}
