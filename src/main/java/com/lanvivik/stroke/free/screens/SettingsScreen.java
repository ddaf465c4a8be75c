/*
 * Shows a settings panel as an overlay that draws on top of the screen that was current when it
 * was opened. It builds a column of text rows (header, rate, policy, terms, optional remove-ads
 * and restore, contact, plus debug rows), positions it from the panel coordinates, and each frame
 * draws a dimmed backdrop and a rounded panel with ShapeRenderer before the stage draws the text
 * and icons. Row taps go through one shared listener that logs an event and calls platform or
 * purchase services. A tap outside the column, or the back action, returns to the previous screen.
 * Purchase results are forwarded to that screen and can hide the remove-ads row or unlock a level
 * pack.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import java.util.HashMap;

/**
 * Acts both as the overlay screen and as the screen listener that receives purchase results;
 * previousScreen is drawn underneath every frame and is the target of handleBack.
 */
public class SettingsScreen extends BaseScreen implements BaseScreen.ScreenListener {
    private VerticalGroup table;
    private SettingsButton rateButton;
    private SettingsButton termsButton;
    private SettingsButton policyButton;
    private SettingsButton contactButton;
    private SettingsButton removeAdsButton;
    private SettingsButton restoreButton;
    /**
     * Lower bound for row widths in getPrefWidth of both SettingsButton and HeaderLine; it is read
     * from virtualWidth after the BaseScreen constructor has run.
     */
    private float minWidth = virtualWidth * 0.4f;
    /**
     * Height of every button and header row, and of the white band drawn at the bottom of the
     * panel behind the header.
     */
    private float rowHeight = 70;
    /**
     * Used as corner radius, as the inset of the rounded edges, and as the size of the tail
     * triangle.
     */
    private float padding = 20;
    private float buttonScale = 0.7f;
    /**
     * Anchor point that the column's bottom-right corner is placed against in layoutUi.
     */
    private float panelX, panelY;
    private ShapeRenderer renderer;
    private ClickListener buttonListener;

    public SettingsScreen(final GameCore game, float panelX, float panelY) {
        super(game);

        this.panelX = panelX;
        this.panelY = panelY;

        transparent = true;

        renderer = new ShapeRenderer();
        // Auto shape type lets the single Filled pass in render also take the other shape calls
        // without ending and restarting the renderer.
        renderer.setAutoShapeType(true);

        // Captured before this screen becomes current, so render and handleBack refer to the
        // screen the panel was opened from.
        previousScreen = game.getCurrentScreen();

        // слушаем нажатия на кнопки
        buttonListener = new ClickListener() {
            // Dims the pressed button to alpha 0.6 for as long as the touch is held; touchUp sets
            // it back to 1.0.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((com.badlogic.gdx.scenes.scene2d.ui.Button) event.getListenerActor()).getColor().a = 0.6f;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The superclass call comes first so click detection finishes before the alpha is
                // restored.
                super.touchUp(event, x, y, pointer, button);
                ((com.badlogic.gdx.scenes.scene2d.ui.Button) event.getListenerActor()).getColor().a = 1.0f;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // All rows share this listener, so the row is identified by comparing the listener
                // actor with each stored button; the remove-ads and restore buttons are always
                // created, even when they are not added to the column.
                com.badlogic.gdx.scenes.scene2d.ui.Button actor = (com.badlogic.gdx.scenes.scene2d.ui.Button) event.getListenerActor();

                if (actor.equals(rateButton)) {
                    // The event name is the screen type plus a suffix, for example
                    // SETTINGS_IPAD_SCREEN_btn_rate.
                    game.platformServices.logEvent(getScreenType().name() + "_btn_rate");
                    // GameCore.storeUrl is passed on only when requestReview returns false.
                    if (!game.platformServices.requestReview()) {
                        com.badlogic.gdx.Gdx.net.openURI(GameCore.storeUrl);
                    }
                }
                else if (actor.equals(termsButton)) {
                    game.platformServices.logEvent(getScreenType().name() + "_btn_terms");
                    com.badlogic.gdx.Gdx.net.openURI(GameCore.termsUrl);
                }
                else if (actor.equals(policyButton)) {
                    game.platformServices.logEvent(getScreenType().name() + "_btn_policy");
                    com.badlogic.gdx.Gdx.net.openURI(GameCore.privacyPolicyUrl);
                }
                else if (actor.equals(removeAdsButton)) {
                    game.platformServices.logEvent(getScreenType().name() + "_btn_remove_ads");
                    game.purchases.buyRemoveAds();
                }
                // отправляем письмо на поддержку
                else if (actor.equals(contactButton)) {
                    game.platformServices.logEvent(getScreenType().name() + "_btn_contact");
                    game.platformServices.sendEmail(GameCore.supportEmail, "One Line Support", "");
                }
                else if (actor.equals(restoreButton)) {
                    game.platformServices.logEvent(getScreenType().name() + "_btn_restore");
                    game.purchases.restorePurchases();
                }
            }
        };

        // buildUi must run first because layoutUi positions the table that buildUi creates.
        buildUi();
        layoutUi();

        // при нажатии на внешнюю область экрана - возвращаемся назад
        stage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The bounds are the column's own rectangle, so a tap on the tail triangle drawn
                // below the panel counts as outside and also navigates back.
                if (x < table.getX() || x > table.getX(Align.right) ||
                        y < table.getY() || y > table.getY(Align.top)) {
                    handleBack();
                }
                // The superclass result is still returned so the listener keeps tracking the touch
                // as usual.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void buildUi() {

        // главный набор виджетов
        table = new VerticalGroup();
        // Reversed order stacks the children from the bottom, so the header added first sits in
        // the lowest row, over the white band drawn in render.
        table.reverse();

        // стиль кнопок настроек
        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        // One style object is shared by every row; it sets only a font and colour, so the rows
        // have no drawable backgrounds and their look comes from render.
        style.font = game.assets.mainFont;
        style.fontColor = ButtonStyles.textColor;

        // заголовок
        HeaderLine header = new HeaderLine(Localization.settingsText, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(style.font, style.fontColor));
        header.setFontScale(buttonScale);

        // кнопка оценки игры
        rateButton = new SettingsButton(Localization.writeReviewText, style, false, false);
        rateButton.addListener(buttonListener);

        // условия использования
        termsButton = new SettingsButton(Localization.termsOfServiceText, style, true, false);
        termsButton.addListener(buttonListener);

        // политика конфиденциальности
        policyButton = new SettingsButton(Localization.privacyPolicyText, style, true, false);
        policyButton.addListener(buttonListener);

        // create "no ads" button
        removeAdsButton = new SettingsButton(Localization.removeAdsText, style, false, true);
        removeAdsButton.addListener(buttonListener);

        // для Apple позволяем восстановить покупки
        restoreButton = new SettingsButton(Localization.restorePurchasesText, style, false, true);
        restoreButton.addListener(buttonListener);

        // отправляем нам сообщение
        contactButton = new SettingsButton(Localization.contactUsText, style, true, false);
        contactButton.addListener(buttonListener);

        // добавляем кнопки на панель
        table.fill().addActor(header);
        table.fill().addActor(new Spacer(10, 10));
        table.fill().addActor(rateButton);
        table.fill().addActor(policyButton);
        table.fill().addActor(termsButton);

        // This spacer and the later ones draw nothing in render, so the panel colour shows through
        // them and separates the groups of white rows.
        table.fill().addActor(new Spacer(10, rateButton.getHeight() * 0.6f));
        // Remove-ads is only offered while ads are on. After a remove_ads purchase,
        // onPurchaseCallback sets noAds, so the next build leaves it out.
        if (!game.noAds) {
            table.fill().addActor(removeAdsButton);
        }
        if (game.platform == GameCore.Platform.IPHONE) {
            table.addActor(restoreButton);
        }
        table.fill().addActor(contactButton);


        // в отладочном режиме добавляем служебные кнопки
        if (GameCore.debugMode) {
            table.fill().addActor(new Spacer(10, rateButton.getHeight() * 0.6f));

            // отладочный переключатель "fast level"
            String title;
            // The initial label follows the stored flag so it is correct when the panel is
            // rebuilt.
            if (Prefs.getBoolean("debug")) {
                title = "fast level ON";
            } else {
                title = "fast level OFF";
            }

            final SettingsButton fastLevelButton = new SettingsButton(title, style, false, true);
            fastLevelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The flag is flipped and then read back, so the label always shows the value
                    // actually stored.
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));

                    String title;
                    if (Prefs.getBoolean("debug")) {
                        title = "fast level ON";
                    } else {
                        title = "fast level OFF";
                    }
                    fastLevelButton.getLabel().setText(title);
                }
            });
            table.addActor(fastLevelButton);

            // эта кнопка по циклу меняет локаль и позволяет проверить локализации
            int locale = (int) Prefs.getNumber("_locale");
            // A negative stored index is reset to 0 and saved, so the array lookup below and the
            // next click start from the first locale.
            if (locale < 0) {
                locale = 0;
                Prefs.putNumber("_locale", locale);
            }
            final SettingsButton localeButton = new SettingsButton("language " + Localization.locales[locale], style, false, false);
            localeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The index is read from Prefs on each click rather than kept in a field, and
                    // wraps to 0 at the end; for example, with 3 locales the step after index 2 is
                    // 0.
                    int locale = (int) Prefs.getNumber("_locale") + 1;
                    if (locale >= Localization.locales.length) {
                        locale = 0;
                    }
                    Prefs.putNumber("_locale", locale);
                    localeButton.getLabel().setText("language " + Localization.locales[locale]);
                    // Only the stored index and this label change here, and the message tells the
                    // tester to restart.
                    game.platformServices.showMessage("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            table.addActor(localeButton);
        }

        table.fill().addActor(new Spacer(10, rateButton.getHeight() * 0.6f));
        // pack sizes the column to its children's preferred sizes; the panel shapes in render are
        // drawn from this size.
        table.pack();

        // The origin is the bottom-right corner, the same corner layoutUi anchors to.
        table.setOrigin(table.getWidth(), 0);

        // Runs after the table size is set, so every SettingsButton calls layout() again with its
        // final layout.
        for (int i = 0; i < table.getChildren().size; i++) {
            if (table.getChildren().get(i) instanceof SettingsButton) {
                ((SettingsButton) table.getChildren().get(i)).layout();
            }
        }
    }

    // Расставка чего и как подлежит отрисовке.
    @Override
    public void layoutUi() {
        // With padding 20 the bottom-right corner lands 10 units right of panelX and 14 units
        // above panelY.
        table.setPosition(panelX + padding / 2f, panelY + padding * 0.7f, Align.bottomRight);
        stage.addActor(table);
    }

    /**
     * Draws the previous screen first, then a translucent black layer over the whole virtual area,
     * then the panel and rows as filled shapes, and finally the stage with the labels and arrow
     * icons on top.
     */
    @Override
    public void render(float delta) {
        // рисуем экран из которого перешли на текущий
        previousScreen.render(delta);

        // обновляем сцену
        stage.act(delta);

        // включаем смешивание для прозрачных цветов
        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);

        // рисуем фоновую подложку
        camera.update();
        // The batch and the shape renderer share the camera matrix so shapes and stage content
        // line up.
        batch.setProjectionMatrix(camera.combined);
        renderer.setProjectionMatrix(camera.combined);
        // Everything up to renderer.end is drawn in one Filled pass, including each child's
        // render.
        renderer.begin(ShapeRenderer.ShapeType.Filled);

        // эффект тени
        renderer.setColor(0, 0, 0, 0.25f);
        // A 25% black rectangle over the previous screen gives the shadow effect behind the panel.
        renderer.rect(0f, 0f, virtualWidth, virtualHeight);

        // нижняя часть панели
        renderer.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        // The bottom strip starts one padding in from the left so the circle below rounds only the
        // bottom-left corner; the right side stays square for the tail.
        renderer.rect(table.getX() + padding, table.getY(), table.getWidth() - padding, padding);
        renderer.rect(table.getX(), table.getY() + padding, table.getWidth(), rowHeight - padding);
        // левый нижний угол
        renderer.circle(table.getX() + padding, table.getY() + padding, padding);
        // уголок у правого нижнего края
        renderer.triangle(table.getX() + table.getWidth() - padding, table.getY(), table.getX() + table.getWidth(), table.getY(),
                table.getX() + table.getWidth() - padding / 2, table.getY() - padding / 2);
        // основная подложка
        renderer.setColor(ButtonStyles.panelColor);
        // The panel-coloured body runs from rowHeight above the bottom to padding below the top;
        // with height 400 that is from y+70 to y+380, and the top strip and two circles fill the
        // rest.
        renderer.rect(table.getX(), table.getY() + rowHeight, table.getWidth(), table.getHeight() - padding - rowHeight);
        // верхняя часть
        renderer.rect(table.getX() + padding, table.getY() + table.getHeight() - padding, table.getWidth() - padding * 2, padding);
        // левый верхний угол
        renderer.circle(table.getX() + padding, table.getY() + table.getHeight() - padding, padding);
        // правый верхний угол
        renderer.circle(table.getX() + table.getWidth() - padding, table.getY() + table.getHeight() - padding, padding);

        // перерисовываем всех детей таблицы (кнопки, надписи и отступы)
        for (int i = 0; i < table.getChildren().size; i++) {
            ((RenderCallback) table.getChildren().get(i)).render(renderer);
        }

        // Each child is cast to RenderCallback, which holds because the column only receives
        // SettingsButton, HeaderLine and Spacer, and all three implement it.
        renderer.end();

        // отключаем смешение цветов для рисования спрайтов
        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);
        // The stage is drawn after the shapes so labels and icons are not covered by the white row
        // rectangles.
        stage.draw();
    }

    // сохраняем ссылку на экран из которого перешли на текущий
    @Override
    public void setParentScreen(BaseScreen previousScreen) {
        this.previousScreen = previousScreen;
    }

    // вызывается при получении результата покупки
    @Override
    public void onPurchaseCallback(HashMap<String, String> data) {
        // The result is also passed to the previous screen so it can update its own state for the
        // same purchase.
        super.onPurchaseCallback(data);

        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(data);
        }

        // обрабатываем успешную покупку
        if (data != null && data.containsKey("success") && "1".equals(data.get("success"))) {
            // Only a result whose success value is exactly "1" is handled; a remove_ads value
            // takes priority over any sku in the same map.
            if (data.containsKey("value") && data.get("value").equals("remove_ads")) {
                // Takes the row out of the column at once, and the stored noAds flag keeps it out
                // of later builds.
                removeAdsButton.remove();

                // отключаем рекламу
                game.adManager.setAdsEnabled(false);

                // запоминаем, что реклама отключена
                game.noAds = true;
            }
            else if (data != null && data.containsKey("sku")) {

                String sku = data.get("sku");

                Log2.log(" find sku = " + sku);

                // Linear search of the pack SKU list; index stays -1 when no entry matches, and
                // nothing is unlocked.
                int index = -1;
                for (int i = 0; i < GameCore.packSkus.length; i++) {
                    String title = GameCore.packSkus[i];
                    if (title.equals(sku)) {
                        index = i;
                        break;
                    }
                }

                // For example, a sku equal to packSkus[2] stores levelpack_open_2 as true.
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
        // Returns to the screen that was captured when this panel opened or was last set through
        // setParentScreen.
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        // This value is also the prefix of every analytics event logged by the button listener.
        return ScreenType.SETTINGS_IPAD_SCREEN;
    }

    // Кнопка надпись
    private class SettingsButton extends com.badlogic.gdx.scenes.scene2d.ui.Button implements RenderCallback {
        private com.badlogic.gdx.scenes.scene2d.ui.Label label;
        private boolean isIconVisible;
        private boolean isHighlighted;

        /**
         * Builds a row whose label sits in the left part and whose right side is padded to leave
         * room for the arrow drawn in draw.
         */
        public SettingsButton(String title, com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style, boolean isIconVisible, boolean isHighlighted) {
            super(style);

            this.isIconVisible = isIconVisible;
            this.isHighlighted = isHighlighted;

            // The right padding is two arrow widths, and draw places the arrow three widths in
            // from the right edge.
            padRight(game.assets.arrowIcon.getWidth() * 2f);

            // надпись рисуем не вручную, а при помощи стандартного класса
            label = new com.badlogic.gdx.scenes.scene2d.ui.Label(title, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(style.font, style.fontColor));
            label.setFontScale(buttonScale);
            label.setAlignment(Align.left);
            // getPrefHeight returns rowHeight, so the label is vertically centred at 35 for a row
            // 70 high.
            label.setPosition(getPadLeft(), getPrefHeight() * 0.5f, Align.left);
            addActor(label);
            layout();
            setOrigin(getWidth() / 2f, getHeight() / 2f);
        }

        public com.badlogic.gdx.scenes.scene2d.ui.Label getLabel() {
            return label;
        }

        /**
         * A fixed height makes every row the same size, whatever the font.
         */
        @Override
        public float getPrefHeight() {
            return rowHeight;
        }

        @Override
        public float getPrefWidth() {
            // The width is at least minWidth (40% of virtualWidth), raised to getParent().getWidth() when getParent() is
            // non-null. Label text adds 8% of that on top. For example, with minWidth 400 and
            // label 420, the width is 452.
            if (label == null) {
                return minWidth;
            } else {
                float minH = minWidth;
                if (getParent() != null) {
                    minH = Math.max(getParent().getWidth(), minH);
                }
                return Math.max(minH, label.getWidth() + 0.08f * minH);
            }
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            // рисуем иконку у правого края
            if (isIconVisible) {
                // The arrow uses the button's own origin, scale and rotation, so it follows any
                // transform applied to the row.
                batch.draw(game.assets.arrowIcon,
                        getX(Align.right) - game.assets.arrowIcon.getWidth() * 3,
                        getY(Align.center) - game.assets.arrowIcon.getHeight() / 2, getOriginX(), getOriginY(),
                        game.assets.arrowIcon.getWidth(), game.assets.arrowIcon.getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void render(ShapeRenderer renderer) {
            // Fills the row white over the panel colour; the row's coordinates are relative to the
            // column, so the parent position is added, and the row must be inside the column when
            // this runs.
            renderer.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            renderer.rect(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());

            // рисуем полоску по верхней границе
            if (isHighlighted) {
                // A 1-unit line along the top edge separates this row from the one above.
                renderer.setColor(ButtonStyles.lineColor);
                // начинаем от левого отступа кнопки
                renderer.rectLine(getX() + getParent().getX() + getPadLeft(),
                        getY() + getParent().getY() + getHeight() - 1,
                        getX() + getParent().getX() + getWidth(),
                        getY() + getParent().getY() + getHeight() - 1, 1);
            } else {
                // начало с края кнопки (влево-вправо)
                renderer.setColor(ButtonStyles.lineColor);
                renderer.rectLine(getX() + getParent().getX(),
                        getY() + getParent().getY() + getHeight() - 1,
                        getX() + getParent().getX() + getWidth(),
                        getY() + getParent().getY() + getHeight() - 1, 1);
            }

            // подсвечиваем нажатие
            if (isPressed()) {
                renderer.setColor(ButtonStyles.pressedColor);
                // Alpha is set after setColor so the pressed colour is drawn as a half-transparent
                // layer over the white row.
                renderer.getColor().a = 0.5f;
                renderer.rect(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());
            }
        }
    }

    // Заголовок панели
    private class HeaderLine extends com.badlogic.gdx.scenes.scene2d.ui.Label implements RenderCallback {
        /**
         * Centred header text with a centre origin; it has no background of its own and sits over
         * the white band that render draws at the bottom of the panel.
         */
        public HeaderLine(String title, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
            super(title, style);
            setAlignment(Align.center);
            setOrigin(getWidth() / 2f, getHeight() / 2f);
        }

        @Override
        public float getPrefHeight() {
            return rowHeight;
        }

        @Override
        public float getPrefWidth() {
            // Same width rule as SettingsButton but based on the label's current width; for
            // example, if minWidth is 400 and the parent is narrower, a 300-wide header stays 400.
            float minH = minWidth;
            if (getParent() != null) {
                minH = Math.max(getParent().getWidth(), minH);
            }
            return Math.max(minH, getWidth() + 0.08f * minH);
        }

        @Override
        public void render(ShapeRenderer renderer) {
            // рисуем полоску по верхней границе
            renderer.setColor(ButtonStyles.lineColor);
            // Draws only a 1-unit line across the header's top edge.
            renderer.rectLine(getX() + getParent().getX(),
                    getY() + getParent().getY() + getHeight() - 1,
                    getX() + getParent().getX() + getWidth(),
                    getY() + getParent().getY() + getHeight() - 1, 1);
        }
    }

    // Пустой отступ
    private class Spacer extends com.badlogic.gdx.scenes.scene2d.Actor implements RenderCallback {
        /**
         * A fixed-size gap whose render draws nothing, so it can sit in the column next to rows
         * that do draw.
         */
        public Spacer(float w, float h) {
            setSize(w, h);
        }

        @Override
        public void render(ShapeRenderer renderer) {
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer is created by this screen, so it is released here after the base
        // screen's own cleanup.
        renderer.dispose();
    }
}
