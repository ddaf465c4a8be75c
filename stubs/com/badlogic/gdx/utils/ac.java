// Stand-in for libGDX's Scaling (obfuscated name).
package com.badlogic.gdx.utils;

public enum ac {
    fit
}
