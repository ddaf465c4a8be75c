package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanvivik.stroke.free.screens.AndroidInputHandler;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.SettingsScreen;
import com.lanvivik.stroke.free.screens.SettingsScreen2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;

/** The menu opened from the level list, on Android and where GameCore picks the other two. */
public class MenuTest extends GameTestBase {
    /**
     * Captured when the test instance is built, before any test body runs, so resetStatics can
     * restore GameConfig.isDebug after the desktop and iPhone test clears it.
     */
    private final boolean wasLargeScreen = GameConfig.isDebug;

    /**
     * Undoes the tests' static changes: the debug rows go off, the saved isDebug value comes back
     * and Billing answers unpaid again.
     */
    @After
    public void resetStatics() {
        GameCore.debugMode = false;
        GameConfig.isDebug = wasLargeScreen;
        Billing.setPaid(false);
    }

    /** Opens the menu from pack 0's level list, on the given platform. */
    private BaseScreen openMenu(GameCore.Platform platform) {
        // Consent skips the first-run screens, and one solved level makes the launch go into the
        // game, so a single back reaches the level list.
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        launch();
        frames(3);
        back();
        assertTrue(frames(0.5f) instanceof LevelScreen);
        // The platform is set after launch and before the tap, so it is the platform the menu is
        // chosen for.
        launcher.game.platform = platform;
        tap(field(screen(), "menuButton"));
        return frames(0.5f);
    }

    /** Taps a menu row and returns what it started. */
    private Intent started(String button) {
        tap(field(screen(), button));
        // Robolectric's shadow returns the next intent the activity started, or null if none was
        // started; each call consumes one intent.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The billing answer reached the screen's onPurchaseCallback (which logs it). */
    private static boolean answered(String screenType) {
        // The message must match exactly, so a callback logged for another screen type does not
        // count.
        return ShadowLog.getLogsForTag("Log2").stream().anyMatch(l -> l.msg.equals("callback at " + screenType));
    }

    /**
     * Finds a table row by label prefix, so labels that end in a changing state can still be
     * matched. When no TextButton matches it throws an AssertionError naming the text, which lets
     * a bare call serve as an assertion.
     */
    private Actor row(String text) {
        for (Actor r : ((com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup) field(screen(), "table")).getChildren())
            if (r instanceof TextButton && ((TextButton) r).getLabel().getText().toString().startsWith(text)) return r;
        throw new AssertionError(text);
    }

    @Test
    public void androidMenuRowsActAndBackCloses() {
        BaseScreen menu = openMenu(GameCore.Platform.ANDROID);
        // On Android the menu screen is an AndroidInputHandler.
        assertTrue(menu instanceof AndroidInputHandler);
        assertEquals("market://details?id=com.lanvivik.stroke.free", started("rateButton").getDataString());
        assertEquals(GameCore.termsUrl, started("termsButton").getDataString());
        assertEquals(GameCore.privacyPolicyUrl, started("policyButton").getDataString());
        Intent mail = started("contactButton");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + GameCore.supportEmail, mail.getDataString());

        // Billing answers unpaid: ads stay and so does the row; a paid answer removes both.
        Actor removeAds = field(menu, "removeAdsButton");
        tap(removeAds);
        // A fifth of a second of frames lets the billing answer arrive before noAds is read.
        frames(0.2f);
        assertFalse(launcher.game.noAds);
        assertSame(field(menu, "table"), removeAds.getParent());
        Billing.setPaid(true);
        tap(removeAds);
        frames(0.2f);
        assertTrue(launcher.game.noAds);
        // A null parent means the row has been taken out of the table.
        assertNull(removeAds.getParent());

        // Back from the menu returns straight to the level list.
        back();
        assertTrue(screen() instanceof LevelScreen);
    }

    @Test
    public void debugRowsToggleFastLevelAndCycleLanguage() {
        // Set before launch so the menu is built with its debug rows.
        GameCore.debugMode = true;
        openMenu(GameCore.Platform.ANDROID);
        // The row label carries its state, so tapping the OFF row stores true under "debug" and
        // relabels the row.
        tap(row("fast level OFF"));
        assertTrue(Prefs.getBoolean("debug"));
        row("fast level ON"); // the label follows the stored flag
        // Tapping the en-EN row stores the next locale index, 1, which the row then shows as
        // ru-RU.
        tap(row("language en-EN"));
        assertEquals(1, Prefs.getNumber("_locale"));
        row("language ru-RU");
        // The restart toast is read after a tenth of a second of frames.
        frames(0.1f);
        assertEquals("!!!!!!!!restart game!!!!!!!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsScreenOnDesktopAndSettingsScreen2OnSmallIphone() {
        BaseScreen menu = openMenu(GameCore.Platform.DESKTOP);
        // The desktop platform gets SettingsScreen, which still offers the policy link and a
        // remove-ads row.
        assertTrue(menu instanceof SettingsScreen);
        assertEquals(GameCore.privacyPolicyUrl, started("policyButton").getDataString());
        tap(field(menu, "removeAdsButton"));
        frames(0.2f);
        // The billing callback logs as SETTINGS_IPAD_SCREEN, and with the unpaid answer noAds
        // stays false.
        assertTrue(answered("SETTINGS_IPAD_SCREEN"));
        assertFalse(launcher.game.noAds);
        // A press outside the panel closes it.
        screen().stage.touchDown(1, 1, 0, 0);
        screen().stage.touchUp(1, 1, 0, 0);
        assertTrue(frames(0.1f) instanceof LevelScreen);

        // Ends the first activity so that openMenu can launch again.
        finish();
        // With isDebug cleared, the iPhone platform gets SettingsScreen2; wasLargeScreen restores
        // the flag after the test.
        GameConfig.isDebug = false;
        menu = openMenu(GameCore.Platform.IPHONE);
        assertTrue(menu instanceof SettingsScreen2);
        assertEquals(GameCore.termsUrl, started("termsButton").getDataString());
        // The restore row also reaches the billing callback, logged as SETTINGS_IOS_SCREEN, and
        // noAds stays false.
        tap(field(menu, "restoreButton"));
        frames(0.2f);
        assertTrue(answered("SETTINGS_IOS_SCREEN"));
        assertFalse(launcher.game.noAds);
        // SettingsScreen2 closes through its back button, and the screen is checked without
        // stepping any frames.
        tap(field(menu, "backButton"));
        assertTrue(screen() instanceof LevelScreen);
    }
}
