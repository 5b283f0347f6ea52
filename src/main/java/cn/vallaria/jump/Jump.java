/*
 * Runs the game screen: it links the game view with the status view and gives the status view the
 * overlay panels it toggles (back, pause, jokes and game-over). Clicks, menu choices and the Back
 * key are routed to the game model, and leaving the activity pauses a running game. From the
 * game-over panel the player can restart, or open a form prefilled from GameConfigure. The form's
 * OK button updates the session user and submits BoardManager.HighScore online. A successful score
 * response opens the online board, and a failed user update restores the previous login and email.
 */
package cn.vallaria.jump;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belriren.Utils.AdController;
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

import velrimex.BoardManager;
import velrimex.GameConfigure;

public class Jump extends BaseActivity implements View.OnClickListener {
	private static String ICICLE_KEY = "game-view";
	private static final int DIALOG_YES_NO_MESSAGE = 1;
	gameview gameView;
	statusview sview;
	LinearLayout backview, pauseview;
	LinearLayout overview;
	Button quit, cancel;
	TextView jokes;
	private LinearLayout jokesview;
	private EditText ET_email, ET_username;
	private LinearLayout submitview;
	private String oldEmail;
	private String oldLogin;
	private Menu mMenu;
	private UserController userController;
	private GameConfigure gameconfig; // 游戏设置内容

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.main);
		gameconfig = GameConfigure.getInstance(this);
		gameView = (gameview) findViewById(R.id.jumpview);
		sview = (statusview) findViewById(R.id.jumpstatus);
		pauseview = (LinearLayout) findViewById(R.id.pauseview);
		jokesview = (LinearLayout) findViewById(R.id.jokesview);
		overview = (LinearLayout) findViewById(R.id.overview);
		submitview = (LinearLayout) findViewById(R.id.submitview);
		backview = (LinearLayout) findViewById(R.id.backview);
		ET_email = (EditText) findViewById(R.id.EditText_UserEmail);
		ET_username = (EditText) findViewById(R.id.EditText_UserName);
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		Button btn_ok = (Button) findViewById(R.id.btn_submit_ok);
		btn_ok.setOnClickListener(this);
		ImageView overIMGView = (ImageView) findViewById(R.id.overimgview);
		// gameView and sview are linked both ways, and the status view receives each overlay panel
		// so it can show or hide them itself.
		gameView.setStatusView(sview);
		jokes = (TextView) findViewById(R.id.jokes);
		jokes.setOnClickListener(this);
		jokesview.setOnClickListener(this);
		sview.setGameView(gameView);
		sview.setBackview(backview);
		sview.setPauseView(pauseview);
		sview.setJokesView(jokesview);
		sview.setJokes(jokes);
		sview.setOverView(overview);
		sview.setOverIMGView(overIMGView);
		
		bindView();
		userController = new UserController(new UserUpdateObserver());
		// The touch setting is copied from GameConfigure once, when the activity is created.
		gameView.switchTouch = gameconfig.getSwitchTouch();
		AdController.initAdArea(this, R.id.ad_areaMain, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the activity leaves the foreground; a game that has already ended is left
		// as it is.
		if (!gameView.gamemodel.isGameEnd()) {
			gameView.gamemodel.pauseGame();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void bindView() {		
		ImageButton btn_restart = (ImageButton) findViewById(R.id.restart);
		btn_restart.setOnClickListener(this);
		ImageButton btn_submit = (ImageButton) findViewById(R.id.submit);
		btn_submit.setOnClickListener(this);
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.quit:
				Jump.this.finish();
				break;
			case R.id.cancel:		
				// Cancel on the back panel resumes the game only if it is paused, then hides the
				// panel if it is showing.
				if (gameView != null && gameView.gamemodel.isPause()) {
					gameView.gamemodel.continueGame();
				}
				if (backview != null && backview.isShown()) {
					backview.setVisibility(View.GONE);
				}
				break;
			case R.id.jokesview:
			// Tapping either the jokes text or its panel hides the panel and resumes the game.
			case R.id.jokes:
				if (jokesview != null) {
					jokesview.setVisibility(View.GONE);
					if (gameView.gamemodel != null) {
						gameView.gamemodel.continueGame();
					}
				}
				break;
			case R.id.restart:
				// Restart is ignored while a game is still running.
				if (gameView.gamemodel != null && gameView.gamemodel.isGameEnd()) {
					gameView.gamemodel.startGame(this);
				}
				break;
			case R.id.submit:
				// The game-over panel is swapped for the submit form, whose fields start with the
				// stored name and email.
				overview.setVisibility(View.GONE);
				submitview.setVisibility(View.VISIBLE);
				ET_email.setText(gameconfig.getUserEmail());
				ET_username.setText(gameconfig.getUserName());
				break;
			case R.id.btn_submit_ok:
				doSubmit();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		mMenu = menu;
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.checkable, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
			case R.id.noncheckable_item_normal:
				// Both mode items store the mode in GameConfigure first, then start a new game
				// straight away, whether or not one is running.
				gameconfig.setGameMode(1);
				gameView.gamemodel.startGame(this);
				Toast.makeText(this, "Normal Game!", Toast.LENGTH_SHORT).show();
				handled = true;
				break;
			case R.id.noncheckable_item_exercise:
				gameconfig.setGameMode(0);
				gameView.gamemodel.startGame(this);
				Toast.makeText(this, "Excecise!", Toast.LENGTH_SHORT).show();
				handled = true;
				break;
			case R.id.menu_item_exit:
				// finish does not end this method, so the toast is still shown.
				Jump.this.finish();
				Toast.makeText(this, "Exit!", Toast.LENGTH_SHORT).show();
				handled = true;
				break;
			default:
				break;
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during a running game pauses it and shows the quit/cancel panel. Back after the game
		// has ended goes to super, which leaves the game; every other key returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// When gameView is null, Back skips both branches and returns false.
			if (gameView != null) {
				if (!gameView.gamemodel.isGameEnd()) {
					backview.setVisibility(View.VISIBLE);
					gameView.gamemodel.pauseGame();
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return false;
	}

	/**
	 * Puts the login and email captured in doSubmit back onto the session user.
	 */
	private void setSessionUserToOldData() {
		final User user = Session.getCurrentSession().getUser();

		user.setLogin(oldLogin);
		user.setEmailAddress(oldEmail);
	}

	/**
	 * Each failure or rejection path runs the base handling first and then restores the session
	 * user's previous login and email; on success the new values stay.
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

	private class ScoreSubmitObserver implements RequestControllerObserver {
		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			// Only a successful score response opens the online board. CLEAR_TOP closes any
			// activities above an existing board activity in the task, instead of stacking a
			// second one.
			final Intent intent = new Intent(Jump.this, HighscoresActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			// A failed or cancelled submission only hides the progress indicator and leaves the
			// player on the game screen.
			hideProgressIndicator();
			if (isRequestCancellation(anException)) {
				return;
			} 
		}
	}

	private void doSubmit() {
		// Unlike the high score screen, login and email come from the form fields here, and they
		// are not written back to GameConfigure.
		final String login = ET_username.getText().toString();
		final String email = ET_email.getText().toString();
		final User user = Session.getCurrentSession().getUser();

		// remember the current data so a failed update can restore it
		oldLogin = user.getLogin();
		oldEmail = user.getEmailAddress();

		user.setLogin(login);
		user.setEmailAddress(email);

		this.userController.submitUser();

		// The submitted value is BoardManager.HighScore, not an entry from the local GameScore
		// list. It is sent without waiting for the user update's result.
		final Score myScore = new Score(Double.valueOf(BoardManager.HighScore), null);
		myScore.setMode(0);
		final ScoreController scoreController = new ScoreController(new ScoreSubmitObserver());
		scoreController.submitScore(myScore);

		// The indicator shown here stays until ScoreSubmitObserver receives a response or a
		// failure.
		showProgressIndicator();
	}

}
