/*
 * Drives the daily challenge calendar and the daily bonus through the running game. daily() seeds
 * the stored preferences, launches and taps level 1's challenge button, and board() and day() then
 * read the calendar's private cells and their states by reflection. The tests check each day's
 * state on today's page, the limits of month paging, a six-row month and the solving of one day's
 * level. That solve must mark the month finished and send a stats request. The last test checks
 * that the bonus credits its coins once a day. Preferences are committed before each launch
 * because the game reads them at start.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.stroke.free.boardactors.LevelButton;
import com.lanvivik.stroke.free.boardactors.MonthCalendar;
import com.lanvivik.stroke.free.screens.DailyBonusScreen;
import com.lanvivik.stroke.free.screens.DailyChallengeScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.WinScreen;
import com.lanvivik.stroke.free.theme.GameSettings;
import com.lanvivik.stroke.free.theme.LevelId;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/** The daily challenge calendar and its levels, and the daily bonus. */
public class DailyTest extends GameTestBase {
    private final Calendar now = new GregorianCalendar();
    /** The current month's challenge pack, as MonthCalendar counts it (1000 = January 2018). */
    private final int thisMonth = (now.get(Calendar.YEAR) - 2018) * 12 + now.get(Calendar.MONTH) + 1000;

    /** Consent given and level 0 solved: the game opens level 1, whose challenge button opens the calendar. */
    private DailyChallengeScreen daily() {
        // commit() writes synchronously, so the game sees both keys when it starts; with consent
        // alone it shows the tutorial instead, as FirstRunTest's tutorial test finds.
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        launch();
        frames(3);
        tap(field(screen(), "challengeButton"));
        // Half a second of frames lets the switch to the calendar screen finish before it is cast.
        return (DailyChallengeScreen) frames(0.5f);
    }

    private MonthCalendar board() {
        return field(screen(), "board");
    }

    /**
     * Linear search by each cell's date; it throws rather than returning null, so a missing day
     * fails at the lookup.
     */
    private Actor day(int day) {
        for (Object cell : (Array<?>) field(board(), "dayCells")) {
            if (((MonthCalendar.CalendarDate) field(cell, "date")).day == day) return (Actor) cell;
        }
        throw new AssertionError("no day " + day);
    }

    /** A tap without frames, for the month arrows. */
    private void click(Actor actor) {
        // The tests read getMonthOffset right after a click, so the page is expected to change
        // during the touch handling itself, with no frame in between.
        int[] p = toScreen(actor, actor.getWidth() / 2f, actor.getHeight() / 2f);
        screen().stage.touchDown(p[0], p[1], 0, 0);
        screen().stage.touchUp(p[0], p[1], 0, 0);
    }

    @Test
    public void calendarShowsThisMonthWithTodaySelected() {
        // Level index 0 of a month's pack is day 1, so this makes day 1 the only locked cell, as
        // the loop below expects.
        prefs().edit().putBoolean("level_solved_" + thisMonth + "_0", true).commit();
        daily();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // One cell per day of the month, with no padding from the neighbouring months.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), ((Array<?>) field(board(), "dayCells")).size);
        for (int d = 1; d <= now.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            // The state is compared by its string form: on the 15th, day 16 must be CLOSE and days
            // 1 to 15 OPEN.
            assertEquals(d > today ? "CLOSE" : "OPEN", String.valueOf((Object) field(day(d), "state")));
            assertEquals(d == 1, field(day(d), "locked"));
        }
        assertEquals(today, board().getSelectedDate().day);
        assertEquals(thisMonth, board().getMonthOffset());
        // The name is indexed by the zero-based Calendar.MONTH, so January is monthNames[0].
        assertEquals(Localization.monthNames[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR),
                ((Label) field(screen(), "progressLabel")).getText().toString());
    }

    @Test
    public void dailyChallengeIntentOpensTheCalendarAtStartAndOnResume() {
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        // The same intent serves both the first launch and the later newIntent delivery.
        Intent reminder = new Intent().putExtra("daily_challenge", true);
        launch(reminder);
        assertTrue(frames(3) instanceof DailyChallengeScreen);
        // Leaving for the game screen means the resume check starts away from the calendar.
        tap(field(screen(), "playButton"));
        assertTrue(frames(1) instanceof GameScreen);
        // Pause, deliver the intent, then resume, as the platform does when the activity is
        // already running.
        controller.pause().newIntent(reminder).resume();
        assertTrue(frames(0.5f) instanceof DailyChallengeScreen);
    }

    @Test
    public void monthsMoveBackAndForwardWithinRange() {
        daily();
        Actor back = field(screen(), "leftButton"), forward = field(screen(), "helpButton");
        // Forward on the current month leaves the offset unchanged: no page lies after this month.
        click(forward);
        assertEquals(thisMonth, board().getMonthOffset());
        click(back);
        assertEquals(thisMonth - 1, board().getMonthOffset());
        click(forward);
        assertEquals(thisMonth, board().getMonthOffset());
        // This is thisMonth - 1000 + 1 clicks, one more than needed. For 1014 that is 15 clicks:
        // 14 reach 1000 and the 15th checks that paging stops there.
        for (int i = 1000; i <= thisMonth; i++) click(back);
        assertEquals(1000, board().getMonthOffset());
        assertEquals(Localization.monthNames[0] + " 2018", ((Label) field(screen(), "progressLabel")).getText().toString());
    }

    @Test
    public void sixWeekMonthShowsAllItsDaysWhereTheFirstWeekNeedsFourDays() {
        Locale locale = Locale.getDefault();
        // The calendar below is created after this, under the German locale; DAY_OF_WEEK numbering
        // (SUNDAY = 1) does not change with locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            daily();
            // Back to a month whose Sunday-first grid needs six rows (from Friday with 31 days, say).
            Calendar month = new GregorianCalendar();
            // Set to the first so that DAY_OF_WEEK gives the weekday the month starts on.
            month.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK - 1 is the first day's column in a Sunday-first grid. A Friday start (5)
            // with 31 days gives 36 > 35, which is six rows and stops the loop; a Thursday start
            // with 31 days gives 35 and goes back one more month. Each step back also clicks the
            // board back, so both stay on the same month.
            while (month.get(Calendar.DAY_OF_WEEK) - 1 + month.getActualMaximum(Calendar.DAY_OF_MONTH) <= 35) {
                month.add(Calendar.MONTH, -1);
                click(field(screen(), "leftButton"));
            }
            // Even in six rows the board holds exactly that month's days.
            assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), ((Array<?>) field(board(), "dayCells")).size);
        } finally {
            // Restored in finally, so a failure here does not leave the locale changed for later
            // tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dayPlayedIsMarkedSolvedAndTheFullMonthRecorded() throws Exception {
        android.content.SharedPreferences.Editor solved = prefs().edit();
        // Level indexes 1 to 30 are days 2 to 31 of January 2018. Only level 0, day 1, is left, so
        // solving it completes the month.
        for (int d = 1; d < 31; d++) solved.putBoolean("level_solved_1000_" + d, true);
        solved.commit();
        daily();
        // From this month's page, thisMonth - 1000 clicks back reach 1000.
        for (int i = 1000; i < thisMonth; i++) click(field(screen(), "leftButton"));
        frames(0.1f);
        // The month is not yet recorded, because day 1 is still open.
        assertFalse(prefs().getBoolean("challenge_solved_1000", false));

        tap(day(1));
        tap(field(screen(), "playButton"));
        LevelId level = field(frames(1), "levelInfo");
        assertTrue(level.isDaily());
        assertEquals(1000, level.getPackIndex());
        assertEquals(0, level.getLevelIndex());
        // For pack 1000, level 0, solve() reads line ((1000 - 1000) * 31 + 0 + 1) % 780 = 1 of
        // levels.txt.
        solve();
        assertTrue(frames(2) instanceof WinScreen);
        frames(2);
        tap(field(screen(), "continueButton"));
        assertTrue(frames(1) instanceof DailyChallengeScreen);
        // Continue returns to the page of the month that was played, not to the current month.
        assertEquals(1000, board().getMonthOffset());
        assertTrue(prefs().getBoolean("level_solved_1000_0", false));
        assertEquals(true, field(day(1), "locked"));
        assertTrue(prefs().getBoolean("challenge_solved_1000", false));
        // frames() sleeps between frames, which gives the stats request real time to reach the
        // server that launch() passed in stats_url.
        frames(1.5f);
        boolean sent = false;
        // The request counts wherever it falls among the recorded requests, and other requests do
        // not matter.
        for (Map<String, String> r : servers.statsRequests)
            sent |= "month_finished".equals(r.get("action")) && "1000".equals(r.get("moth_id"));
        assertTrue(sent);
    }

    @Test
    public void dailyBonusOnceADayAddsItsHints() {
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        launch();
        assertTrue(frames(3) instanceof GameScreen);
        // The first start of the day already stores today's day of month, as a long.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), prefs().getLong("daily_bonus_d", -1));

        GameSettings.getInstance().setCoins(5);
        Calendar yesterday = new GregorianCalendar();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Rewinding all three stored parts to yesterday (month zero-based, as Calendar gives it)
        // makes the bonus due again.
        prefs().edit().putLong("daily_bonus_y", yesterday.get(Calendar.YEAR))
                .putLong("daily_bonus_m", yesterday.get(Calendar.MONTH))
                .putLong("daily_bonus_d", yesterday.get(Calendar.DAY_OF_MONTH)).commit();
        // Back from the game screen is where the bonus check is expected to show its screen.
        back();
        assertTrue(frames(1) instanceof DailyBonusScreen);
        assertEquals(5 + GameSettings.getInstance().getPrizeDaily(), prefs().getLong("coins", -1));
        // The stored day moves to today, so the bonus is not given twice.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), prefs().getLong("daily_bonus_d", -1));

        tap(field(screen(), "okButton"));
        assertTrue(frames(0.5f) instanceof LevelScreen);
        tap(((LevelButton[]) field(screen(), "levelButtons"))[0]);
        assertTrue(frames(1) instanceof GameScreen);
        // Opening a level afterwards leaves the coins unchanged: the prize was added only once.
        assertEquals(5 + GameSettings.getInstance().getPrizeDaily(), prefs().getLong("coins", -1));
    }
}
