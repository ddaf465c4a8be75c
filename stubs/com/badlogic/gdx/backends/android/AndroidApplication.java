// Stand-in for libGDX's Android backend: an Activity that runs an ApplicationListener on the main looper.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.GL20;

public class AndroidApplication extends Activity {
    private static final int FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApplicationListener listener;
    private Graphics graphics;
    private Input input;
    private boolean running, firstResume = true;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            graphics.deltaTime = (now - lastFrame) / 1000f;
            lastFrame = now;
            Gdx.app.runPending();
            listener.b();
            if (running) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    /** Call from onCreate: sets the globals, makes the content view, runs create() and resize(). Frames start on resume. */
    public void initialize(ApplicationListener listener) {
        this.listener = listener;
        graphics = new Graphics();
        input = new Input();
        Application app = new Application(this);
        Files files = new Files(getAssets(), getFilesDir());
        Net net = new Net(this);
        GL20 gl = new GL20();
        Gdx.a = Gdx.app = f_2.a = app;
        Gdx.b = Gdx.graphics = f_2.b = graphics;
        Gdx.d = Gdx.input = f_2.d = input;
        Gdx.e = Gdx.files = f_2.e = files;
        Gdx.f = Gdx.net = f_2.f = net;
        Gdx.g = Gdx.gl = f_2.g = gl;

        View view = new View(this) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (w > 0 && h > 0 && (w != graphics.width || h != graphics.height)) {
                    graphics.width = w;
                    graphics.height = h;
                    AndroidApplication.this.listener.resize(w, h);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                InputProcessor p = input.processor;
                if (p == null) {
                    return true;
                }
                int x = (int) event.getX(), y = (int) event.getY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        p.a(x, y, 0, 0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        p.a(x, y, 0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        p.b(x, y, 0, 0);
                        break;
                }
                return true;
            }
        };
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        graphics.width = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        graphics.height = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        graphics.ppiX = dm.xdpi;
        graphics.ppiY = dm.ydpi;
        graphics.density = dm.density;

        listener.a();
        listener.resize(graphics.width, graphics.height);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        if (!firstResume) {
            listener.d();
        }
        firstResume = false;
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        if (listener != null && running) {
            running = false;
            handler.removeCallbacks(frame);
            listener.c();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            listener.e();
        }
        super.onDestroy();
    }

    private boolean backCaught() {
        return input != null && input.catchBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backCaught()) {
            if (input.processor != null) {
                input.processor.a(4);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backCaught()) {
            if (input.processor != null) {
                input.processor.b(4);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backCaught()) {
            if (input.processor != null) {
                input.processor.a(4);
                input.processor.b(4);
            }
            return;
        }
        super.onBackPressed();
    }
}
