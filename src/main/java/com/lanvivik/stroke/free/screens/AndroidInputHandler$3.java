package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.Prefs;

class AndroidInputHandler$3 extends com.badlogic.gdx.f.a.c.d_2 {
	final AndroidInputHandler handler;
	final AndroidInputHandler.DebugMenuItem item;

	AndroidInputHandler$3(AndroidInputHandler handler,
			AndroidInputHandler.DebugMenuItem item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
    public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
		// Flips the stored "debug" flag, then reads it back so the label shows the new state.
		Prefs.putBoolean("debug",
				!Prefs.getBoolean("debug"));

		String tex;
		if (Prefs.getBoolean("debug")) {
			tex = "fast level ON";
			
		} 
		else {
			tex = "fast level OFF";
		}
		item.V().a(tex);
	}

}
