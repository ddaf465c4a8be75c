// Stand-in for libGDX's Batch (real name; extends the obfuscated g2d.a_2).
package com.badlogic.gdx.graphics.g2d;

public class Batch extends a_2 {
}
