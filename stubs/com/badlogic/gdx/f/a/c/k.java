// Stand-in for libGDX's SpriteDrawable (obfuscated name): min size = the sprite's size; draws nothing.
package com.badlogic.gdx.f.a.c;

public class k implements f_2 {
    private final com.badlogic.gdx.graphics.g2d.l sprite;

    public k(com.badlogic.gdx.graphics.g2d.l sprite) {
        this.sprite = sprite;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float x, float y, float width, float height) {
    }

    @Override
    public float e() {
        return sprite.d();
    }

    @Override
    public float f() {
        return sprite.e();
    }
}
