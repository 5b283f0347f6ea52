// Stand-in for the AdSense ad request settings: takes the settings and keeps none; ads are not rebuilt.
package com.google.ads;

public class AdSenseSpec {
    public enum AdType { TEXT, IMAGE, TEXT_IMAGE }

    public enum ExpandDirection { TOP, BOTTOM }

    public AdSenseSpec(String clientId) {}

    public AdSenseSpec setCompanyName(String name) { return this; }

    public AdSenseSpec setAppName(String name) { return this; }

    public AdSenseSpec setAdType(AdType type) { return this; }

    public AdSenseSpec setKeywords(String keywords) { return this; }

    public AdSenseSpec setChannel(String channel) { return this; }

    public AdSenseSpec setExpandDirection(ExpandDirection direction) { return this; }

    public void setAdTestEnabled(boolean enabled) {}
}
