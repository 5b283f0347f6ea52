/*
 * Runs the game's main menu screen, switching visibility between a main button list, an options
 * panel, a control panel and a help frame inside one activity rather than opening new activities
 * for them. onCreate sets the layout, starts Scoreloop, binds every view and loads the shared
 * GameConfigure. onClick and dispatchKeyEvent then read and write that object for music, control
 * mode, player name and email. The back key follows the same panel transitions as the on-screen
 * buttons, so leaving options either way saves the text fields into gameconfig. Start, high score
 * and more games hand off to separate activities.
 */
package cn.vallaria.jump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belriren.Utils.AdController;
import com.belriren.Utils.MoreGamesList;
import com.belriren.jump.R;
import com.scoreloop.android.sldemocore.ScoreloopManager;

import velrimex.GameConfigure;

public class JumpMain extends Activity implements  View.OnClickListener {

	private FrameLayout frameMain;
	private FrameLayout frameHelp;
	private LinearLayout mainMenu;
	private LinearLayout options;
	private LinearLayout control;
	private EditText username;
	private EditText useremail;
	private Button btn_music;
	private Button btn_fling;
	private Button btn_touch;
	/**
	 * Shared settings object from GameConfigure.getInstance; every toggle and text field on this
	 * screen reads from or writes to it.
	 */
	private GameConfigure gameconfig;
	View textEntryView; 
	private static final String GAME_SECRET = "YOUR_GAME_SECRET";
	private static final String GAME_ID = "YOUR_GAME_ID";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.jumpmain);
        
		ScoreloopManager.init(this, GAME_ID, GAME_SECRET);
		
		bindViews();
		// gameconfig must be assigned here, because onResume runs after onCreate and reads the
		// name and email from it straight away.
		gameconfig = GameConfigure.getInstance(this);
		AdController.initAdArea(this, R.id.ad_areaMainmenu, false);
		AdController.initAdArea(this, R.id.ad_areaHelp, false);
	}
    
	private void bindViews() {

		frameMain = (FrameLayout) findViewById(R.id.FrameMain);
    	frameHelp = (FrameLayout) findViewById(R.id.FrameHelp);
    	
    	// Help starts hidden so only the main frame shows; the HELP button and the back key swap
    	// the two frames.
    	frameHelp.setVisibility(View.GONE);
    	
    	mainMenu = (LinearLayout) findViewById(R.id.LinearLayout_MainMenu);
    	options = (LinearLayout) findViewById(R.id.LinearLayout_Options);
    	control = (LinearLayout) findViewById(R.id.LinearLayout_Control);
    	
    	// options and control must already be bound here, because initAnimations attaches the
    	// layout animation to both of them.
    	initAnimations();
    	
    	Button btn_startGame = (Button) findViewById(R.id.Button_STARTGAME);
    	btn_startGame.setOnClickListener(this);
    	Button btn_options = (Button) findViewById(R.id.Button_OPTIONS);
    	btn_options.setOnClickListener(this);
    	Button btn_control = (Button) findViewById(R.id.Button_CONTROL);
    	btn_control.setOnClickListener(this);
    	Button btn_highScore = (Button) findViewById(R.id.Button_HIGHSCORE);
    	btn_highScore.setOnClickListener(this);
    	Button btn_help = (Button) findViewById(R.id.Button_HELP);
    	btn_help.setOnClickListener(this);
    	Button btn_moreGames = (Button) findViewById(R.id.Button_MOREGAMES);
    	btn_moreGames.setOnClickListener(this);
    	Button btn_back = (Button) findViewById(R.id.Button_BACK);
    	btn_back.setOnClickListener(this);
    	
    	btn_music = (Button) findViewById(R.id.Button_MUSIC);
    	btn_music.setOnClickListener(this);
    	
    	username = (EditText) findViewById(R.id.EditText_UserName);
    	
    	useremail = (EditText) findViewById(R.id.EditText_UserEmail);

    	btn_touch = (Button) findViewById(R.id.Button_TOUCH);
    	btn_touch.setOnClickListener(this);
    	btn_fling = (Button) findViewById(R.id.Button_FLING);
    	btn_fling.setOnClickListener(this);
    	
	}
	

	


	private void initAnimations() {
		// Menu items fade in while sliding down from one item height above
    	AnimationSet set = new AnimationSet(true);

    	Animation animation = new AlphaAnimation(0.0f, 1.0f);
    	animation.setDuration(100);
    	set.addAnimation(animation);
    	
    	animation = new TranslateAnimation(
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
    	);
    	animation.setDuration(200);
    	set.addAnimation(animation);
    	
    	// A delay of 0.5 starts each child half the set's duration after the previous one. The set
    	// lasts as long as its 200 ms slide, so items start about 100 ms apart and the third
    	// begins at about 200 ms.
    	LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
    	
    	options.setLayoutAnimation(controller);
		control.setLayoutAnimation(controller);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fields are reloaded each time the screen returns, so text typed but not saved
		// through BACK is replaced by what gameconfig holds.
		username.setText(gameconfig.getUserName());
		useremail.setText(gameconfig.getUserEmail());
	}
	
    public void onClick(View v) {
        switch(v.getId()) {
        
        	case R.id.Button_STARTGAME:
				Intent i = new Intent(this, Jump.class);
				// If a Jump activity is already in the task, the activities above it are cleared
				// and it is brought forward instead of stacking another game.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
            	break;
				
            case R.id.Button_OPTIONS:
            	mainMenu.setVisibility(View.GONE);
               	options.setVisibility(View.VISIBLE);
               	options.startLayoutAnimation();
    			break;
    			
            case R.id.Button_CONTROL:
            	mainMenu.setVisibility(View.GONE);
            	control.setVisibility(View.VISIBLE);
            	control.startLayoutAnimation();
            	// A true switchTouch flag means fling mode. TOUCH stores false and FLING stores
            	// true below, and the labels here mark the active mode as ON.
            	if (gameconfig.getSwitchTouch()){
            		btn_fling.setText(R.string.FLINGMODE_ON);
            		btn_touch.setText(R.string.TOUCHMODE_OFF);
            	}
            	else{
            		btn_fling.setText(R.string.FLINGMODE_OFF);
            		btn_touch.setText(R.string.TOUCHMODE_ON);
            	}
    			break;
            
            case R.id.Button_HIGHSCORE:
            	Intent intent = new Intent(this, HighScore.class);
            	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(intent);
				break;
				
            case R.id.Button_HELP:
            	frameMain.setVisibility(View.GONE);
            	frameHelp.setVisibility(View.VISIBLE);
				break;
				
            case R.id.Button_MOREGAMES:
            	startActivity(new Intent(this, MoreGamesList.class));
				break;
            
            // Picking a mode also closes the control panel and returns to the main menu in the
            // same click.
            case R.id.Button_TOUCH:
            	mainMenu.setVisibility(View.VISIBLE);
            	mainMenu.startLayoutAnimation();
               	control.setVisibility(View.GONE);
               	gameconfig.setSwitchTouch(false);
				break;
                
            case R.id.Button_FLING:
            	mainMenu.setVisibility(View.VISIBLE);
            	mainMenu.startLayoutAnimation();
               	control.setVisibility(View.GONE);
               	gameconfig.setSwitchTouch(true);
    			break;
    			
            case R.id.Button_MUSIC:
                // Flips the stored flag and relabels the button to show the new state.
                if(gameconfig.isMusicEnable()) {
                	gameconfig.setMusicEnable(false);
                	btn_music.setText(R.string.MUSIC_OFF);
                } else {
                	gameconfig.setMusicEnable(true);
                	btn_music.setText(R.string.MUSIC_ON);
                }
				break;

            // Name and email are saved only when leaving options, either here or through the back
            // key in dispatchKeyEvent, so the two paths must stay in step.
            case R.id.Button_BACK:
            	mainMenu.setVisibility(View.VISIBLE);
            	mainMenu.startLayoutAnimation();
            	options.setVisibility(View.GONE);
            	gameconfig.setUserName(username.getText().toString());
            	gameconfig.setUserEmail(useremail.getText().toString());
            	break;
            	
            default:
				break;
        
        }
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{  
		// Back unwinds one panel at a time: options first (saving name and email), then control
		// (leaving the mode unchanged), then help. isShown is false when the view or any ancestor
		// is hidden. Returning true consumes the key, so the activity stays open.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {			  		
			if (options.isShown()) {
				mainMenu.setVisibility(View.VISIBLE);
				mainMenu.startLayoutAnimation();
            	options.setVisibility(View.GONE);
            	gameconfig.setUserName(username.getText().toString());
            	gameconfig.setUserEmail(useremail.getText().toString());
            	return true;
			}
			if (control.isShown()) {
				mainMenu.setVisibility(View.VISIBLE);
				mainMenu.startLayoutAnimation();
				control.setVisibility(View.GONE);
            	return true;
			}
			if (!frameMain.isShown()) {
				frameHelp.setVisibility(View.GONE);
				frameMain.setVisibility(View.VISIBLE);
            	return true;
			}
	    }
		// Only when the main menu itself is showing, or for any other key, does the event reach
		// default handling, which closes the activity on back.
		return super.dispatchKeyEvent(event);
	}

}
