package com.lanvivik.stroke.free;

import static org.junit.Assert.assertTrue;

import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.ConsentScreen;
import com.lanvivik.stroke.free.screens.TutorialScreen;

import org.junit.Test;

/**
 * The start command: runs the game under Robolectric against the two server stand-ins, prints
 * the screen shown, accepts the consent and reaches the tutorial.
 */
public class LaunchTest extends GameTestBase {

    @Test
    public void firstRunShowsConsentThenTutorial() {
        launch();
        BaseScreen screen = frames(3);
        System.out.println("screen shown: " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof ConsentScreen);

        tap(field(screen, "acceptButton"));
        screen = frames(2);
        System.out.println("screen shown: " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof TutorialScreen);
    }
}
