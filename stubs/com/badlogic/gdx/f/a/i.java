// Stand-in for libGDX's Touchable (obfuscated name).
package com.badlogic.gdx.f.a;

public enum i { enabled, disabled }
