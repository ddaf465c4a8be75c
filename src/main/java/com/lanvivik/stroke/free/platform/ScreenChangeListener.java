package com.lanvivik.stroke.free.platform;

import com.lanvivik.stroke.free.screens.BaseScreen;

/**
 * replaceScreen receives both the outgoing and incoming screen; navigateTo only the target.
 */
public interface ScreenChangeListener {
    void navigateTo(BaseScreen screen);
    void replaceScreen(BaseScreen oldScreen, BaseScreen newScreen);
}
