/*
 * Holds one shared release date, built once as a MonthCalendar.CalendarDate, for any class that
 * implements or names this interface.
 */
package com.lanvivik.stroke.free;

import com.lanvivik.stroke.free.boardactors.MonthCalendar;

public interface DateConstants {
    MonthCalendar.CalendarDate releaseDate = new MonthCalendar.CalendarDate(1, 0, 2018);
}
