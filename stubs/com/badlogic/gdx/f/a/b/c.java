// Stand-in for libGDX's Cell: one slot of a Table row.
package com.badlogic.gdx.f.a.b;

public class c {
    final com.badlogic.gdx.f.a.b_2 actor;

    c(com.badlogic.gdx.f.a.b_2 actor) {
        this.actor = actor;
    }

    /** expand/fill-style cell setting: the layout keeps cells at their preferred size */
    public c c() {
        return this;
    }
}
