package com.lanvivik.stroke.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.ConsentScreen;
import com.lanvivik.stroke.free.screens.TutorialScreen;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServers;

/**
 * The start command: runs the game under Robolectric against the two server stand-ins, prints
 * the screen shown, accepts the consent and reaches the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsConsentThenTutorial() throws Exception {
        GameServers servers = GameServers.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OLGameLauncher.class)
                    .putExtra("stats_url", servers.statsUrl)
                    .putExtra("ad_config_url", servers.adConfigUrl);
            OLGameLauncher launcher = Robolectric.buildActivity(OLGameLauncher.class, intent).setup().get();

            BaseScreen screen = runFrames(launcher, 3);
            assertTrue(screen instanceof ConsentScreen);

            Field field = ConsentScreen.class.getDeclaredField("acceptButton");
            field.setAccessible(true);
            tap(screen, (com.badlogic.gdx.f.a.b_2) field.get(screen));

            screen = runFrames(launcher, 2);
            assertTrue(screen instanceof TutorialScreen);
        } finally {
            servers.stop();
        }
    }

    /** Runs frames for the given seconds of game time, leaving real time for network threads. */
    private static BaseScreen runFrames(OLGameLauncher launcher, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        BaseScreen screen = launcher.game.getCurrentScreen();
        System.out.println("screen shown: " + screen.getClass().getSimpleName());
        return screen;
    }

    /** Touches the actor's centre: local to stage coordinates, then stage to screen pixels. */
    private static void tap(BaseScreen screen, com.badlogic.gdx.f.a.b_2 actor) {
        float x = actor.m() / 2f, y = actor.n() / 2f;
        for (com.badlogic.gdx.f.a.b_2 a = actor; a != null; a = a.h()) {
            x = a.k() + a.r() + (x - a.r()) * a.t();
            y = a.l() + a.s() + (y - a.s()) * a.u();
        }
        int sx = (int) (x * Gdx.graphics.b() / BaseScreen.virtualWidth);
        int sy = (int) (y * Gdx.graphics.c() / BaseScreen.virtualHeight);
        screen.stage.a(sx, sy, 0, 0);
        screen.stage.b(sx, sy, 0, 0);
    }
}
