/*
 * Platform-specific services that the shared game code calls through one interface. They cover
 * analytics events, toasts, opening links and the store rating flow, banner ads and purchase
 * status, theme colour, music, vibration, consent flags and email. Each platform supplies its own
 * implementation, and isSupported and isReady report whether those services are present and ready
 * to use.
 */
package com.lanvivik.stroke.free.platform;

import java.util.HashMap;

public interface PlatformServices {

    boolean isSupported();

    boolean isOnline();

    void trackEvent(String category, String action, String label);

    void logEvent(String category, HashMap<String, String> params, boolean flush);

    void logEvent(String name);

    void showToast(int toastId);

    void openUrl(String url);

    void rateApp();

    void showBanner(String position);

    void hideAds();

    void setThemeColor(com.badlogic.gdx.graphics.Color color);

    boolean isPurchased();

    void setMusicEnabled(boolean enable);

    void showMessage(String text);

    void vibrate(int ms);

    boolean isReady();

    boolean isConsentRequired();

    void setConsentPending(boolean pending);

    void setConsentGranted(boolean granted);

    void onGameScreenShown();

    boolean supportsNativeRating();

    /**
     * False when no review page could be opened; the caller then opens GameCore.storeUrl.
     */
    boolean requestReview();

    void sendEmail(String to, String subject, String body);
}
