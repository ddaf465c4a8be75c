// Stand-in for libGDX's Texture (obfuscated name): only its size is kept; nothing is uploaded.
package com.badlogic.gdx.graphics;

public class m implements com.badlogic.gdx.utils.g {
    /** TextureFilter */
    public enum a_2 { Nearest, Linear }

    private final int width, height;

    public m(k pixmap) {
        width = pixmap.width;
        height = pixmap.height;
    }

    public m(com.badlogic.gdx.c.a_2 file) {
        this(decode(file.readBytes()));
    }

    private static k decode(byte[] bytes) {
        return new k(bytes, 0, bytes.length);
    }

    public m(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth */
    public int a() {
        return width;
    }

    /** getHeight */
    public int b() {
        return height;
    }

    /** setFilter(min, mag): no effect */
    public void a(a_2 min, a_2 mag) {
    }

    /** dispose */
    public void c() {
    }
}
