// Stand-in for libGDX's PixmapIO (real name; the methods live in the obfuscated graphics.l).
package com.badlogic.gdx.graphics;

public class PixmapIO extends l {
}
