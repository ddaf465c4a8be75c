package com.lanvivik.stroke.free.platform;

import com.lanvivik.stroke.free.screens.BaseScreen;

/**
 * onScreenChange receives both the outgoing and incoming screen; onScreenShow only the target.
 */
public interface ScreenChangeListener {
    void onScreenShow(BaseScreen screen);
    void onScreenChange(BaseScreen oldScreen, BaseScreen newScreen);
}
