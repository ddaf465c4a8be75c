// Stand-in for libGDX's Input: the input processor and the catch-back flag.
package com.badlogic.gdx;

public class Input {
    public InputProcessor processor;
    public boolean catchBack;

    /** setCatchBackKey */
    public void a(boolean catchBack) {
        this.catchBack = catchBack;
    }

    /** setInputProcessor */
    public void a(InputProcessor processor) {
        this.processor = processor;
    }
}
