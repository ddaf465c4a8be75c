// Stand-in for libGDX's Viewport (obfuscated name).
// Screen -> stage conversion: float[] toStage(int screenX, int screenY) = {sx * worldW / screenW, sy * worldH / screenH},
// y is not flipped (the project's camera is y-down, setToOrtho(true, ...)).
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.j;

public class c_2 {
    protected float worldWidth, worldHeight;
    protected j camera;
    protected int screenWidth, screenHeight;

    public float[] toStage(int screenX, int screenY) {
        float sw = screenWidth > 0 ? screenWidth : worldWidth;
        float sh = screenHeight > 0 ? screenHeight : worldHeight;
        return new float[]{screenX * worldWidth / sw, screenY * worldHeight / sh};
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public j getCamera() {
        return camera;
    }

    /** setScreenWidth */
    public void a(int w) {
        screenWidth = w;
    }

    /** setScreenHeight */
    public void b(int h) {
        screenHeight = h;
    }

    /** update(screenW, screenH, centerCamera): the whole screen shows the world */
    public void a(int w, int h, boolean center) {
        screenWidth = w;
        screenHeight = h;
        camera.a(camera.yDown, worldWidth, worldHeight);
    }
}
