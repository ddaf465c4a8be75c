package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.c.d_2;
import com.badlogic.gdx.f.a.f_2;
import com.badlogic.gdx.graphics.glutils.r;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import java.util.HashMap;

/**
 * Settings panel drawn on top of the screen it was opened from. It is marked transparent, and
 * render draws previousScreen first, so the panel appears as an overlay.
 */
public class SettingsScreen extends BaseScreen implements BaseScreen.ScreenListener {
    private l table;
    private SettingsButton rateButton;
    private SettingsButton termsButton;
    private SettingsButton policyButton;
    private SettingsButton contactButton;
    private SettingsButton removeAdsButton;
    private SettingsButton restoreButton;
    private float minWidth = virtualWidth * 0.4f;
    private float rowHeight = 70;
    private float padding = 20;
    private float buttonScale = 0.7f;
    private float panelX, panelY;
    private r renderer;
    private d_2 buttonListener;

    public SettingsScreen(final GameCore game, float panelX, float panelY) {
        super(game);

        this.panelX = panelX;
        this.panelY = panelY;

        transparent = true;

        renderer = new r();
        renderer.a(true);

        // Captured before this screen becomes current. handleBack returns here, and render draws
        // it underneath, so it must be set before either runs.
        previousScreen = game.getCurrentScreen();

        // слушаем нажатия на кнопки
        buttonListener = new d_2() {
            @Override
            public boolean a(f_2 event, float x, float y, int pointer, int button) {
                ((com.badlogic.gdx.f.a.b.a_2) event.d()).w().L = 0.6f;
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                ((com.badlogic.gdx.f.a.b.a_2) event.d()).w().L = 1.0f;
            }

            @Override
            public void b(f_2 event, float x, float y) {
                com.badlogic.gdx.f.a.b.a_2 actor = (com.badlogic.gdx.f.a.b.a_2) event.d();

                // Buttons are matched by the instances created in buildUi. Only actors that
                // received buttonListener reach this method, and anything unmatched is ignored.
                if (actor.equals(rateButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_rate");
                    // GameCore.sessionId is passed on only when requestReview returns false.
                    if (!game.eventLogger.requestReview()) {
                        com.badlogic.gdx.f_2.f.a(GameCore.sessionId);
                    }
                }
                else if (actor.equals(termsButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_terms");
                    com.badlogic.gdx.f_2.f.a(GameCore.termsUrl);
                }
                else if (actor.equals(policyButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_policy");
                    com.badlogic.gdx.f_2.f.a(GameCore.privacyPolicyUrl);
                }
                else if (actor.equals(removeAdsButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_remove_ads");
                    game.purchases.buyRemoveAds();
                }
                // отправляем письмо на поддержку
                else if (actor.equals(contactButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_contact");
                    game.eventLogger.sendEmail(GameCore.supportEmail, "One Line Support", "");
                }
                else if (actor.equals(restoreButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_restore");
                    game.purchases.restorePurchases();
                }
            }
        };

        // buildUi creates table and the buttons. layoutUi and the outside-tap listener below both
        // read table, so this order is required.
        buildUi();
        layoutUi();

        // при нажатии на внешнюю область экрана - возвращаемся назад
        stage.a(new d_2() {
            @Override
            public boolean a(f_2 event, float x, float y, int pointer, int button) {
                // A press outside the table's four edges goes back. A press inside falls through
                // to the buttons, and both paths still call super.
                if (x < table.k() || x > table.a(16) ||
                        y < table.l() || y > table.b(2)) {
                    handleBack();
                }
                return super.a(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void buildUi() {

        // главный набор виджетов
        table = new l();
        table.I();

        // стиль кнопок настроек
        com.badlogic.gdx.f.a.b.j.a_2 style = new com.badlogic.gdx.f.a.b.j.a_2();
        style.m = game.fairyManager.mainFont;
        style.n = ButtonStyles.textColor;

        // заголовок
        HeaderLine header = new HeaderLine(Localization.settingsText, new com.badlogic.gdx.f.a.b.f_2.a_2(style.m, style.n));
        header.i(buttonScale);

        // кнопка оценки игры
        rateButton = new SettingsButton(Localization.writeReviewText, style, false, false);
        rateButton.a(buttonListener);

        // условия использования
        termsButton = new SettingsButton(Localization.termsOfServiceText, style, true, false);
        termsButton.a(buttonListener);

        // политика конфиденциальности
        policyButton = new SettingsButton(Localization.privacyPolicyText, style, true, false);
        policyButton.a(buttonListener);

        // create "no ads" button
        removeAdsButton = new SettingsButton(Localization.removeAdsText, style, false, true);
        removeAdsButton.a(buttonListener);

        // для Apple позволяем восстановить покупки
        restoreButton = new SettingsButton(Localization.restorePurchasesText, style, false, true);
        restoreButton.a(buttonListener);

        // отправляем нам сообщение
        contactButton = new SettingsButton(Localization.contactUsText, style, true, false);
        contactButton.a(buttonListener);

        // добавляем кнопки на панель
        table.J().b(header);
        table.J().b(new Spacer(10, 10));
        table.J().b(rateButton);
        table.J().b(policyButton);
        table.J().b(termsButton);

        table.J().b(new Spacer(10, rateButton.n() * 0.6f));
        // Remove-ads is only offered while ads are on. After a remove_ads purchase,
        // onPurchaseCallback sets noAds, so the next build leaves it out.
        if (!game.noAds) {
            table.J().b(removeAdsButton);
        }
        // Restore is only added on IPHONE. Unlike the other rows it is passed to table.b directly,
        // and so are both debug buttons.
        if (game.platform == GameCore.Platform.IPHONE) {
            table.b(restoreButton);
        }
        table.J().b(contactButton);


        // в отладочном режиме добавляем служебные кнопки
        if (GameCore.debugMode) {
            table.J().b(new Spacer(10, rateButton.n() * 0.6f));

            // отладочный переключатель "fast level"
            String title;
            if (Prefs.getBoolean("debug")) {
                title = "fast level ON";
            } else {
                title = "fast level OFF";
            }

            final SettingsButton fastLevelButton = new SettingsButton(title, style, false, true);
            fastLevelButton.a(new d_2() {
                @Override
                public void b(f_2 event, float x, float y) {
                    // Flips the stored flag, then rereads it so the label always matches what was
                    // saved.
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));

                    String title;
                    if (Prefs.getBoolean("debug")) {
                        title = "fast level ON";
                    } else {
                        title = "fast level OFF";
                    }
                    fastLevelButton.getLabel().a(title);
                }
            });
            table.b(fastLevelButton);

            // эта кнопка по циклу меняет локаль и позволяет проверить локализации
            int locale = (int) Prefs.getNumber("_locale");
            // A negative stored locale is reset to 0 and saved back, because it is used as an
            // index into Localization.locales.
            if (locale < 0) {
                locale = 0;
                Prefs.putNumber("_locale", locale);
            }
            final SettingsButton localeButton = new SettingsButton("language " + Localization.locales[locale], style, false, false);
            localeButton.a(new d_2() {
                @Override
                public void b(f_2 event, float x, float y) {
                    // Cycles through the locales and wraps to 0. For example, with 3 locales, 2
                    // goes to 0. Only the saved index changes, which is why a restart is
                    // requested.
                    int locale = (int) Prefs.getNumber("_locale") + 1;
                    if (locale >= Localization.locales.length) {
                        locale = 0;
                    }
                    Prefs.putNumber("_locale", locale);
                    localeButton.getLabel().a("language " + Localization.locales[locale]);
                    game.eventLogger.showMessage("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            table.b(localeButton);
        }

        table.J().b(new Spacer(10, rateButton.n() * 0.6f));
        table.W();

        table.d(table.m(), 0);

        // Runs after the table size is set, so every SettingsButton calls j_() again with its
        // final layout.
        for (int i = 0; i < table.E().b; i++) {
            if (table.E().a(i) instanceof SettingsButton) {
                ((SettingsButton) table.E().a(i)).j_();
            }
        }
    }

    // Расставка чего и как подлежит отрисовке.
    @Override
    public void layoutUi() {
        // Offsets the panel from the given point. With padding 20, x is panelX + 10 and y is
        // panelY + 14.
        table.a(panelX + padding / 2f, panelY + padding * 0.7f, 20);
        stage.b(table);
    }

    @Override
    public void render(float delta) {
        // рисуем экран из которого перешли на текущий
        previousScreen.render(delta);

        // обновляем сцену
        stage.a(delta);

        // включаем смешивание для прозрачных цветов
        com.badlogic.gdx.f_2.g.glEnable(3042);

        // рисуем фоновую подложку
        camera.a();
        batch.a(camera.f);
        renderer.a(camera.f);
        renderer.a(r.a_2.Filled);

        // эффект тени
        renderer.a(0, 0, 0, 0.25f);
        // The 0.25 alpha shade over the whole virtual screen darkens the previous screen. It only
        // blends because blending was enabled above.
        renderer.b(0f, 0f, virtualWidth, virtualHeight);

        // нижняя часть панели
        renderer.a(com.badlogic.gdx.graphics.b_2.c);
        // The bottom band, rowHeight tall, is filled in a separate colour. It is built from a
        // strip, a rectangle, a circle of radius padding and a triangle.
        renderer.b(table.k() + padding, table.l(), table.m() - padding, padding);
        renderer.b(table.k(), table.l() + padding, table.m(), rowHeight - padding);
        // левый нижний угол
        renderer.a(table.k() + padding, table.l() + padding, padding);
        // уголок у правого нижнего края
        renderer.a(table.k() + table.m() - padding, table.l(), table.k() + table.m(), table.l(),
                table.k() + table.m() - padding / 2, table.l() - padding / 2);
        // основная подложка
        renderer.a(ButtonStyles.panelColor);
        // The body starts above the bottom band and stops padding below the top. For example, a
        // table height of 500 gives a body of 500 - 20 - 70 = 410.
        renderer.b(table.k(), table.l() + rowHeight, table.m(), table.n() - padding - rowHeight);
        // верхняя часть
        renderer.b(table.k() + padding, table.l() + table.n() - padding, table.m() - padding * 2, padding);
        // левый верхний угол
        renderer.a(table.k() + padding, table.l() + table.n() - padding, padding);
        // правый верхний угол
        renderer.a(table.k() + table.m() - padding, table.l() + table.n() - padding, padding);

        // перерисовываем всех детей таблицы (кнопки, надписи и отступы)
        for (int i = 0; i < table.E().b; i++) {
            ((RenderCallback) table.E().a(i)).render(renderer);
        }

        // The shapes must be finished before blending is turned off and the stage draws the actual
        // widgets on top.
        renderer.e();

        // отключаем смешение цветов для рисования спрайтов
        com.badlogic.gdx.f_2.g.glDisable(3042);
        stage.a();
    }

    // сохраняем ссылку на экран из которого перешли на текущий
    @Override
    public void setParentScreen(BaseScreen previousScreen) {
        // Replaces the overlay backdrop and the screen handleBack returns to.
        this.previousScreen = previousScreen;
    }

    // вызывается при получении результата покупки
    @Override
    public void onPurchaseCallback(HashMap<String, String> data) {
        // The result is also forwarded to previousScreen, so the screen underneath can react to
        // the purchase.
        super.onPurchaseCallback(data);

        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(data);
        }

        // обрабатываем успешную покупку
        if (data != null && data.containsKey("success") && "1".equals(data.get("success"))) {
            if (data.containsKey("value") && data.get("value").equals("remove_ads")) {
                removeAdsButton.a();

                // отключаем рекламу
                game.adManager.setAdsEnabled(false);

                // запоминаем, что реклама отключена
                game.noAds = true;
            }
            else if (data != null && data.containsKey("sku")) {

                String sku = data.get("sku");

                Log2.log(" find sku = " + sku);

                int index = -1;
                for (int i = 0; i < GameCore.titles.length; i++) {
                    String title = GameCore.titles[i];
                    if (title.equals(sku)) {
                        index = i;
                        break;
                    }
                }

                // Only a match above index 0 is stored. A match at 0, or no match (-1), unlocks
                // nothing.
                if (index > 0) {
                    Log2.log(" unlock " + index);
                    Prefs.putBoolean("levelpack_open_" + index, true);
                }
            }
        }
    }

    // Back button press
    @Override
    public boolean handleBack() {
        navigateTo(previousScreen);
        // Always returns false after navigating back.
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        // This screen reports SETTINGS_IPAD_SCREEN on every platform. That name also prefixes
        // every logged button event.
        return ScreenType.SETTINGS_IPAD_SCREEN;
    }

    // Кнопка надпись
    private class SettingsButton extends com.badlogic.gdx.f.a.b.a_2 implements RenderCallback {
        private com.badlogic.gdx.f.a.b.f_2 label;
        private boolean isIconVisible;
        private boolean isHighlighted;

        public SettingsButton(String title, com.badlogic.gdx.f.a.b.j.a_2 style, boolean isIconVisible, boolean isHighlighted) {
            super(style);

            this.isIconVisible = isIconVisible;
            this.isHighlighted = isHighlighted;

            i(game.fairyManager.arrowIcon.d() * 2f);

            // надпись рисуем не вручную, а при помощи стандартного класса
            label = new com.badlogic.gdx.f.a.b.f_2(title, new com.badlogic.gdx.f.a.b.f_2.a_2(style.m, style.n));
            label.i(buttonScale);
            label.e(8);
            label.a(S(), L() * 0.5f, 8);
            b(label);
            j_();
            d(m() / 2f, n() / 2f);
        }

        public com.badlogic.gdx.f.a.b.f_2 getLabel() {
            return label;
        }

        @Override
        public float L() {
            // Every row has the fixed height rowHeight, which the panel's bottom band in render
            // assumes.
            return rowHeight;
        }

        @Override
        public float K() {
            // The width is at least minWidth (40% of virtualWidth), raised to h().m() when h() is
            // non-null. Label text adds 8% of that on top. For example, with minWidth 400 and
            // label 420, the width is 452.
            if (label == null) {
                return minWidth;
            } else {
                float minH = minWidth;
                if (h() != null) {
                    minH = Math.max(h().m(), minH);
                }
                return Math.max(minH, label.m() + 0.08f * minH);
            }
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
            super.a(batch, parentAlpha);

            // рисуем иконку у правого края
            if (isIconVisible) {
                batch.a(game.fairyManager.arrowIcon,
                        a(16) - game.fairyManager.arrowIcon.d() * 3,
                        b(1) - game.fairyManager.arrowIcon.e() / 2, r(), s(),
                        game.fairyManager.arrowIcon.d(), game.fairyManager.arrowIcon.e(), t(), u(), v());
            }
        }

        @Override
        public void render(r renderer) {
            renderer.a(1.0f, 1.0f, 1.0f, 1.0f);

            renderer.b(k() + h().k(), l() + h().l(), m(), n());

            // рисуем полоску по верхней границе
            if (isHighlighted) {
                renderer.a(ButtonStyles.lineColor);
                // начинаем от левого отступа кнопки
                renderer.a(k() + h().k() + S(),
                        l() + h().l() + n() - 1,
                        k() + h().k() + m(),
                        l() + h().l() + n() - 1, 1);
            } else {
                // начало с края кнопки (влево-вправо)
                renderer.a(ButtonStyles.lineColor);
                renderer.a(k() + h().k(),
                        l() + h().l() + n() - 1,
                        k() + h().k() + m(),
                        l() + h().l() + n() - 1, 1);
            }

            // подсвечиваем нажатие
            if (H()) {
                renderer.a(ButtonStyles.pressedColor);
                renderer.a().L = 0.5f;
                renderer.b(k() + h().k(), l() + h().l(), m(), n());
            }
        }
    }

    // Заголовок панели
    private class HeaderLine extends com.badlogic.gdx.f.a.b.f_2 implements RenderCallback {
        public HeaderLine(String title, com.badlogic.gdx.f.a.b.f_2.a_2 style) {
            super(title, style);
            e(1);
            d(m() / 2f, n() / 2f);
        }

        @Override
        public float L() {
            return rowHeight;
        }

        @Override
        public float K() {
            float minH = minWidth;
            if (h() != null) {
                minH = Math.max(h().m(), minH);
            }
            return Math.max(minH, m() + 0.08f * minH);
        }

        @Override
        public void render(r renderer) {
            // рисуем полоску по верхней границе
            renderer.a(ButtonStyles.lineColor);
            renderer.a(k() + h().k(),
                    l() + h().l() + n() - 1,
                    k() + h().k() + m(),
                    l() + h().l() + n() - 1, 1);
        }
    }

    // Пустой отступ
    private class Spacer extends com.badlogic.gdx.f.a.b_2 implements RenderCallback {
        public Spacer(float w, float h) {
            c(w, h);
        }

        @Override
        public void render(r renderer) {
        }
    }

    @Override
    public void e() {
        super.e();
        renderer.c();
    }
}
