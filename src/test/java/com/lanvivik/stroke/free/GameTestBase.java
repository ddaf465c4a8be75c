package com.lanvivik.stroke.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.LevelId;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GameServers;

/** Starts the game as the launcher does, against the server stand-ins, and drives it through the stage. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameServers servers;
    protected ActivityController<OLGameLauncher> controller;
    protected OLGameLauncher launcher;

    /** Starts (or restarts) the launcher activity, keeping the stored preferences. */
    protected OLGameLauncher launch() {
        return launch(new Intent());
    }

    /** The same, with the given intent's extras besides the server addresses. */
    protected OLGameLauncher launch(Intent extras) {
        if (servers == null) servers = GameServers.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OLGameLauncher.class).putExtras(extras)
                .putExtra("stats_url", servers.statsUrl)
                .putExtra("ad_config_url", servers.adConfigUrl);
        controller = Robolectric.buildActivity(OLGameLauncher.class, intent).setup();
        launcher = controller.get();
        // the splash's assets load on libGDX's worker thread, in real time: let them finish
        launcher.game.assetManager.finishLoading();
        return launcher;
    }

    /** Ends the running activity (pause, dispose), as a restart would. */
    protected void finish() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    @After
    public void tearDown() {
        try {
            finish();
        } finally {
            if (servers != null) servers.stop();
        }
    }

    /** Runs frames for the given seconds of game time, leaving real time for network threads. */
    protected BaseScreen frames(float seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return screen();
    }

    protected BaseScreen screen() {
        return launcher.game.getCurrentScreen();
    }

    /** The screen pixel of a point in the actor's local coordinates. */
    protected int[] toScreen(Actor actor, float x, float y) {
        for (Actor a = actor; a != null; a = a.getParent()) {
            x = a.getX() + a.getOriginX() + (x - a.getOriginX()) * a.getScaleX();
            y = a.getY() + a.getOriginY() + (y - a.getOriginY()) * a.getScaleY();
        }
        return new int[]{(int) (x * Gdx.graphics.getWidth() / BaseScreen.virtualWidth),
                (int) (y * Gdx.graphics.getHeight() / BaseScreen.virtualHeight)};
    }

    /** A press and release at the actor's centre, then a frame. */
    protected void tap(Actor actor) {
        int[] p = toScreen(actor, actor.getWidth() / 2f, actor.getHeight() / 2f);
        screen().stage.touchDown(p[0], p[1], 0, 0);
        screen().stage.touchUp(p[0], p[1], 0, 0);
        frames(0.1f);
    }

    /** A press on the first actor's centre, a drag through the others' centres, and a release. */
    protected void drag(Actor... actors) {
        int[] p = null;
        for (int i = 0; i < actors.length; i++) {
            p = toScreen(actors[i], actors[i].getWidth() / 2f, actors[i].getHeight() / 2f);
            // each touch goes to the screen shown at that moment, as the device's input does
            if (i == 0) screen().stage.touchDown(p[0], p[1], 0, 0);
            else screen().stage.touchDragged(p[0], p[1], 0);
        }
        screen().stage.touchUp(p[0], p[1], 0, 0);
        frames(0.1f);
    }

    /** A press on the actor's centre, a drag of dy screen pixels in steps, as a finger moves, and a release. */
    protected void swipe(Actor actor, int dy) {
        int[] p = toScreen(actor, actor.getWidth() / 2f, actor.getHeight() / 2f);
        screen().stage.touchDown(p[0], p[1], 0, 0);
        for (int i = 1; i <= 4; i++) screen().stage.touchDragged(p[0], p[1] + dy * i / 4, 0);
        screen().stage.touchUp(p[0], p[1] + dy, 0, 0);
        frames(0.1f);
    }

    /** The back key, as the device sends it. */
    protected void back() {
        screen().stage.keyDown(Input.Keys.BACK);
        screen().stage.keyUp(Input.Keys.BACK);
        frames(0.1f);
    }

    /** The store Prefs uses; seed it before launch() the way the game writes it. */
    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Drags through the shown game screen's level along its solution line in levels.txt. */
    protected void solve() throws IOException {
        LevelId id = field(screen(), "levelInfo");
        int p = id.getPackIndex(), l = id.getLevelIndex();
        String line = Files.readAllLines(Paths.get("src/main/assets/levels/levels.txt"))
                .get(p >= 1000 ? ((p - 1000) * 31 + l + 1) % 780 : p * 26 + l);
        Board board = field(screen(), "level");
        String[] path = line.split(":")[1].trim().split(" ");
        Actor[] nodes = new Actor[path.length];
        for (int i = 0; i < path.length; i++)
            for (int j = 0; j < board.getNodes().size; j++)
                if (board.getNodes().get(j).getLabel().equals(path[i].replace(">", ""))) nodes[i] = board.getNodes().get(j);
        drag(nodes);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
