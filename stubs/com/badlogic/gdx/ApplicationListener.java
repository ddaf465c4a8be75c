// Stand-in for libGDX's ApplicationListener (real name, obfuscated members).
package com.badlogic.gdx;

public interface ApplicationListener {
    /** create */
    void a();

    /** render */
    void b();

    /** pause */
    void c();

    /** resume */
    void d();

    /** dispose */
    void e();

    void resize(int width, int height);
}
