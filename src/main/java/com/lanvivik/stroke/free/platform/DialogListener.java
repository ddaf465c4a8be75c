package com.lanvivik.stroke.free.platform;

/**
 * Callbacks around a dialog; onResult reports a result together with its id.
 */
public interface DialogListener {
    void onStart2();
    void onResult(String id, String result);
    void onDismiss();
}
