// Stand-in for libGDX's EventListener (obfuscated name).
package com.badlogic.gdx.f.a;

public interface d {
    /** handle: true when the event was handled (for a touch-down: the listener takes the touch focus) */
    boolean handle(f_2 event);
}
