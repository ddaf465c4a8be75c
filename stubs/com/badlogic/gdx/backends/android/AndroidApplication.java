// Stand-in for libGDX's Android backend: an Activity that runs an ApplicationListener on the main looper,
// with libGDX's own core. Nothing is rendered: GL calls do nothing, and sounds (the headless backend's) play nothing.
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
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the listener on the Activity's main thread, posting one frame 16 ms after each render ends,
 * whereas libGDX's Android backend renders on its own GL thread through a GLSurfaceView, so here
 * render, input and lifecycle calls all share one thread.
 */
public class AndroidApplication extends Activity implements Application {
    private static final int FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConcurrentLinkedQueue<Runnable> runnables = new ConcurrentLinkedQueue<>();
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private ApplicationListener listener;
    private int width, height, logLevel = LOG_INFO;
    private float deltaTime, ppiX = 160, ppiY = 160;
    private ApplicationLogger logger;
    private GL20 gl;
    private Graphics graphics;
    private AndroidInput input;
    private Audio audio;
    private Files files;
    private Net net;
    private boolean running, firstResume = true;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            deltaTime = (now - lastFrame) / 1000f;
            lastFrame = now;
            // the runnables queued before this frame; the ones they queue wait for the next
            for (int n = runnables.size(); n > 0; n--) {
                Runnable r = runnables.poll();
                if (r == null) {
                    break;
                }
                r.run();
            }
            listener.render();
            if (running) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    /** Call from onCreate: sets the globals, makes the content view, runs create() and resize(). Frames start on resume. */
    public void initialize(ApplicationListener listener) {
        GdxNativesLoader.load();
        this.listener = listener;
        gl = noRenderer();
        graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getBackBufferWidth() {
                return width;
            }

            @Override
            public int getBackBufferHeight() {
                return height;
            }

            @Override
            public float getDeltaTime() {
                return deltaTime;
            }

            @Override
            public float getPpiX() {
                return ppiX;
            }

            @Override
            public float getPpiY() {
                return ppiY;
            }

            @Override
            public GL20 getGL20() {
                return gl;
            }
        };
        input = new AndroidInput();
        audio = new MockAudio();
        files = new AndroidFiles(getAssets(), getFilesDir().getAbsolutePath() + "/");
        net = new AndroidNet(this);
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.net = net;

        View view = new View(this) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (w > 0 && h > 0 && (w != width || h != height)) {
                    width = w;
                    height = h;
                    AndroidApplication.this.listener.resize(w, h);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (input.processor == null) {
                    return true;
                }
                // Only the first pointer goes to the processor, always as pointer 0 and button 0,
                // and at once; libGDX's Android input tracks every pointer and queues events for
                // the render thread.
                int x = (int) event.getX(), y = (int) event.getY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        input.processor.touchDown(x, y, 0, 0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        input.processor.touchDragged(x, y, 0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        input.processor.touchUp(x, y, 0, 0);
                        break;
                }
                return true;
            }
        };
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        height = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        ppiX = dm.xdpi;
        ppiY = dm.ydpi;

        // create() and resize() run here at once, usually at the display's size because the view
        // is not laid out yet; libGDX runs them on the GL thread once the surface exists.
        listener.create();
        listener.resize(width, height);
    }

    /** A GL20 that draws nothing; shaders compile and link, and each new object gets its own id. */
    private static GL20 noRenderer() {
        final int[] ids = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("equals")) {
                return proxy == args[0];
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (name.equals("toString")) {
                return "GL20 (no renderer)";
            } else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                return ++ids[0];
            } else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int query = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, query == GL20.GL_ACTIVE_ATTRIBUTES || query == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
                return null;
            }
            Class<?> type = method.getReturnType();
            if (type == String.class) {
                return "";
            } else if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            } else if (type == float.class) {
                return 0f;
            }
            return null;
        });
    }

    /** The input processor and the back key flag; the rest is the headless backend's. */
    private static class AndroidInput extends MockInput {
        /**
         * Polled touch state comes from the headless mock, which reports no touches, unlike
         * libGDX's Android input.
         */
        com.badlogic.gdx.InputProcessor processor;
        boolean catchBack;

        @Override
        public void setInputProcessor(com.badlogic.gdx.InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public com.badlogic.gdx.InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public void setCatchBackKey(boolean catchBack) {
            this.catchBack = catchBack;
        }

        @Override
        public boolean isCatchBackKey() {
            return catchBack;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        if (!firstResume) {
            synchronized (lifecycleListeners) {
                for (LifecycleListener l : lifecycleListeners) {
                    l.resume();
                }
            }
            listener.resume();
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
            synchronized (lifecycleListeners) {
                for (LifecycleListener l : lifecycleListeners) {
                    l.pause();
                }
            }
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            synchronized (lifecycleListeners) {
                for (LifecycleListener l : lifecycleListeners) {
                    l.dispose();
                }
            }
            listener.dispose();
        }
        super.onDestroy();
    }

    private boolean backCaught() {
        return input != null && input.catchBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a caught back key reaches the processor, whereas libGDX's Android input passes
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && backCaught()) {
            if (input.processor != null) {
                input.processor.keyDown(Input.Keys.BACK);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backCaught()) {
            if (input.processor != null) {
                input.processor.keyUp(Input.Keys.BACK);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backCaught()) {
            if (input.processor != null) {
                input.processor.keyDown(Input.Keys.BACK);
                input.processor.keyUp(Input.Keys.BACK);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        return net;
    }

    @Override
    public void log(String tag, String message) {
        log(tag, message, null);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) {
            // Messages go straight to android.util.Log, and the stored logger is not used and
            // stays null until set; libGDX's backend logs through its application logger, which is
            // an Android one by default.
            android.util.Log.i(tag, message, exception);
        }
    }

    @Override
    public void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) {
            android.util.Log.e(tag, message, exception);
        }
    }

    @Override
    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) {
            android.util.Log.d(tag, message, exception);
        }
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger logger) {
        this.logger = logger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return android.os.Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // libGDX's Android backend returns preferences backed by SharedPreferences instead of
        // throwing.
        throw new UnsupportedOperationException("libGDX preferences are not used");
    }

    @Override
    public Clipboard getClipboard() {
        throw new UnsupportedOperationException("the clipboard is not used");
    }

    /** Queues r to run on the render thread before the next frame; callable from any thread. */
    @Override
    public void postRunnable(Runnable r) {
        runnables.add(r);
    }

    /** Finishes the Activity, which pauses and disposes the listener. */
    @Override
    public void exit() {
        finish();
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
