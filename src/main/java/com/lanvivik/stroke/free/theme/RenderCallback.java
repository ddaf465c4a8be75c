/*
 * Single-method callback that draws with a ShapeRenderer handed in by the caller.
 */
package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public interface RenderCallback {
    public void render(ShapeRenderer shapeRenderer);
}
