package com.belriren.Utils;

import android.app.Activity;

import com.google.ads.GoogleAdView;

/**
 * Shows ads in an ad view of an activity.
 */
public interface Ad {
	public void show(Activity activity, GoogleAdView adView, boolean bottom);
}
