/*
 * Checks localization loading and the splash screen's asset loading. The string tests clear
 * Localization fields before a launch, so each assertion shows that the load wrote them. They also
 * switch GameCore.useSavedLocale on so the stored _locale index is used, and @After switches it
 * off again. One test reads a hand-written strings.xml from the app's files folder by making
 * Gdx.files serve internal paths from local storage. The splash test uses reflection to require
 * every public GameSetup field, every element of its array fields and every public static
 * SoundManager field to be non-null.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.lanvivik.stroke.free.screens.ConsentScreen;
import com.lanvivik.stroke.free.screens.SplashScreen;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The support classes: strings and locale, the splash's loading. */
public class SupportTest extends GameTestBase {

    @After
    public void resetStatics() {
        GameCore.useSavedLocale = false;
    }

    @Test
    public void stringsComeFromTheAssetsInTheSavedLocale() {
        // Cleared first so that the assertion proves the launch loaded the string.
        Localization.tutorTitle = "";
        launch();
        assertEquals("Welcome!", Localization.tutorTitle); // strings.xml's text, not the default
        assertEquals("en-US", GameConfig.locale);
        assertFalse(GameCore.cjkLanguage);

        // With the saved index in use, index 10 (zh-CN) falls back to strings.xml.
        finish();
        // Makes the launch use the stored locale index.
        GameCore.useSavedLocale = true;
        prefs().edit().putLong("_locale", 10).commit();
        Localization.tutorTitle = "";
        launch();
        // Index 10 selects zh-CN, which also marks the language as CJK.
        assertEquals("zh-CN", GameConfig.locale);
        assertTrue(GameCore.cjkLanguage);
        assertEquals("Welcome!", Localization.tutorTitle);
    }

    @Test
    public void emptyStringEntryKeepsItsDefaultAndTheLaterEntriesStillLoad() throws Exception {
        // The file holds an empty OK entry followed by a YES entry that contains a non-ASCII
        // letter.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File strings = new File(dir, "localization/strings.xml");
        strings.getParentFile().mkdirs();
        Files.write(strings.toPath(), "<resources><string name=\"OK\"></string><string name=\"YES\">Ja \u00df</string></resources>"
                .getBytes(StandardCharsets.UTF_8));
        // The second AndroidFiles argument is the local root; internal is redirected so that
        // loadLocale reads the file just written.
        Gdx.files = new AndroidFiles(null, dir.getAbsolutePath() + "/") {
            @Override
            public FileHandle internal(String path) {
                return local(path); // the locale files from the files folder
            }
        };
        // yesText is static and outlives the test, so it is saved here and put back in finally.
        String yes = Localization.yesText;
        try {
            Localization.loadLocale("en-US");
            // The empty entry leaves okText at its default, and parsing still goes on to the YES
            // entry.
            assertEquals("OK", Localization.okText);
            assertEquals("Ja \u00df", Localization.yesText);
            // glyphs must include ß from the loaded string.
            assertTrue(Localization.glyphs.contains("\u00df"));
        } finally {
            Localization.yesText = yes;
        }
    }

    @Test
    public void splashLoadsEveryAssetAndLeaves() throws Exception {
        launch();
        assertTrue(screen() instanceof SplashScreen);
        assertTrue(frames(3) instanceof ConsentScreen);
        GameSetup assets = launcher.game.assets;
        // getFields returns only public fields, including inherited ones.
        for (Field f : GameSetup.class.getFields()) {
            Object value = f.get(assets);
            assertNotNull(f.getName(), value);
            if (value.getClass().isArray())
                for (int i = 0; i < Array.getLength(value); i++) assertNotNull(f.getName(), Array.get(value, i));
        }
        for (Field f : SoundManager.class.getFields())
            if (Modifier.isStatic(f.getModifiers())) assertNotNull(f.getName(), f.get(null));
    }
}
