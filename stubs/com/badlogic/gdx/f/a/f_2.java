// Stand-in for libGDX's InputEvent (obfuscated name); the stage fires only scenes.scene2d.InputEvent instances.
package com.badlogic.gdx.f.a;

public class f_2 {
    public enum Type { touchDown, touchUp, touchDragged, keyDown, keyUp }

    public Type type;
    public h stage;
    public b_2 target, listenerActor;
    public float stageX, stageY;
    public int pointer, button, keyCode;
    public boolean handled;

    /** getListenerActor: the actor whose listener is being called */
    public b_2 d() {
        return listenerActor;
    }
}
