// Stand-in for libGDX's Button (obfuscated name): a Table with a style, a pressed and a disabled state.
package com.badlogic.gdx.f.a.b;

public class a_2 extends i {
    private final a_3 style;
    private final com.badlogic.gdx.f.a.c.d_2 clickListener = new com.badlogic.gdx.f.a.c.d_2();
    private boolean disabled;

    public a_2(a_3 style) {
        this.style = style;
        a(clickListener);
        c(K(), L());
    }

    /** isPressed */
    public boolean H() {
        return clickListener.isPressed();
    }

    /** isDisabled; listeners still get the events of a disabled button */
    public boolean J() {
        return disabled;
    }

    /** setDisabled */
    public void e(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public float K() {
        return Math.max(super.K(), style.a == null ? 0 : style.a.e());
    }

    @Override
    public float L() {
        return Math.max(super.L(), style.a == null ? 0 : style.a.f());
    }

    /** stand-in for libGDX's Button.ButtonStyle (obfuscated name) */
    public static class a_3 {
        /** up, down, checked */
        public com.badlogic.gdx.f.a.c.f_2 a, b, d;

        public a_3() {
        }

        public a_3(com.badlogic.gdx.f.a.c.f_2 up, com.badlogic.gdx.f.a.c.f_2 down, com.badlogic.gdx.f.a.c.f_2 checked) {
            a = up;
            b = down;
            d = checked;
        }
    }
}
