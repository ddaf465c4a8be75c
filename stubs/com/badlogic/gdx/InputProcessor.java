// Stand-in for libGDX's InputProcessor (obfuscated member names as the project calls them).
package com.badlogic.gdx;

public interface InputProcessor {
    /** keyDown */
    boolean a(int keycode);
    /** keyUp */
    boolean b(int keycode);
    /** touchDown; screen coordinates, y down */
    boolean a(int screenX, int screenY, int pointer, int button);
    /** touchDragged */
    boolean a(int screenX, int screenY, int pointer);
    /** touchUp */
    boolean b(int screenX, int screenY, int pointer, int button);
}
