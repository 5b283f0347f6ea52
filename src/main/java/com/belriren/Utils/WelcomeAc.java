/*
 * Shows a splash screen that fades the welcome image in over three seconds and then out over two,
 * while optional welcome music plays. It then opens JumpMain and closes itself. The activity
 * listens to both fades: the end of the first starts the second, and the end of the second starts
 * the game.
 */
package com.belriren.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.vallaria.jump.JumpMain;

import com.belriren.jump.R;

public class WelcomeAc extends Activity implements Animation.AnimationListener {
    ImageView welcomeImgView;
    Animation welcomeAnim0, welcomeAnim1;
    final float anim0AlphaFrom = 0.0f;
    final float anim0AlphaTo = 1.0f;
    final int anim0Duration = 3000;
    
    final float anim1AlphaFrom = 1.0f;
    final float anim1AlphaTo = 0.0f;
    final int anim1Duration = 2000;

    MediaPlayer welcomeMusic;

    public void onAnimationEnd(Animation animation) {
        // The second fade is created here, so its reference exists only after the first finishes;
        // comparing by identity tells the two fades apart.
        if(animation==welcomeAnim0)
        {
            welcomeAnim1 = new AlphaAnimation(anim1AlphaFrom, anim1AlphaTo);
            welcomeAnim1.setDuration(anim1Duration);
            welcomeAnim1.setFillEnabled(true);
            // Keeps the image at alpha 0 after the fade, instead of snapping back to full opacity
            // before the activity closes.
            welcomeAnim1.setFillAfter(true);

            welcomeAnim1.setAnimationListener(this);
            welcomeImgView.startAnimation(welcomeAnim1);            
        }
        else if(animation==welcomeAnim1)
        {
        	Intent aIntent = new Intent(this, JumpMain.class);
            startActivity(aIntent);
            // Finishing removes the splash, so going back from the game does not return to it.
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        initWelcomeSound(this);
        setContentView(R.layout.welcome);
    
        welcomeAnim0 = new AlphaAnimation(anim0AlphaFrom, anim0AlphaTo);
        welcomeAnim0.setDuration(anim0Duration);

        welcomeImgView = (ImageView) findViewById(R.id.welcomeImageView);
        
        welcomeAnim0.setAnimationListener(this);
        welcomeImgView.startAnimation(welcomeAnim0);
        // MediaPlayer.create returns null when the clip cannot be prepared, and in that case
        // playback is skipped.
        if(welcomeMusic != null){
        	 welcomeMusic.start();
        }
       
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(welcomeMusic != null){
            welcomeMusic.release();
        }
    }

    public void initWelcomeSound(Context context ) {
    	welcomeMusic = MediaPlayer.create(context, R.raw.welcomemusic);       
    }
    
    //do-nothing when press the back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without reaching super, while all other keys still go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
