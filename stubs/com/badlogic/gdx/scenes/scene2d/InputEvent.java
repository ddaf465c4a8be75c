// Stand-in for libGDX's InputEvent (real name; extends the obfuscated f.a.f_2). The stage creates only these.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends com.badlogic.gdx.f.a.f_2 {
}
