package com.lanvivik.stroke.free.theme;

/**
 * Receives what happens on a board while a stroke is drawn (set with PathDrawListener.setCallback).
 */
public interface BoardListener {
    /**
     * READY_FOR_END: the last edge is drawn; WIN follows two seconds later. SHOW_ERROR: a one-way
     * edge was drawn against its direction.
     */
    enum BoardEvent { IDLE, WIN, READY_FOR_END, SHOW_ERROR }

    void onEvent(BoardEvent event);
}
