package com.lanvivik.stroke.free;

import com.lanvivik.stroke.free.screens.date.DateTime;

public interface DateConstants {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * instance.
     */
    DateTime.CalendarDate releaseDate = new DateTime.CalendarDate(1, 0, 2018);
}
