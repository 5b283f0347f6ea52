/*
 * Fills a GoogleAdView with AdSense text and image ads built from the fixed client, app, channel
 * and keyword settings. initAdArea goes through the shared INSTANCE, finds the view by id in the
 * activity and hands it to the Ad-interface show method. That method makes the view visible and
 * starts loading ads.
 */
package com.belriren.Utils;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

public class AdController implements Ad {
    public static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
    public static final String COMPANY_NAME = "samplestudio";
    public static final String APP_NAME = "Finger Jump";
    public static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID"; 
    
    private static final long serialVersionUID = 1L;
    private static Random _randomSrc = new Random() ;
    public static final AdController INSTANCE = new AdController();
    
    public static void initAdArea(Activity activity, int view_id, boolean bottom)
    {
        INSTANCE.show(activity, view_id, bottom);       
    }

    public void show(Activity activity, int view_id, boolean bottom){
    	GoogleAdView adView = (GoogleAdView) activity.findViewById(view_id);
    	this.show(activity, adView, bottom);
    }
    @Override
	public void show(Activity activity, GoogleAdView adView, boolean bottom){
        // When no view is found, the ad area is left untouched instead of failing.
        if(adView!=null)
        {
        	adView.setVisibility(View.VISIBLE);
        	String keywords = "dance,gift,music,toy,coffee";
            AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
                .setCompanyName(COMPANY_NAME)
                .setAppName(APP_NAME)
                .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
                .setKeywords(keywords)
                .setChannel(CHANNEL_ID)
                .setExpandDirection(bottom?AdSenseSpec.ExpandDirection.TOP:AdSenseSpec.ExpandDirection.BOTTOM);

            adSenseSpec.setAdTestEnabled(false);     // in production, set to false          
            
            // The view requests fresh ads every 180 seconds, which is three minutes.
            adView.setAutoRefreshSeconds(180);
            adView.showAds(adSenseSpec);          
        }
    }

}
