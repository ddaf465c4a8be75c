// Stand-in for libGDX's FitViewport/ExtendViewport (obfuscated name): maps the full screen onto the world size.
package com.badlogic.gdx.utils.c;

public class a_2 extends c_2 {
    public a_2(float worldWidth, float worldHeight, com.badlogic.gdx.graphics.j camera) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.camera = camera;
    }
}
