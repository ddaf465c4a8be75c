package com.lanvivik.stroke.free.platform;

import java.util.HashMap;

/**
 * Platform hooks; each implementation decides how tracking, ads, purchases and toasts behave on
 * its platform.
 */
public interface PlatformServices {

    boolean isSupported();

    boolean isOnline();

    void trackEvent(String category, String action, String label);

    void trackEventWithParams(String category, HashMap<String, String> params, boolean flush);

    void showToast(int toastId);

    void openUrl(String url);

    void rateApp();

    void showBanner(String position);

    void hideAds();

    void setBackgroundColor(com.badlogic.gdx.graphics.Color color);

    boolean isPurchased();

    void setMusicEnabled(boolean enable);
}
