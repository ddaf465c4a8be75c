// Stand-in for libGDX's ClickListener (real name; extends the obfuscated f.a.c.d_2, each obfuscated method bridged to its real name).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.f.a.f_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends com.badlogic.gdx.f.a.c.d_2 {
    @Override
    public boolean a(f_2 event, float x, float y, int pointer, int button) {
        return touchDown((InputEvent) event, x, y, pointer, button);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.a(event, x, y, pointer, button);
    }

    @Override
    public void b(f_2 event, float x, float y, int pointer, int button) {
        touchUp((InputEvent) event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.b(event, x, y, pointer, button);
    }

    @Override
    public void b(f_2 event, float x, float y) {
        clicked((InputEvent) event, x, y);
    }

    public void clicked(InputEvent event, float x, float y) {
        super.b(event, x, y);
    }
}
