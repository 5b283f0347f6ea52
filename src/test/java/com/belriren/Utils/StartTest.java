/*
 * Starts the app from its launcher intent and follows it from the splash screen to the JumpMain
 * menu, checking that the splash finishes after at least five seconds of virtual time and that the
 * menu shows at least one visible button. A second test checks that the splash activity's music
 * player ends up released once the activity is destroyed. Activities are built by the class named
 * in each intent, so the real launch path is followed instead of a fixed class.
 */
package com.belriren.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // Virtual clock reading, used to measure how long the splash took.
        long t0 = SystemClock.uptimeMillis();
        // setup() idles the looper, which runs frames 15 ms of virtual time apart until both fades end.
        Activity splash = open(i);
        assertTrue(splash.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - t0 >= 5000);
        // The splash must hand over to the main menu by starting it, not just by finishing.
        i = shadowOf(splash).getNextStartedActivity();
        assertEquals("cn.vallaria.jump.JumpMain", i.getComponent().getClassName());
        Activity main = open(i);
        StringBuilder s = new StringBuilder("Main menu up: " + main.getClass().getName());
        labels(main.getWindow().getDecorView(), s);
        System.out.println(s);
        // labels appends " [text]" for each shown button, so a text ending in "]" means at least
        // one visible button was found.
        assertTrue(!main.isFinishing() && s.toString().endsWith("]"));
    }

    @Test
    public void splashMusicIsReleased() {
        // Every data source is reported as 8000 ms long with no preparation delay, so the splash's
        // player can be set up under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ActivityController<WelcomeAc> splash = Robolectric.buildActivity(WelcomeAc.class).setup();
        MediaPlayer music = splash.get().welcomeMusic;
        assertTrue(splash.get().isFinishing());
        splash.destroy();
        // END is the state a player reaches once release() has been called.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    static Activity open(Intent i) throws Exception {
        // setup() runs create, start and resume and idles the looper, so anything the activity
        // posts during startup has already run when it returns.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    static void labels(View v, StringBuilder s) {
        // Walks the view tree depth first, so labels come out in layout order.
        if (v instanceof Button && v.isShown()) s.append(" [").append(((Button) v).getText()).append("]");
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) labels(((ViewGroup) v).getChildAt(k), s);
    }
}
