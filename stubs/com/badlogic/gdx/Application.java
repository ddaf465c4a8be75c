// Stand-in for libGDX's Application: the runnable queue, logging and exit.
package com.badlogic.gdx;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Application {
    private final android.app.Activity activity;
    private final ConcurrentLinkedQueue<Runnable> runnables = new ConcurrentLinkedQueue<>();

    public Application(android.app.Activity activity) {
        this.activity = activity;
    }

    /** Queues r to run on the render thread before the next frame; callable from any thread. */
    public void postRunnable(Runnable r) {
        runnables.add(r);
    }

    public void a(Runnable r) {
        postRunnable(r);
    }

    /** Runs the runnables queued before this call (ones they queue wait for the next frame). */
    public void runPending() {
        for (int n = runnables.size(); n > 0; n--) {
            Runnable r = runnables.poll();
            if (r == null) {
                break;
            }
            r.run();
        }
    }

    public void log(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public void a(String tag, String message) {
        log(tag, message);
    }

    /** exit: finishes the Activity (which pauses and disposes the listener) */
    public void d() {
        activity.finish();
    }
}
