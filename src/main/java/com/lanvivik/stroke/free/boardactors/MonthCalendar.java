/*
 * Builds a month grid of day cells for choosing a daily level. rebuild() lays out the month held
 * in calendar. A cell is closed when it is not today and none of its fields is below today's. A
 * cell whose level_solved_ preference is set is locked and drawn with an icon. The selected field
 * records the chosen date and also supplies the month offset used in every preference key, so
 * nextMonth and previousMonth copy the new month into it before rebuilding. When every day of the
 * shown month is solved, rebuild records the month's challenge once, logging an event and sending
 * stats.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.DateConstants;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.StatsClient;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.Prefs;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class MonthCalendar extends com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup {
    GameCore game;

    /**
     * There is one cell per real day, so size equals the month's length, and the selection code
     * uses it to find the last day. Cells are stored week by week, starting from the last week.
     */
    private com.badlogic.gdx.utils.Array<DayCell> dayCells;
    /**
     * After a selection this is the same object as that cell's date, not a copy.
     */
    private CalendarDate selected;
    private CalendarDate today;
    /**
     * Holds the month on show; rebuild() leaves it set to day 1.
     */
    private GregorianCalendar calendar;
    private com.badlogic.gdx.scenes.scene2d.ui.Table grid;
    private com.badlogic.gdx.graphics.g2d.Sprite selectedBg;
    private com.badlogic.gdx.graphics.g2d.Sprite lockedIcon;

    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener cellClickListener;

    public MonthCalendar(GameCore game) {
        this.game = game;
        // The capacity of 31 covers the longest month.
        dayCells = new com.badlogic.gdx.utils.Array<DayCell>(31);

        selectedBg = game.assets.dayHighlight;
        lockedIcon = game.assets.solvedDayIcon;

        calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(1);             // week starts on Sunday
        calendar.setMinimalDaysInFirstWeek(1);     // and a partial first week counts, as in the grid

        today = new CalendarDate();
        today.day = calendar.get(Calendar.DAY_OF_MONTH);
        today.month = calendar.get(Calendar.MONTH);
        today.year = calendar.get(Calendar.YEAR);

        // This is a separate object from today, because later steps write its fields.
        selected = new CalendarDate();
        selected.day = today.day;
        selected.month = today.month;
        selected.year = today.year;

        grid = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        grid.setFillParent(true);

        // set click listener on every date
        cellClickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                // One listener is shared by all cells, so getListenerActor() is the clicked cell.
                // A click on a closed cell keeps the current selection.
                if (((DayCell) event.getListenerActor()).state == CellState.CLOSE) {
                    return;  // disable closed cells
                }
                // Every cell is cleared first so only one stays highlighted. setSelected(true)
                // then writes the cell's date into selected.
                for (int i = 0; i < dayCells.size; i++) {
                    if (dayCells.get(i) != null) {
                        dayCells.get(i).setSelected(false);
                    }
                }
                ((DayCell) event.getListenerActor()).setSelected(true);
            }
        };

        // This runs after the listener exists, because rebuild() attaches cellClickListener to
        // each cell.
        rebuild();
        // select the current day, or the last day when it is open
        for (int i = 0; i < dayCells.size; i++) {
            // Cells run from the last week backward, so the last week is checked first. Example:
            // in a past 30-day month with today on day 5, the open cell for day 30 matches before
            // day 5 is reached.
            if (dayCells.get(i) != null && (dayCells.get(i).date.day == today.day || (dayCells.get(i).date.day == dayCells.size && dayCells.get(i).state == CellState.OPEN))) {
                dayCells.get(i).setSelected(true);
                selected = dayCells.get(i).date;
                break;
            }
        }

        grid.layout();
        grid.align(Align.bottom);
        addActor(grid);
    }

    private void rebuild() {
        // Both the table and the list are emptied, so a rebuild never keeps cells from the
        // previous month.
        grid.clearChildren();
        dayCells.clear();

        // Moving to day 1 makes DAY_OF_WEEK give the weekday the month starts on, with Sunday as
        // 1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int numDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // With Sunday-first weeks and a one-day minimum first week, a 31-day month starting on
        // Wednesday needs 3 blank cells plus 31 days, which is 34 cells and so 5 rows.
        int[][] daysOfMonth = new int[calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)][];
        for (int i = 0; i < daysOfMonth.length; i++) {
            daysOfMonth[i] = new int[7];
            for (int j = 0; j < daysOfMonth[i].length; j++) {
                int firstEmptyCells = firstDayOfWeek - 1;  // Shift first digit to fill empty cells
                // For that month firstEmptyCells is 3. Row 0, column 3 gives index 0, shown as 1.
                // Row 4, column 6 gives 28 + 6 - 3 = 31, which is past the end, so it is stored as
                // 0 (blank).
                int day = daysOfMonth[i].length * i + j - firstEmptyCells;
                if (day >= 0 && day < numDaysInMonth) {
                    daysOfMonth[i][j] = day + 1;
                } else {
                    daysOfMonth[i][j] = 0;
                }
            }
        }

        // create actors
        boolean isMonthUnlocked = true;
        // Rows go from the last week to the first, so the table's first row holds the last week.
        // The weekday letters, added afterwards, form the table's last row.
        for (int row = daysOfMonth.length - 1; row >= 0; row--) {

            for (int column = 0; column < daysOfMonth[row].length; column++) {
                // A zero becomes an empty table cell, which keeps later days in their weekday
                // column.
                if (daysOfMonth[row][column] == 0) {
                    grid.add();
                } else {

                    CalendarDate date = new CalendarDate();
                    date.day = daysOfMonth[row][column];
                    date.month = calendar.get(Calendar.MONTH);
                    date.year = calendar.get(Calendar.YEAR);
                    date.daysInMonth = numDaysInMonth;

                    boolean disabled, solved;
                    com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();

                    // Example with today on day 15 of the shown month: day 20 has no field below
                    // today's and is not today, so it is closed, while day 10 has a smaller day,
                    // so it is open.
                    if (!today.isBefore(date) && !today.isSameDay(date)) {
                        // Future day
                        disabled = true;
                        solved = false;
                        isMonthUnlocked = false;
                        style.font = game.assets.closedDayFont;
                        style.fontColor = new com.badlogic.gdx.graphics.Color(ButtonStyles.closedDayColor);
                    } else {
                        // Keys combine the month offset with a zero-based day; offset 1000 and day
                        // 5 give level_solved_1000_4.
                        if (Prefs.getBoolean("level_solved_" + getMonthOffset() + "_" + (daysOfMonth[row][column] - 1))) {
                            // Solved day
                            solved = true;
                            disabled = false;
                            style.font = game.assets.dayFont;
                            style.fontColor =  new com.badlogic.gdx.graphics.Color(ButtonStyles.accent);
                        } else {
                            // Not played day
                            disabled = false;
                            solved = false;
                            isMonthUnlocked = false;
                            style.font = game.assets.dayFont;
                            style.fontColor = new com.badlogic.gdx.graphics.Color(ButtonStyles.openDayColor);
                        }
                    }

                    // Each cell gets its own copy of the style, because setSelected changes
                    // fontColor on it. The preferred size comes from the highlight sprite, so all
                    // cells are the same size.
                    DayCell dateButton = new DayCell(date, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(style)){
                        @Override
                        public float getPrefWidth() {
                            return MonthCalendar.this.game.assets.dayHighlight.getWidth();
                        }

                        @Override
                        public float getPrefHeight() {
                            return MonthCalendar.this.game.assets.dayHighlight.getHeight();
                        }
                    };
                    dateButton.setAlignment(Align.center);
                    dateButton.addListener(cellClickListener);
                    // A solved cell is locked and draws the solved-day icon instead of its number.
                    dateButton.setLocked(solved);

                    if (disabled) {
                        dateButton.state = CellState.CLOSE;
                    } else {
                        dateButton.state = CellState.OPEN;
                    }

                    dayCells.add(dateButton);
                    grid.add(dateButton).expand();
                }
            }

            grid.row();
        }
        grid.row();

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        style.font = game.assets.weekdayFont;
        style.fontColor = new com.badlogic.gdx.graphics.Color(ButtonStyles.weekdayColor);
        // The seven weekday labels are sized like the day cells so the columns line up.
        for (int i = 0; i < 7; i++) {
            com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.dayLetters[i], style) {
                @Override
                public float getPrefHeight() {
                    return game.assets.dayHighlight.getHeight();
                }

                @Override
                public float getPrefWidth() {
                    return game.assets.dayHighlight.getWidth();
                }
            };
            label.setAlignment(Align.center);
            grid.add(label).expand();
        }

        // mark the month's challenge as solved once every day is solved
        setChallengeSolved(isMonthUnlocked);

        // pack() sizes the group to its preferred size: the virtual width by 512.
        pack();
    }

    /**
     * Does nothing once canGoForward() is false.
     */
    public void nextMonth() {
        if (canGoForward()) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            return;
        }
        // These fields are copied before rebuild() because its preference keys read the month
        // offset from selected. The calendar is already on day 1 here, from the previous rebuild.
        selected.day = calendar.get(Calendar.DAY_OF_MONTH);
        selected.month = calendar.get(Calendar.MONTH);
        selected.year = calendar.get(Calendar.YEAR);
        rebuild();
        for (int i = 0; i < dayCells.size; i++) {
            if (dayCells.get(i) != null && (dayCells.get(i).date.day == today.day || (dayCells.get(i).date.day == dayCells.size && dayCells.get(i).state == CellState.OPEN))) {
                dayCells.get(i).setSelected(true);
                selected = dayCells.get(i).date;
                break;
            }
        }
    }

    public void previousMonth() {
        if (canGoBack()) {
            calendar.add(Calendar.MONTH, -1);
        } else {
            return;
        }
        // As in nextMonth, this must come before rebuild() so its keys use the new month.
        selected.day = calendar.get(Calendar.DAY_OF_MONTH);
        selected.month = calendar.get(Calendar.MONTH);
        selected.year = calendar.get(Calendar.YEAR);
        rebuild();
        // Selects the month's last day without checking its state.
        for (int i = 0; i < dayCells.size; i++)
            if (dayCells.get(i) != null && dayCells.get(i).date.day == dayCells.size) {
                dayCells.get(i).setSelected(true);
                selected = dayCells.get(i).date;
                break;
            }
    }

    public String monthTitle() {
        // Localization.monthNames is indexed by Calendar.MONTH, which is 0 for January.
        return Localization.monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
    }

    @Override
    public float getPrefWidth() {
        return BaseScreen.virtualWidth;
    }

    @Override
    public float getPrefHeight() {
        return 512;
    }

    /**
     * month is a month offset in the form getMonthOffset() returns, and day is zero-based. A
     * negative value for either does nothing.
     */
    public void selectDate(int month, int day) {
        if (month < 0 || day < 0) {
            return;
        }
        // Moves one month per step; each step rebuilds and updates selected, so getMonthOffset()
        // moves toward month.
        while (month > getMonthOffset()) {
            nextMonth();
        }
        while (month < getMonthOffset()) {
            previousMonth();
        }

        // This local variable shadows the field, which is why the fallback below writes
        // this.selected.
        boolean selected = false;
        for (int i = 0; i < dayCells.size; i++) {
            if (dayCells.get(i) != null) {
                // day + 1 turns the zero-based day into the label number. A matching but closed
                // cell is not selected.
                if (dayCells.get(i).date.day == day + 1 && dayCells.get(i).state == CellState.OPEN) {
                    dayCells.get(i).setSelected(true);
                    selected = true;
                } else {
                    dayCells.get(i).setSelected(false);
                }
            }
        }
        // When the requested day is missing or closed, the default rule from the constructor picks
        // the cell.
        if (!selected) {
            for (int i = 0; i < dayCells.size; i++) {
                if (dayCells.get(i) != null && (dayCells.get(i).date.day == today.day || (dayCells.get(i).date.day == dayCells.size && dayCells.get(i).state == CellState.OPEN))) {
                    dayCells.get(i).setSelected(true);
                    this.selected = dayCells.get(i).date;
                    break;
                }
            }
        }
    }

    public int getMonthOffset() {
        // A selected month equal to DateConstants.releaseDate's month and year gives 1000;
        // fourteen months later gives 1014.
        return (selected.year - DateConstants.releaseDate.year) * 12 + 1000 + (selected.month - DateConstants.releaseDate.month);
    }

    public CalendarDate getSelectedDate() {
        return selected;
    }

    public boolean canGoForward() {
        // Example: showing December while today is in January of the next year, the shown year is
        // smaller, so this returns true.
        return calendar.get(Calendar.MONTH) < today.month || calendar.get(Calendar.YEAR) < today.year;
    }

    public boolean canGoBack() {
        int calendarMonth = calendar.get(Calendar.MONTH);
        int calendarYear = calendar.get(Calendar.YEAR);

        // Returns true only while the shown month is after the release month, so going back stops
        // at the release month.
        return calendarYear > DateConstants.releaseDate.year
                || (calendarYear == DateConstants.releaseDate.year && calendarMonth > DateConstants.releaseDate.month);
    }

    public boolean isChallengeSolved() {
        return Prefs.getBoolean("challenge_solved_" + getMonthOffset());
    }

    public void setChallengeSolved(boolean solved) {
        // Acts only the first time the month is found solved. Passing false never clears the
        // stored flag.
        if (!Prefs.getBoolean("challenge_solved_" + getMonthOffset()) && solved) {

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "month_finished");
            params.put("moth_id", "" + getMonthOffset());
            // logEvent gets its own copy of params; the original map then goes to StatsClient.
            game.platformServices.logEvent("month_finished", new HashMap<String, String>(params), false);
            StatsClient.sendWithConsent(null, params);

            // The flag is stored after reporting, so later rebuilds of this month skip the report.
            Prefs.putBoolean("challenge_solved_" + getMonthOffset(), solved);
        }
    }

    /**
     * Clicks on CLOSE cells are ignored.
     */
    enum CellState {
        OPEN, CLOSE
    }

    /**
     * A day-number label that can show a highlight behind it, or an icon in place of its text.
     */
    class DayCell extends com.badlogic.gdx.scenes.scene2d.ui.Label {
        private boolean selected;
        protected CellState state;
        private com.badlogic.gdx.graphics.Color tint;
        private boolean locked;
        private CalendarDate date;

        public DayCell(CalendarDate date, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
            super("" + date.day, style);
            this.date = date;
            // A copy of the unselected text colour, restored when the cell is deselected.
            tint = style.fontColor.cpy();
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            // Starts from opaque white so the highlight is not tinted by earlier draws.
            batch.setColor(1f, 1f, 1f, 1f);
            if (selected) {
                batch.setColor(ButtonStyles.accent);
                batch.draw(selectedBg, getX(Align.center) - selectedBg.getWidth() / 2f, getY(Align.center) - selectedBg.getHeight() / 2f);
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
            if (!isLocked()) {
                super.draw(batch, parentAlpha);
            } else {
                batch.draw(lockedIcon, getX(Align.center) - lockedIcon.getWidth() / 2f, getY(Align.center) - lockedIcon.getHeight() / 2f);
            }

        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            if (selected) {
                // The colour is set on this cell's own style copy, so no other cell changes
                // colour.
                getStyle().fontColor = com.badlogic.gdx.graphics.Color.WHITE;
            } else {
                getStyle().fontColor = tint;
            }
            if (selected) {
                // Only selecting writes back; deselecting leaves MonthCalendar's selected
                // unchanged.
                MonthCalendar.this.selected = date;
            }
        }

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

    }

    /**
     * The month is zero-based, as in Calendar.MONTH. daysInMonth is set only for dates built by
     * rebuild().
     */
    public static class CalendarDate {
        public int day, month, year;
        public int daysInMonth;

        public CalendarDate() {
        }

        public CalendarDate(int day, int month, int year) {
            this.day = day;
            this.month = month;
            this.year = year;
        }

        public boolean isSameDay(CalendarDate date) {
            return date.day == day && date.month == month && date.year == year;
        }

        // true when any field of the given date is smaller than this date's
        public boolean isBefore(CalendarDate date) {
            return date.day < day || date.month < month || date.year < year;
        }
    }
}
