// Stand-in for the AdSense ad view: an empty View that shows no ads and uses no network; ads are not rebuilt.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
    public AdSenseSpec shownSpec;

    public GoogleAdView(Context context) { super(context); }

    public GoogleAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAutoRefreshSeconds(int seconds) {}

    public void showAds(AdSenseSpec spec) { shownSpec = spec; }

    // With nothing to show it takes no room, even when wrap_content offers it all.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) { setMeasuredDimension(0, 0); }
}
