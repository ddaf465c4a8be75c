package com.lanvivik.stroke.free.screens;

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

/**
 * Overlay dialog that credits the daily coin reward and draws the screen it was opened from
 * beneath a dimmed backdrop.
 */
public class DailyBonusScreen extends BaseScreen {

    /**
     * Static, so it holds for the whole process rather than per instance; while true, showIfDue
     * returns at once.
     */
    private static boolean shownThisSession = false;
    private float fadeAlpha;
    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.f.a.b.f_2 titleLabel;
    private com.badlogic.gdx.f.a.b.f_2 rewardLabel;
    private com.badlogic.gdx.f.a.b.f_2 dayLabel;
    private com.badlogic.gdx.f.a.b.j okButton;
    private com.badlogic.gdx.f.a.b.e_2 glowEffect;
    private com.badlogic.gdx.f.a.b_2 bonusIcon;
    private com.badlogic.gdx.graphics.g2d.g.a_2 activeEffect;
    private com.badlogic.gdx.graphics.g2d.g effectPool;
    private int bonusDay;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

    /**
     * Returns true only on the path that opens the bonus screen; the first-run path stores today
     * and returns false.
     */
    public static boolean showIfDue(GameCore game) {
        // Any of these conditions skips the date check entirely, so no stored date is read or
        // written either.
        if (shownThisSession || game.skipDailyBonus || GameSettings.getInstance().isHintCountNow()) {
            return false;
        }

        GregorianCalendar calendar = new GregorianCalendar();
        CalendarDate lastBonusDate = new CalendarDate();
        CalendarDate currentDate = new CalendarDate();
        currentDate.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0); the stored month uses the same base, so
        // comparisons stay consistent.
        currentDate.month = calendar.get(Calendar.MONTH);
        currentDate.day = calendar.get(Calendar.DAY_OF_MONTH);

        // A component of -1 marks a missing stored date and is checked below.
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
            // Today is stored before the screen is created, so the stored date already holds the
            // current date when the screen appears.
            Prefs.putNumber("daily_bonus_y", currentDate.year);
            Prefs.putNumber("daily_bonus_m", currentDate.month);
            Prefs.putNumber("daily_bonus_d", currentDate.day);

            // The prize amount arrives as bonusDay, and the constructor credits it immediately, so
            // creating the screen is what grants the reward.
            DailyBonusScreen bonusScreen = new DailyBonusScreen(game, GameSettings.getInstance().getPrizeDaily());
            game.getCurrentScreen()
                .navigateTo(bonusScreen);

            return true;
        } else {
            return false;
        }
    }

    public DailyBonusScreen(GameCore game, int bonusDay) {
        super(game);
        // Coins are added at construction, not when OK is pressed; every new instance credits them
        // again.
        GameSettings.getInstance().addCoins(bonusDay);
        effectPool = new com.badlogic.gdx.graphics.g2d.g(game.fairyManager.bonusEffect, 1, 2);
        this.bonusDay = bonusDay;
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(true);
        transparent = true;
        // Captured before navigation so render can draw it underneath and handleBack can return to
        // it.
        previousScreen = game.getCurrentScreen();
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {
        bonusIcon = new com.badlogic.gdx.f.a.b_2() {
            @Override
            public void a(float time) {
                super.a(time);
                g(v() + 0.3F);
            }

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                batch.a(1.0F, 1.0F, 1.0F, w().L * parentAlpha);
                batch.a(game.fairyManager.bonusIconRegion, k(), l(), r(), s(), m(), n(), t(), u(), v());
            }
        };
        bonusIcon.c(game.fairyManager.bonusIconRegion.d(), game.fairyManager.bonusIconRegion.e());
        bonusIcon.d(bonusIcon.m() / 2.0F, bonusIcon.n() / 2.0F);
        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float alpha = batch.e();
                batch.a(1.0F, 1.0F, 1.0F, w().L * parentAlpha);
                batch.a(game.fairyManager.dialogRegion, k(), l(), r(), s(), m(), n(), t(), u(), v());
                batch.a(alpha);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                return game.fairyManager.dialogRegion.d();
            }

            @Override
            public float L() {
                return game.fairyManager.dialogRegion.e();
            }
        };
        titleLabel = new com.badlogic.gdx.f.a.b.f_2(Localization.dailyBonusText,
            new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.mainFont, com.badlogic.gdx.graphics.b_2.b));
        titleLabel.d(titleLabel.m() / 2.0F, titleLabel.n() / 2.0F);
        titleLabel.e(1);
        rewardLabel = new com.badlogic.gdx.f.a.b.f_2("+" + bonusDay, new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.mainFont,
            new com.badlogic.gdx.graphics.b_2(0.27450982F, 0.80784315F, 0.6745098F, 1.0F)));
        rewardLabel.d(titleLabel.m() / 2.0F, titleLabel.n() / 2.0F);
        rewardLabel.e(1);
        dayLabel = new com.badlogic.gdx.f.a.b.f_2(" " + Localization.hintText,
            new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.mainFont,
                new com.badlogic.gdx.graphics.b_2(0.25882354F, 0.28235295F, 0.32156864F, 1.0F)));
        dayLabel.d(titleLabel.m() / 2.0F, titleLabel.n() / 2.0F);
        dayLabel.e(1);
        com.badlogic.gdx.f.a.b.j.a_2 style = new com.badlogic.gdx.f.a.b.j.a_2();
        style.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.buttonRegion);
        style.m = game.fairyManager.mainFont;
        style.n = ButtonStyles.normalColor;
        style.o = ButtonStyles.pressedColor;
        okButton = new com.badlogic.gdx.f.a.b.j(Localization.okText, style);
        okButton.c(true);
        okButton.d(okButton.m() / 2.0F, okButton.n() / 2.0F);
        okButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                handleBack();
                // The event name is built from the screen type, for example "DAILY_SCREEN_btn_ok".
                game.eventLogger.logEvent(getScreenType().name() + "_btn_ok");
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                okButton.a(ButtonStyles.pressedColor);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                okButton.a(ButtonStyles.normalColor);
            }
        });
        glowEffect = new com.badlogic.gdx.f.a.b.e_2(game.fairyManager.rewardRegion) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                batch.a(1.0F, 1.0F, 1.0F, w().L);
                super.a(batch, w().L * parentAlpha);
                if (t() > 1.0F) {
                    // Overlay alpha is (t() - 1) * 7 capped at 1: t() = 1.1 gives 0.7, and from
                    // about 1.143 upward it stays at 1.
                    batch.a(1.0F, 1.0F, 1.0F, Math.min((t() - 1.0F) * 7.0F, 1.0F));
                    batch.a(game.fairyManager.rewardOverlayRegion, k(), l(), r(), s(), m(), n(), t(), u(), v());
                }
                batch.a(com.badlogic.gdx.graphics.b_2.c);
            }
        };
        glowEffect.e(4);
        glowEffect.d(glowEffect.m() / 2.0F, 0.0F);
    }

    @Override
    public void layoutUi() {
        panel.W();
        if (GameConfig.isDebug) {
            panel.f(0.6F);
        }

        com.badlogic.gdx.f.a.b.d_2 table = new com.badlogic.gdx.f.a.b.d_2();
        table.c(true);
        table.b(rewardLabel);
        table.b(dayLabel);
        table.W();

        titleLabel.a(panel.K() / 2.0F, panel.L() * 0.23F, 1);
        table.a(panel.K() / 2.0F, panel.L() / 2.0F, 1);
        okButton.a(panel.K() / 2.0F, panel.L() * 0.8F, 1);

        panel.b(okButton);
        panel.b(titleLabel);
        panel.b(table);
        // The 30 added here matches the -30 in the panel's first action below.
        panel.a(virtualWidth / 2.0F - panel.m() / 2.0F * panel.t(),
            virtualHeight / 2.0F - panel.n() / 2.0F * panel.u() + 30.0F);
        bonusIcon.a(virtualWidth / 2.0F, panel.l(), 1);
        stage.b(bonusIcon);
        stage.b(panel);
        panel.b(1.0F, 1.0F, 1.0F, 0.0F);
        panel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0.0F, -30.0F, 0.3F, com.badlogic.gdx.math.d_2.G),
            com.badlogic.gdx.f.a.a.a_2.b(0.3F)), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                // glowEffect joins the panel only at this point, after the panel's opening actions
                // have finished.
                glowEffect.a(panel.K() / 2.0F, 0.0F, 4);
                panel.b(glowEffect);
                titleLabel.x();
            }

        })));
        titleLabel.b(1.0F, 1.0F, 1.0F, 0.0F);
        titleLabel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333F),
            com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4F))));
        rewardLabel.b(1.0F, 1.0F, 1.0F, 0.0F);
        rewardLabel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333F),
            com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4F))));
        dayLabel.b(1.0F, 1.0F, 1.0F, 0.0F);
        dayLabel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333F),
            com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4F))));
        glowEffect.f(0.5F);
        glowEffect.b(1.0F, 1.0F, 1.0F, 0.0F);
        glowEffect.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2
            .a(panel.K() / 2.0F, 0.0F, 2, 0.13F),
            com.badlogic.gdx.f.a.a.a_2.b(0.13F),
            com.badlogic.gdx.f.a.a.a_2.b(0.62F, 0.62F, 0.13F)), com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2
            .a(panel.K() / 2.0F, 0.0F, 1, 0.23F),
            com.badlogic.gdx.f.a.a.a_2.b(1.2F, 1.2F, 0.23F), com.badlogic.gdx.f.a.a.a_2.a(
            new Runnable() {
                @Override
                public void run() {
                    // This callback is the only place activeEffect is assigned; until it runs,
                    // render and handleBack see null.
                    activeEffect = effectPool.c();
                    activeEffect.a(bonusIcon.a(1),
                        bonusIcon.b(1));
                    activeEffect.a();
                    // The sound starts together with the effect, and handleBack stops all sounds
                    // when the dialog closes.
                    SoundManager.play(SoundManager.bonusSound);
                }
            })), com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2
            .b(0.95F, 0.95F, 0.15F)), com.badlogic.gdx.f.a.a.a_2
            .b(1.0F, 1.0F, 0.1F)));
        bonusIcon.b(1.0F, 1.0F, 1.0F, 0.0F);
        bonusIcon.f(0.2F);
        bonusIcon.a(com.badlogic.gdx.f.a.a.a_2
            .a(com.badlogic.gdx.f.a.a.a_2.c(0.5F),
                com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(1.0F, 1.0F, 0.2F),
                    com.badlogic.gdx.f.a.a.a_2.b(0.2F))));
        okButton.f(0.9F);
        okButton.a(new com.badlogic.gdx.graphics.b_2(1.0F, 1.0F, 1.0F, 0.0F));
        okButton.a(com.badlogic.gdx.f.a.a.a_2
            .a(com.badlogic.gdx.f.a.a.a_2.c(0.466F),
                com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0.3F),
                    com.badlogic.gdx.f.a.a.a_2.b(1.0F, 1.0F, 0.3F))));
    }

    @Override
    public void a(float delta) {
        // The previous screen is drawn first so the dim backdrop and dialog end up on top of it.
        previousScreen.render(delta);
        camera.a();
        batch.a(camera.f);
        shapeRenderer.a(camera.f);
        // The backdrop opacity starts at 0, the field default, and is pinned at exactly 0.5 once
        // it reaches 0.49; below that it is recomputed from 0.5 and 0.1 on each frame.
        if (fadeAlpha < 0.49F) {
            fadeAlpha = com.badlogic.gdx.math.d_2.h.a(fadeAlpha, 0.5F, 0.1F);
        } else {
            fadeAlpha = 0.5F;
        }

        // 3042 is GL_BLEND
        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapeRenderer.a(batch.i());
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        shapeRenderer.a(0.0F, 0.0F, 0.0F, fadeAlpha);
        shapeRenderer.b(0.0F, 0.0F, virtualWidth, virtualHeight);
        shapeRenderer.e();
        // Blending is enabled only around the translucent backdrop fill, so fadeAlpha has an
        // effect there.
        com.badlogic.gdx.f_2.g.glDisable(3042);
        stage.a(delta);
        stage.a();
        batch.a();
        // Skipped until the glow sequence's callback has created the effect.
        if (activeEffect != null && !activeEffect.e()) {
            activeEffect.a(batch,
                com.badlogic.gdx.f_2.b.f());
            if (activeEffect.e()) {
                activeEffect.b();
            }
        }

        batch.b();
    }

    @Override
    public boolean handleBack() {
        // May still be null if OK is pressed before the glow sequence's callback has run.
        if (activeEffect != null) {
            activeEffect.g();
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
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
