/*
 * Sits between game code and an AdDisplay, and asks an AdConfigManager when interstitials may
 * show, where banners and MREC units go, and whether ads are on at all. setDisplay should come
 * first, because it creates and starts the config manager. While no display is set, the show
 * methods return false. Interstitials are gated by a cooldown stored in lastShownAt: onPromptShown
 * restarts it and markCooldownExpired shortens it. Turning ads off through setAdsEnabled sends a
 * HIDE placement for the banner.
 */
package com.lanvivik.stroke.free.ads;

public class AdManager {
    private AdDisplay display;
    AdConfigManager adState;
    /**
     * Wall-clock milliseconds of the last interstitial prompt. It stays zero until onPromptShown
     * or markCooldownExpired sets it.
     */
    private long lastShownAt;

    /**
     * The config manager is created lazily here or in setAdsEnabled. It is started again with each
     * new display.
     */
    public void setDisplay(AdDisplay display) {
        if (adState == null) {
            adState = new AdConfigManager();
        }
        this.display = display;
        adState.start(display);
    }

    public boolean isInterstitialReady(String trigger) {
        // lastShownAt starts at 0, so the time condition passes until onPromptShown is first called.
        return System.currentTimeMillis() - lastShownAt >= adState.interstitialDelay
                && adState.shouldShowFullscreen(trigger) && adState.active;
    }

    /**
     * True means the display received the show request. False means there is no display or the
     * cooldown, trigger or active check failed.
     */
    public boolean showInterstitial(String trigger) {
        if (display == null) {
            return false;
        }
        if (!isInterstitialReady(trigger)) {
            return false;
        }

        // Showing does not start the cooldown; onPromptShown must be called separately.
        display.showInterstitial(trigger);
        AdImageLoader.log("interstitial must be shown at " + trigger);

        return true;
    }

    public boolean showBanner(String trigger) {
        if (display == null) {
            return false;
        }
        // When ads are inactive, HIDE goes out with the last gravity so the display drops the
        // banner, and the caller gets false.
        if (!adState.active) {
            display.placeBanner(trigger, AdConfigManager.Placement.HIDE, adState.lastPlacement);
            AdImageLoader.log("banner must be deleted at " + trigger);
            return false;
        }
        AdConfigManager.Placement placement = adState.getBannerPlacement(trigger);
        display.placeBanner(trigger, placement, adState.lastPlacement);
        AdImageLoader.log("banner at " + trigger + " has state " + placement.toString() + " with gravity " + adState.lastPlacement);
        return true;
    }

    public boolean reportScreen(String trigger) {
        if (display == null) {
            return false;
        }
        // Same flow as showBanner, but the placement comes from getMrecPlacement and goes to
        // placeMrec.
        if (!adState.active) {
            display.placeMrec(trigger, AdConfigManager.Placement.HIDE, adState.lastPlacement);
            AdImageLoader.log("banner must be deleted at " + trigger);
            return false;
        }
        AdConfigManager.Placement placement = adState.getMrecPlacement(trigger);
        display.placeMrec(trigger, placement, adState.lastPlacement);
        AdImageLoader.log("mrec at " + trigger + " has state " + placement.toString() + " with gravity " + adState.lastPlacement);
        return true;
    }

    public void showAllAds() {
        if (display != null && !display.isVisible()) {
            display.showAds();
        }
    }

    public void hideAllAds() {
        if (display != null && display.isVisible()) {
            display.hideAds2();
        }
    }

    public boolean isBannerVisible() {
        return display == null ? false : display.isVisible();
    }

    public void onPromptShown() {
        lastShownAt = System.currentTimeMillis();
    }

    public void markCooldownExpired() {
        // Moves lastShownAt back so the cooldown ends afterRewardedDelay from now. Example:
        // interstitialDelay 60000, afterRewardedDelay 10000 and now T give lastShownAt T-50000, so
        // the 60000 check passes at T+10000.
        lastShownAt = System.currentTimeMillis() - adState.interstitialDelay + adState.afterRewardedDelay;
    }

    public void setLogging(boolean isLoggingEnabled) {
        AdImageLoader.debugEnabled = isLoggingEnabled;
    }

    /**
     * Only the call that creates the config manager can switch ads on. Once active is false, later
     * calls change nothing.
     */
    public void setAdsEnabled(boolean isEnabled) {
        if (adState == null) {
            adState = new AdConfigManager();
            adState.active = isEnabled;
        } else if (adState.active) {
            adState.active = isEnabled;
            // Switching off calls showBanner while active is already false, so a HIDE placement is
            // sent if a display exists.
            if (!isEnabled) {
                showBanner("any");
            }
        }
    }

    /**
     * True only when ads are active and at least one MREC placement maps to the value 1, 2 or 3.
     */
    public boolean isReady() {
        return adState != null && adState.active
                && adState.mrecPlacements != null && !adState.mrecPlacements.isEmpty()
                && (adState.mrecPlacements.values().contains(2)
                || adState.mrecPlacements.values().contains(1)
                || adState.mrecPlacements.values().contains(3));
    }

    public boolean isRewardedVideoReady() {
        return display != null && display.isRewardedVideoReady();
    }

    /**
     * The reward comes back later through GameCore.onRewardEarned.
     */
    public void showRewardedVideo() {
        if (display != null) {
            display.showRewardedVideo();
        }
    }
}
