package com.lanvivik.stroke.free.platform;

/**
 * Callbacks around a dialog; onResult reports a result together with its id.
 */
public interface DialogListener {
    void onStart2();
    void onResult(String id, String result);
    void onDismiss();

    void buyRemoveAds();

    void restorePurchases();

    /**
     * The answer reaches the current screen's onPurchaseCallback.
     */
    void purchase(String sku, String id);
}
