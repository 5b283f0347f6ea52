/*
 * Shows the locally stored best scores in a list and lets the player open the online board, submit
 * the best local score online, or wipe the local scores. onCreate binds the views and takes the
 * shared GameScore and GameConfigure objects. It then hands GameScore's own list to the list
 * adapter, so clearing that list also empties the shown rows. Submitting first pushes the
 * configured login and email onto the session user and then sends the score. UserUpdateObserver
 * puts back the previous login and email when the user update fails or is rejected.
 */
package cn.vallaria.jump;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belriren.jump.R;
import com.scoreloop.android.sldemocore.BaseActivity;
import com.scoreloop.android.sldemocore.HighscoresActivity;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

import velrimex.GameConfigure;

public class HighScore extends BaseActivity implements View.OnClickListener {
	GameScore gamescore;
	private List<ScoreRecord> mScoreInfos;
	private FrameLayout root;
	private ListView mListView;
	private score_ListAdapter scoreListAdapter;
	private GameConfigure gameconfig;
	private UserController userController;
	private String oldEmail;
	private String oldLogin;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highsocre);
		bindView();
		// gamescore must be set before bindData, which reads its list, and bindListView needs the
		// mScoreInfos that bindData fills.
		gamescore = GameScore.getInstance(HighScore.this);
		gameconfig = GameConfigure.getInstance(HighScore.this);
		bindData();
		bindListView();
		userController = new UserController(new UserUpdateObserver());
	}

	private void bindView() {
		root = (FrameLayout) findViewById(R.id.rootView);
		Button btn = (Button) findViewById(R.id.Button_submit);
		btn.setOnClickListener(this);
		Button btn2 = (Button) findViewById(R.id.Button_resume);
		btn2.setOnClickListener(this);
		View locale = findViewById(R.id.View_locale);
		locale.setOnClickListener(this);
		View online = findViewById(R.id.View_online);
		online.setOnClickListener(this);
	}

	private void bindListView() {
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.ListView_score);
		}

		scoreListAdapter = new score_ListAdapter(this, mScoreInfos);

		mListView.setAdapter(scoreListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

			}
		});
	}

	
	private void bindData() {		
		// This is the same list object GameScore holds, not a copy; only when GameScore's list is
		// null is a separate empty list used.
		mScoreInfos = gamescore.getScoreRecord();
		if (mScoreInfos == null) {
			mScoreInfos = new ArrayList<ScoreRecord>();
		}
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.View_locale:
				mListView.setVisibility(View.VISIBLE);
				root.setBackgroundResource(R.drawable.highscores_local);
				break;
			case R.id.View_online:
				mListView.setVisibility(View.INVISIBLE);
				root.setBackgroundResource(R.drawable.highscores_online);
                final Intent intent = new Intent(this, HighscoresActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(intent);
				break;
			case R.id.Button_submit:
				doSubmit();
                // The online board opens right after the requests are sent, without waiting for
                // their responses.
                final Intent intent2 = new Intent(this, HighscoresActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(intent2);
				break;
			case R.id.Button_resume:
				// Clearing mScoreInfos empties GameScore's own list when both share it. The record
				// is then set to null and the file rewritten, so the next addScoreRecord starts
				// from a new list.
				mScoreInfos.clear();
				scoreListAdapter.notifyDataSetChanged();
				gamescore.setScoreRecord(null);
				gamescore.saveConfigure(HighScore.this);
				break;
			default:
				break;
		}
	}
	/**
	 * Hides the progress indicator shown by doSubmit, whether the score submission succeeds or
	 * fails.
	 */
	private class ScoreSubmitObserver implements RequestControllerObserver {
		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();

		}

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			if (isRequestCancellation(anException)) {
				return;
			} 
		}
	}
	private void setSessionUserToOldData() {
		final User user = Session.getCurrentSession().getUser();

		user.setLogin(oldLogin);
		user.setEmailAddress(oldEmail);
	}
	/**
	 * Each failure or rejection of the user update restores the login and email saved in doSubmit,
	 * so the session user does not keep values that were not accepted.
	 */
	private class UserUpdateObserver extends UserGenericObserver {
		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			super.requestControllerDidReceiveResponse(aRequestController);

		}

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			super.requestControllerDidFail(aRequestController, anException);
			setSessionUserToOldData();
		}

		@Override
		public void onUsernameAlreadyTaken(final UserController aRequestController) {
			super.onUsernameAlreadyTaken(aRequestController);
			setSessionUserToOldData();
		}

		@Override
		public void onEmailAlreadyTaken(final UserController aRequestController) {
			super.onEmailAlreadyTaken(aRequestController);
			setSessionUserToOldData();
		}

		@Override
		public void onEmailInvalidFormat(final UserController aRequestController) {
			super.onEmailInvalidFormat(aRequestController);
			setSessionUserToOldData();
		}
	}
	private void doSubmit() {	
		final String login = gameconfig.getUserName();
		final String email = gameconfig.getUserEmail();
		final User user = Session.getCurrentSession().getUser();

		// remember the current data so a failed update can restore it
		oldLogin = user.getLogin();
		oldEmail = user.getEmailAddress();

		user.setLogin(login);
		user.setEmailAddress(email);

		// The score is submitted right after this call, without waiting for the user update's
		// observer to report back.
		this.userController.submitUser();
		int score = 0;
		// GameScore keeps the list in descending order, so index 0 holds the best score; with no
		// scores, 0 is submitted.
		if(mScoreInfos.isEmpty() || mScoreInfos.get(0)==null){
			score = 0;
		}else{
			score = mScoreInfos.get(0).getScore();
		}
		final Score myScore = new Score(Double.valueOf(score), null);
		myScore.setMode(0);
		final ScoreController scoreController = new ScoreController(new ScoreSubmitObserver());
		scoreController.submitScore(myScore);

		showProgressIndicator();
	}
}
