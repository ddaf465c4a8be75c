// Stand-in for libGDX's Interpolation (real name; its static curves live in math.d_2).
package com.badlogic.gdx.math;

public abstract class Interpolation extends d_2 {
}
