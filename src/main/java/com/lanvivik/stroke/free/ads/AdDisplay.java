/*
 * Platform ad layer that AdManager drives. It places banners and MREC units from a placement and a
 * gravity code, shows interstitials and rewarded video, and shows, hides or reports the visibility
 * of ads.
 */
package com.lanvivik.stroke.free.ads;

public interface AdDisplay {
    void placeBanner(String trigger, AdConfigManager.Placement placement, int gravity);
    void placeMrec(String trigger, AdConfigManager.Placement placement, int gravity);
    void showInterstitial(String trigger);
    boolean isInterstitialAvailable(String trigger);
    public void reloadAds();
    public void hideAds2();
    public void showAds();
    public boolean isVisible();
    boolean isRewardedVideoReady();
    void showRewardedVideo();
}
