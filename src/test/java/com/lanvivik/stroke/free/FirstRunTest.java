/*
 * Covers the first-run screens: the consent page's links and its stored answer, and the tutorial's
 * guided level. Each test seeds preferences before launch(). Billing's static paid flag is set
 * between launches and reset after every test. The tutorial test builds its drag path from the
 * board's own edges.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.ConsentScreen;
import com.lanvivik.stroke.free.screens.TutorialScreen;
import com.lanvivik.stroke.free.screens.WinScreen;
import com.lanvivik.stroke.free.theme.Board;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Billing;

/** The consent screen and the tutorial's guided level. */
public class FirstRunTest extends GameTestBase {

    @Test
    public void consentLinksOpenTheirPages() {
        launch();
        BaseScreen consent = frames(3);
        assertTrue(consent instanceof ConsentScreen);
        // Each pair holds a button field and the address its ACTION_VIEW intent must carry.
        String[][] links = {{"privacyButton", GameCore.privacyPolicyUrl}, {"termsButton", GameCore.termsUrl},
                {"moreInfoButton", GameCore.privacyUrl}, {"skipButton", GameCore.partnersUrl}};
        for (String[] link : links) {
            tap(field(consent, link[0]));
            // getNextStartedActivity takes the started intents in order, so each tap's intent is
            // checked on its own.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
        // Opening the links never leaves the consent screen.
        assertTrue(screen() instanceof ConsentScreen);
    }

    @After
    public void unpaid() {
        // The flag is static and outlives a test, so it is reset here even when the test fails.
        Billing.setPaid(false);
    }

    @Test
    public void acceptedConsentIsStoredAndNotAskedAgain() {
        launch();
        tap(field(frames(3), "acceptButton"));
        assertTrue(prefs().getBoolean("granted_consent", false));
        // Billing's start-time answer reached the splash screen: unpaid, so the ads stay.
        assertFalse(launcher.game.noAds);
        // A full pause, stop and destroy before relaunching; the stored preferences survive.
        finish();
        Billing.setPaid(true);
        launch();
        // Consent is not asked again, so the tutorial opens directly.
        assertTrue(frames(3) instanceof TutorialScreen);
        assertTrue(launcher.game.noAds);
    }

    @Test
    public void tutorialSolvedByDraggingOpensWinScreen() {
        prefs().edit().putBoolean("granted_consent", true).commit();
        launch();
        BaseScreen tutorial = frames(3);
        Board board = field(tutorial, "board");
        // The path holds one more actor than there are edges: edge 0's start, then each edge's
        // end. This only works when the edges chain in order.
        Actor[] path = new Actor[board.getEdges().size + 1];
        path[0] = board.getEdges().get(0).getStart();
        for (int i = 0; i < board.getEdges().size; i++) path[i + 1] = board.getEdges().get(i).getEnd();
        drag(path);
        assertTrue(frames(2.5f) instanceof WinScreen);
        // The tutorial counts as level 0 of pack 0.
        assertTrue(prefs().getBoolean("level_solved_0_0", false));
    }
}
