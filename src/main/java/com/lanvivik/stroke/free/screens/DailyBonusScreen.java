/*
 * Shows a one-time daily reward dialog over whichever screen is current. It credits the coins and
 * animates a panel, a spinning icon, a glow and a particle burst. showIfDue compares today's date
 * with a date kept in Prefs. When a bonus is due, it builds this screen; the constructor grants
 * the coins at once and captures the screen underneath as previousScreen. render draws that
 * previous screen first, then a darkening overlay, the stage and the particle effect. handleBack
 * releases the effect and returns to previousScreen.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.boardactors.MonthCalendar.CalendarDate;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.GameSettings;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DailyBonusScreen extends BaseScreen {

    private static boolean shownThisSession = false;
    private float fadeAlpha;
    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup panel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label rewardLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label dayLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton okButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image glowEffect;
    private com.badlogic.gdx.scenes.scene2d.Actor bonusIcon;
    private com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect activeEffect;
    private com.badlogic.gdx.graphics.g2d.ParticleEffectPool effectPool;
    private int bonusDay;
    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;

    /**
     * Returns true only when it has switched to a new bonus screen. It returns false without
     * touching Prefs when the session flag or game.skipDailyBonus is set, or when GameSettings
     * reports isHintCountNow. Otherwise it reads the stored year, month and day and compares them
     * with today's date.
     */
    public static boolean showIfDue(GameCore game) {
        if (shownThisSession || game.skipDailyBonus || GameSettings.getInstance().isHintCountNow()) {
            return false;
        }

        // Calendar.MONTH is zero-based, so January is stored as 0. The stored values are compared
        // as they are, so they must come from the same Calendar fields each time.
        GregorianCalendar calendar = new GregorianCalendar();
        CalendarDate lastBonusDate = new CalendarDate();
        CalendarDate currentDate = new CalendarDate();
        currentDate.year = calendar.get(Calendar.YEAR);
        currentDate.month = calendar.get(Calendar.MONTH);
        currentDate.day = calendar.get(Calendar.DAY_OF_MONTH);

        lastBonusDate.year = (int) Prefs.getNumber("daily_bonus_y");
        lastBonusDate.month = (int) Prefs.getNumber("daily_bonus_m");
        lastBonusDate.day = (int) Prefs.getNumber("daily_bonus_d");

        // No stored date yet: remember today without granting a bonus
        if (lastBonusDate.year == -1 || lastBonusDate.month == -1 || lastBonusDate.day == -1) {
            Prefs.putNumber("daily_bonus_y", currentDate.year);
            Prefs.putNumber("daily_bonus_m", currentDate.month);
            Prefs.putNumber("daily_bonus_d", currentDate.day);
            return false;
        } else if (currentDate.isBefore(lastBonusDate)) {
            Prefs.putNumber("daily_bonus_y", currentDate.year);
            Prefs.putNumber("daily_bonus_m", currentDate.month);
            Prefs.putNumber("daily_bonus_d", currentDate.day);

            // The prize amount from getPrizeDaily is passed as bonusDay. The constructor adds it
            // to the coins, so building this screen is what grants the reward.
            DailyBonusScreen bonusScreen = new DailyBonusScreen(game, GameSettings.getInstance().getPrizeDaily());
            // The constructor runs before this navigateTo, so getCurrentScreen() inside it still
            // returns the screen being covered, which becomes previousScreen.
            game.getCurrentScreen()
                .navigateTo(bonusScreen);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Coins are added here, once per construction, before any UI exists. transparent is set and
     * previousScreen is captured before buildUi and layoutUi run. The particle pool starts with
     * room for one effect and holds at most two freed ones.
     */
    public DailyBonusScreen(GameCore game, int bonusDay) {
        super(game);
        GameSettings.getInstance().addCoins(bonusDay);
        effectPool = new com.badlogic.gdx.graphics.g2d.ParticleEffectPool(game.assets.bonusEffect, 1, 2);
        this.bonusDay = bonusDay;
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        transparent = true;
        previousScreen = game.getCurrentScreen();
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {
        bonusIcon = new com.badlogic.gdx.scenes.scene2d.Actor() {
            @Override
            public void act(float time) {
                super.act(time);
                // Rotation grows by 0.3 degrees per act call, not per second, so spin speed
                // follows the frame rate.
                setRotation(getRotation() + 0.3F);
            }

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                batch.setColor(1.0F, 1.0F, 1.0F, getColor().a * parentAlpha);
                batch.draw(game.assets.bonusIconRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        };
        bonusIcon.setSize(game.assets.bonusIconRegion.getWidth(), game.assets.bonusIconRegion.getHeight());
        bonusIcon.setOrigin(bonusIcon.getWidth() / 2.0F, bonusIcon.getHeight() / 2.0F);
        panel = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The batch's packed colour is saved before the dialog background is tinted and
                // restored after it. The children drawn by super.draw then start from the original
                // tint rather than the panel's alpha.
                float alpha = batch.getPackedColor();
                batch.setColor(1.0F, 1.0F, 1.0F, getColor().a * parentAlpha);
                batch.draw(game.assets.dialogRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(alpha);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                return game.assets.dialogRegion.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.dialogRegion.getHeight();
            }
        };
        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.dailyBonusText,
            new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.mainFont, com.badlogic.gdx.graphics.Color.BLACK));
        titleLabel.setOrigin(titleLabel.getWidth() / 2.0F, titleLabel.getHeight() / 2.0F);
        titleLabel.setAlignment(Align.center);
        // Shows the coin amount with a plus sign, for example "+5" when bonusDay is 5.
        rewardLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("+" + bonusDay, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.mainFont,
            new com.badlogic.gdx.graphics.Color(0.27450982F, 0.80784315F, 0.6745098F, 1.0F)));
        rewardLabel.setOrigin(titleLabel.getWidth() / 2.0F, titleLabel.getHeight() / 2.0F);
        rewardLabel.setAlignment(Align.center);
        dayLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(" " + Localization.hintText,
            new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.mainFont,
                new com.badlogic.gdx.graphics.Color(0.25882354F, 0.28235295F, 0.32156864F, 1.0F)));
        dayLabel.setOrigin(titleLabel.getWidth() / 2.0F, titleLabel.getHeight() / 2.0F);
        dayLabel.setAlignment(Align.center);
        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        style.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.buttonRegion);
        style.font = game.assets.mainFont;
        style.fontColor = ButtonStyles.normalColor;
        style.downFontColor = ButtonStyles.pressedColor;
        okButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.okText, style);
        okButton.setTransform(true);
        okButton.setOrigin(okButton.getWidth() / 2.0F, okButton.getHeight() / 2.0F);
        // clicked runs handleBack first and then logs an event named after the screen type, for
        // example "DAILY_SCREEN_btn_ok".
        okButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                handleBack();
                game.platformServices.logEvent(getScreenType().name() + "_btn_ok");
            }

            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // The pressed tint is applied on touch down and removed on touch up. Each press
                // therefore restores normalColor, even when the touch ends outside the button.
                okButton.setColor(ButtonStyles.pressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                okButton.setColor(ButtonStyles.normalColor);
            }
        });
        glowEffect = new com.badlogic.gdx.scenes.scene2d.ui.Image(game.assets.rewardRegion) {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The base image is drawn with the actor's own alpha. A second texture is overlaid
                // only while the scale is above 1, so it shows during the growth toward 1.2.
                batch.setColor(1.0F, 1.0F, 1.0F, getColor().a);
                super.draw(batch, getColor().a * parentAlpha);
                if (getScaleX() > 1.0F) {
                    // Overlay alpha is (getScaleX() - 1) * 7 capped at 1: getScaleX() = 1.1 gives 0.7, and from
                    // about 1.143 upward it stays at 1.
                    batch.setColor(1.0F, 1.0F, 1.0F, Math.min((getScaleX() - 1.0F) * 7.0F, 1.0F));
                    batch.draw(game.assets.rewardOverlayRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
        };
        glowEffect.setAlign(Align.bottom);
        // The origin sits at the bottom centre, so scaling grows the glow upward from its anchor.
        glowEffect.setOrigin(glowEffect.getWidth() / 2.0F, 0.0F);
    }

    @Override
    public void layoutUi() {
        // In debug builds the panel is drawn at 60% scale. The centring formula below multiplies
        // by the scale, so the shrunken panel stays centred.
        panel.pack();
        if (GameConfig.isDebug) {
            panel.setScale(0.6F);
        }

        com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup table = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup();
        table.setTransform(true);
        table.addActor(rewardLabel);
        table.addActor(dayLabel);
        table.pack();

        // Children are placed in panel-local coordinates with y increasing upward. The title is
        // centred at 23% of the preferred height, the reward row at 50% and the button at 80%, so
        // the button sits above the title.
        titleLabel.setPosition(panel.getPrefWidth() / 2.0F, panel.getPrefHeight() * 0.23F, Align.center);
        table.setPosition(panel.getPrefWidth() / 2.0F, panel.getPrefHeight() / 2.0F, Align.center);
        okButton.setPosition(panel.getPrefWidth() / 2.0F, panel.getPrefHeight() * 0.8F, Align.center);

        panel.addActor(okButton);
        panel.addActor(titleLabel);
        panel.addActor(table);
        // The panel is centred and then raised by 30 units. The intro moveBy of -30 brings it back
        // to centre. For example, with virtualWidth 480 and a 400-wide panel at scale 1, x is 240
        // - 200 = 40.
        panel.setPosition(virtualWidth / 2.0F - panel.getWidth() / 2.0F * panel.getScaleX(),
            virtualHeight / 2.0F - panel.getHeight() / 2.0F * panel.getScaleY() + 30.0F);
        // The icon's centre is placed at the screen's horizontal centre and at the panel's
        // starting bottom edge. This is measured before the panel slides down.
        bonusIcon.setPosition(virtualWidth / 2.0F, panel.getY(), Align.center);
        // The icon is added before the panel, so the panel draws on top of it.
        stage.addActor(bonusIcon);
        stage.addActor(panel);
        panel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, -30.0F, 0.3F, com.badlogic.gdx.math.Interpolation.circle),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
            @Override
            public void run() {
                // The glow joins the panel only after the 0.3-second slide and fade finish. Its
                // actions, queued further down, do not advance until then because an actor off the
                // stage is never acted. titleLabel is then moved in front of the glow.
                glowEffect.setPosition(panel.getPrefWidth() / 2.0F, 0.0F, Align.bottom);
                panel.addActor(glowEffect);
                titleLabel.toFront();
            }

        })));
        // Each label stays invisible for 0.1333 seconds and then fades in over 0.4 seconds. Once
        // opaque, the repeated fadeIn leaves it at full alpha.
        titleLabel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        titleLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333F),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4F))));
        rewardLabel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        rewardLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333F),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4F))));
        dayLabel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        dayLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333F),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4F))));
        glowEffect.setScale(0.5F);
        glowEffect.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        // The glow first rises to top-aligned at the panel's bottom centre, fading in and scaling
        // to 0.62 over 0.13 seconds. It then recentres and grows to 1.2 over 0.23 seconds.
        glowEffect.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions
            .moveToAligned(panel.getPrefWidth() / 2.0F, 0.0F, Align.top, 0.13F),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.13F),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.62F, 0.62F, 0.13F)), com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions
            .moveToAligned(panel.getPrefWidth() / 2.0F, 0.0F, Align.center, 0.23F),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.2F, 1.2F, 0.23F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(
            new Runnable() {
                @Override
                public void run() {
                    // A run action inside parallel fires as soon as that parallel starts. The
                    // particle burst and sound therefore begin with the growth step, at the icon's
                    // current centre.
                    activeEffect = effectPool.obtain();
                    activeEffect.setPosition(bonusIcon.getX(Align.center),
                        bonusIcon.getY(Align.center));
                    activeEffect.start();
                    SoundManager.play(SoundManager.bonusSound);
                }
            })), com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions
            .scaleTo(0.95F, 0.95F, 0.15F)), com.badlogic.gdx.scenes.scene2d.actions.Actions
            .scaleTo(1.0F, 1.0F, 0.1F)));
        bonusIcon.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        // The icon waits 0.5 seconds, then scales from 0.2 to full size while fading in over 0.2
        // seconds.
        bonusIcon.setScale(0.2F);
        bonusIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions
            .sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F, 1.0F, 0.2F),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F))));
        // The button appears last, after a 0.466-second delay, fading in and growing from 0.9 to 1
        // over 0.3 seconds.
        okButton.setScale(0.9F);
        okButton.setColor(new com.badlogic.gdx.graphics.Color(1.0F, 1.0F, 1.0F, 0.0F));
        okButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions
            .sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.466F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F, 1.0F, 0.3F))));
    }

    @Override
    public void render(float delta) {
        // The covered screen is rendered first each frame, so this dialog looks like an overlay
        // rather than a separate screen.
        previousScreen.render(delta);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        // fadeAlpha moves part of the way toward 0.5 on every frame, using the fixed factor 0.1
        // rather than delta. Once it reaches 0.49 it snaps to exactly 0.5.
        if (fadeAlpha < 0.49F) {
            fadeAlpha = com.badlogic.gdx.math.Interpolation.slowFast.apply(fadeAlpha, 0.5F, 0.1F);
        } else {
            fadeAlpha = 0.5F;
        }

        // Blending must be enabled for the half-transparent black rectangle to darken the previous
        // screen instead of replacing it. It is turned off again before the stage draws.
        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0.0F, 0.0F, 0.0F, fadeAlpha);
        shapeRenderer.rect(0.0F, 0.0F, virtualWidth, virtualHeight);
        shapeRenderer.end();
        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);
        stage.act(delta);
        stage.draw();
        batch.begin();
        // The effect is drawn only while incomplete. It is drawn after stage.draw, so the
        // particles appear above the dialog.
        if (activeEffect != null && !activeEffect.isComplete()) {
            activeEffect.draw(batch,
                com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            if (activeEffect.isComplete()) {
                activeEffect.reset();
            }
        }

        batch.end();
    }

    @Override
    public boolean handleBack() {
        // The effect goes back to the pool, and all sounds stop, before the screen switches back.
        if (activeEffect != null) {
            activeEffect.free();
        }

        SoundManager.stopAll();
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return ScreenType.DAILY_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }
}
