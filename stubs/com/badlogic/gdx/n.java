// Stand-in for libGDX's ScreenAdapter (obfuscated name): no-op hooks a..e plus the real-named bridges to them.
package com.badlogic.gdx;

public class n {
    /** show */
    public void a() {
    }

    /** render */
    public void a(float delta) {
    }

    /** resize */
    public void a(int width, int height) {
    }

    /** hide */
    public void b() {
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }

    /** dispose */
    public void e() {
    }

    public void show() {
        a();
    }

    public void onShow() {
        a();
    }

    public void render(float delta) {
        a(delta);
    }

    public void resize(int width, int height) {
        a(width, height);
    }

    public void hide() {
        b();
    }

    public void pause() {
        c();
    }

    public void resume() {
        d();
    }

    public void dispose() {
        e();
    }

    public void unload() {
    }
}
