/*
 * Shows the logo centered on the theme background for a short time, then returns to the screen it
 * was created with. It leaves on the first of several triggers: a tap on the stage, a 300 ms
 * background thread that onShow starts when no screen view is pending, or three seconds of
 * rendered time. One second in, it asks the ad manager for an interstitial.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanvivik.stroke.free.theme.ButtonStyles;

public class LoadScreen extends BaseScreen {
    private boolean finished;
    private boolean readyFired;

    private float elapsed;
    private float readyTimer;
    private float logoWidth;
    private float logoHeight;
    private Sprite logoRegion;

    public LoadScreen(BaseScreen previousScreen) {
        super(previousScreen.game);

        logoRegion = game.assets.logo;
        // handleBack returns to this screen.
        this.previousScreen = previousScreen;

        // The logo is a square a quarter of the virtual width wide.
        logoWidth = virtualWidth * 0.25f;
        logoHeight = logoWidth;

        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                handleBack();
            }
        });
    }

    @Override
    public void onShow() {
        // Read before super.onShow() runs, so the choice uses the value on entry.
        boolean fakeLoading = !screenViewPending;

        super.onShow();

        if(fakeLoading) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The sleep happens off the render thread, and postRunnable moves handleBack
                    // back onto it, where screen changes run.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            handleBack();
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void render(float delta) {
        // Once finished is set, this screen stops drawing.
        if (finished) return;

        Gdx.gl.glClearColor(ButtonStyles.backgroundColor.r, ButtonStyles.backgroundColor.g, ButtonStyles.backgroundColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        stage.act(delta);

        // The logo. Pretty! :)
        batch.begin();
        batch.setColor(1,1,1,1);
        batch.draw(logoRegion,
                virtualWidth/2f - logoWidth/2f,
                virtualHeight/2f - logoHeight/2f,
                logoWidth, logoHeight);
        batch.end();

        stage.draw();

        // Notify the ad manager after one second and leave after three.
        elapsed += delta;
        readyTimer += delta;
        // readyFired limits the interstitial request to one call. 1000 / 1000f is 1.0 second of
        // summed frame deltas.
        if(readyTimer > 1000 / 1000f && !readyFired) {
            readyFired = true;
            game.adManager.showInterstitial("onResume");
        }

        if(elapsed > 3000/1000f && !finished) {
            // Setting finished also stops later frames, so the timer calls handleBack once.
            finished = true;
            handleBack();
        }
    }

    @Override
    public boolean handleBack() {
        // Navigates to the stored previous screen and returns false.
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LOAD_SCREEN;
    }
}
