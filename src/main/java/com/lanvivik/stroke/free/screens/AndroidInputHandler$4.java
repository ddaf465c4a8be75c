package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.Prefs;

class AndroidInputHandler$4 extends com.badlogic.gdx.f.a.c.d_2 {
	final AndroidInputHandler handler;
	final AndroidInputHandler.DebugMenuItem item;

	AndroidInputHandler$4(AndroidInputHandler handler,
			AndroidInputHandler.DebugMenuItem item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
    public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
		// Steps to the next locale index and wraps past the last; with three locales, a stored 2
		// becomes 0.
		int currentIndex = (int) Prefs
				.getLong("_locale") + 1;
		if (currentIndex >= Localization.locales.length) {
			currentIndex = 0;
		}
		// Only the stored index and the label change here; the logged line asks for a restart.
		Prefs.putLong("_locale", currentIndex);
		item.V().a(
				"language " + Localization.locales[currentIndex]);
		handler.game.eventLogger.logDebug("!!!!!!!!restart game!!!!!!!!!");
	}

}
