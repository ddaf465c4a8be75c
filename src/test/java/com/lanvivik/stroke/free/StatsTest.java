package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.WinScreen;
import com.lanvivik.stroke.free.theme.GameSettings;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** What reaches the stats stand-in, and what its answers change. */
public class StatsTest extends GameTestBase {

    private List<Map<String, String>> sent(String action) {
        return servers.statsRequests.stream().filter(r -> action.equals(r.get("action"))).collect(Collectors.toList());
    }

    /** GameSettings is a process-wide singleton caching what it read; a fresh one reads the stored values. */
    private static void freshSettings() throws ReflectiveOperationException {
        // Sets the private static instance field to null by reflection, so the singleton is built
        // anew when next requested.
        Field f = GameSettings.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void installWithFallbackIdConsentConfirmedOnceAndLaterSessionConfigApplied() throws ReflectiveOperationException {
        // With no preferences seeded, the launch shows the consent screen, and its accept button
        // is tapped.
        launch();
        tap(field(frames(3), "acceptButton"));
        frames(1.5f);
        String deviceId = prefs().getString("devID", "");
        // The device id must start with ts: or wl:, and the assertion message is the id itself.
        assertTrue(deviceId, deviceId.startsWith("ts:") || deviceId.startsWith("wl:"));
        assertEquals(deviceId, sent("install_new").get(0).get("guid"));
        // The same id is also stored under guid.
        assertEquals(deviceId, prefs().getString("guid", ""));
        Map<String, String> confirm = sent("confirm_new").get(0);
        assertEquals(deviceId, confirm.get("guid"));
        assertEquals("true", confirm.get("gdpr"));
        // alt_id in the confirm request equals the stored alt value.
        assertEquals(prefs().getString("alt", ""), confirm.get("alt_id"));

        finish();
        freshSettings();
        launch();
        frames(3);
        // After the relaunch there is still one install_new and one confirm_new, and session_start
        // has been sent once.
        assertEquals(1, sent("install_new").size());
        assertEquals(1, sent("confirm_new").size());
        assertEquals(1, sent("session_start").size());
        assertEquals(15, GameSettings.getInstance().getPoints()); // the stand-in's price_for_win
    }

    @Test
    public void levelStartHintRestartAndFinishReachStats() throws Exception {
        prefs().edit().putBoolean("granted_consent", true).putBoolean("confirm_end", true).putString("guid", "g")
                .putBoolean("level_solved_0_0", true).commit();
        // Fresh settings make this launch read the seeded guid and flags.
        freshSettings();
        launch();
        BaseScreen game = frames(3);
        assertTrue(game instanceof GameScreen);
        tap(field(game, "hintButton"));
        tap(field(game, "restartButton"));
        // solve() wins the level by dragging; 2.5 seconds bring the win screen, and one more
        // second passes before the requests are read.
        solve();
        assertTrue(frames(2.5f) instanceof WinScreen);
        frames(1);
        List<Map<String, String>> events = sent("game");
        assertEquals(List.of("start", "hint", "restart", "finish"),
                events.stream().map(r -> r.get("sub_action")).collect(Collectors.toList()));
        for (Map<String, String> r : events) {
            // With level 0 solved the game opens pack 0, level 1, and the requests carry these as
            // pack_id 1 and level_id 2, each one more than the index.
            assertEquals("2", r.get("level_id"));
            assertEquals("1", r.get("pack_id"));
        }
    }
}
