/*
 * Shows a scrolling column of level-pack buttons: a daily-challenge button, thirty numbered packs
 * and a coming-soon cell, built once in buildUi and placed on the stage by layoutUi. Each onShow
 * works out which packs are locked from Prefs flags, may replay an unlock animation whose pack
 * index is stored in Prefs under "animation", and scrolls to the last enabled cell. One shared
 * click listener sends a press, by pack index, to the purchase, daily-challenge or level screen,
 * and sets the pack's color in ButtonStyles first. A successful purchase callback maps the SKU
 * back to a pack index, animates that button and stores the pack's open flag.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;
import com.lanvivik.stroke.free.boardactors.LevelPackButton;
import com.lanvivik.stroke.free.boardactors.LevelTitle;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import java.util.HashMap;

/**
 * Level pack selection screen.
 */
public class LevelPackScreen extends BaseScreen {
    private LevelPackButton[] packButtons;
    private TextButton lockIcon;
    private VerticalGroup packTable;
    private ScrollPane packScroll;
    private LevelTitle header;
    private Button backButton;

    /**
     * Pool of the unlock particle effect, with an initial capacity of 1 and a maximum of 2. It is
     * handed to a pack button whenever an unlock is shown.
     */
    private com.badlogic.gdx.graphics.g2d.ParticleEffectPool lockTexture;
    /**
     * Draws the header's filled shapes each frame. Auto shape type lets header.render switch shape
     * types inside one begin/end pair. Released in dispose.
     */
    private ShapeRenderer shapeRenderer;
    /**
     * Shared by the daily button and every pack button. It reads the pressed button's pack index,
     * so one listener serves all of them.
     */
    private ClickListener packClickListener;

    public LevelPackScreen(GameCore theGame) {
        super(theGame);

        lockTexture = new com.badlogic.gdx.graphics.g2d.ParticleEffectPool(game.assets.unlockEffect, 1, 2);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        packClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelPackButton packButton = (LevelPackButton) event.getListenerActor();
                SoundManager.playClick();

                HashMap<String,String> tmpParam = new HashMap<String,String>();
                tmpParam.put("pack", packButton.getPackIndex() + "");
                game.platformServices.logEvent("pack_btn", tmpParam, false);

                int packIndex = packButton.getPackIndex();
                // Disabled is checked first. A locked pack opens the purchase screen only when
                // both packSkus and packPrices have an entry at its index; otherwise the press
                // only plays the click sound and logs the event.
                if(packButton.isDisabled()) {
                    if(GameCore.packSkus != null && packIndex < GameCore.packSkus.length
                            && GameCore.packPrices != null && packIndex < GameCore.packPrices.length) {
                        try {
                            navigateTo(new BuyLevelPackScreen(game, packIndex));
                        } catch (Exception e) {

                        }
                    }
                } else if(packIndex < 0) {
                    navigateTo(new DailyChallengeScreen(game, -1, -1));
                } else {
                    // Wraps the pack index onto the color list; with 8 colors, for example, pack
                    // 10 gets color 2. The chosen color becomes the primary and secondary color
                    // that LevelScreen reads when it is built.
                    int cellIdx = packIndex;
                    if(cellIdx >= ButtonStyles.packColors.length) {
                        cellIdx = cellIdx % ButtonStyles.packColors.length;
                    }

                    ButtonStyles.primaryColor = ButtonStyles.packColors[cellIdx];
                    ButtonStyles.secondaryColor = ButtonStyles.packColors[cellIdx];
                    navigateTo(new LevelScreen(game, packIndex));
                }
            }
        };

        // Both run once, here, so every button exists before onShow first sets the locks.
        buildUi();
        layoutUi();
    }

    @Override
    public void onShow() {
        super.onShow();

        // Every pack after the first stays locked until it has been opened.
        int lastUnsolved = 0;
        // Pack 0 is never locked by this loop. Pack m above 0 is unlocked only when the Prefs flag
        // "levelpack_open_" followed by m is true.
        for(int m=0; m<packButtons.length; m++) {
            if(m > 0 && !Prefs.getBoolean("levelpack_open_" + m)) {
                packButtons[m].setLocked(true);
            } else {
                packButtons[m].setLocked(false);
            }
        }

        // Check if a new pack was unlocked.
        int animIndex = (int)Prefs.getNumber("animation");
        // Values outside 0..29 are ignored. The stored index is reset to -1 so the animation plays
        // on one visit only, and the button is relocked so the animation starts from the locked
        // look. The effects start through a stage action after a 0.2 second delay.
        if(animIndex >= 0 && animIndex < packButtons.length) {
            Prefs.putNumber("animation", -1L);
            packButtons[animIndex].setLocked(true);

            if(packButtons[animIndex].isDisabled()) {
                packButtons[animIndex].addAction(Actions
                    .sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            packButtons[animIndex].startAnimation();
                            packButtons[animIndex].playParticles(lockTexture);
                            SoundManager.play(SoundManager.unlockSound);
                        }
                }))
                );
            }
        }

        // Runs after the Prefs-based locks and the relock above, so when this flag is set every
        // pack ends up unlocked.
        if (GameCore.unlockAllPacks) {
            for (int m = 0; m < packButtons.length; m++) {
                packButtons[m].setLocked(false);
            }
        }

        // Keeps the last cell index before the first cell for which isDisabled() holds. The daily button is
        // cell 0, so a pack's cell is its index plus one.
        for(int m=0; m<packTable.getChildren().size; m++) {
            Button tmpLayout = (Button) packTable.getChildren().get(m);
            if(tmpLayout.isDisabled()) {
                break;
            } else {
                lastUnsolved = m;
            }
        }

        if(packTable.getChildren().size > 0) {
            // Layout runs before scrollTo so the child positions are current. The target rectangle
            // rises 2.4 cell heights from the cell's bottom, so the cell is shown with room above
            // it.
            packScroll.layout();
            packScroll.setSmoothScrolling(false);
            packScroll.setVelocityY(100);
            packScroll.scrollTo(0, packTable.getChildren().get(lastUnsolved).getY(),
                    packTable.getChildren().get(lastUnsolved).getWidth(),
                    packTable.getChildren().get(lastUnsolved).getHeight() * 2.4f);
        }
    }

    @Override
    public void buildUi() {
        header = new LevelTitle(game, Localization.levelPackText);
        header.pack();

        packTable = new VerticalGroup();
        // reverse() lays children out last to first, so the daily button, added first, sits at the
        // bottom and the coming-soon cell at the top. Spacing and padding are each a fifth of the
        // pack background's height.
        packTable.reverse();
        packTable.space(game.assets.packBackground.getHeight() / 5f);
        packTable.padTop(game.assets.packBackground.getHeight() / 5f);
        packTable.padBottom(game.assets.packBackground.getHeight() / 5f);

        // Takes the full virtual width and the height the header leaves free.
        packScroll = new ScrollPane(packTable) {
            @Override
            public float getPrefWidth() {
                return virtualWidth;
            }

            @Override
            public float getPrefHeight() {
                return virtualHeight - header.getHeight();
            }
        };
        packScroll.pack();

        // Must not exceed the pack data. Presses and purchases index GameCore.packSkus and
        // GameCore.packPrices by the same pack index.
        int numPacks = 30;
        packButtons = new LevelPackButton[numPacks];
        TextButton.TextButtonStyle tmpStyle = new TextButton.TextButtonStyle();
        tmpStyle.font = game.assets.labelFont;
        tmpStyle.up = new SpriteDrawable(game.assets.packBackground);
        tmpStyle.fontColor = Color.WHITE;

        TextButton.TextButtonStyle solvedStyle = new TextButton.TextButtonStyle();
        solvedStyle.font = game.assets.labelFont;
        solvedStyle.up = new SpriteDrawable(game.assets.dailyBackground);
        solvedStyle.fontColor = Color.WHITE;

        // Index -1 marks the daily button for the click listener. It uses the daily background
        // instead of the pack background.
        LevelPackButton dailyButton = new LevelPackButton(game, Localization.dailyChallengeText, -1, solvedStyle);
        dailyButton.addListener(packClickListener);
        packTable.addActor(dailyButton);

        // Packs are added in index order after the daily button, so pack i is child i + 1. Titles
        // count from 1.
        for(int i = 0; i < packButtons.length; i++) {
            String packTitle = Localization.levelPackText + " " + (i + 1);

            packButtons[i] = new LevelPackButton(game, packTitle, i, tmpStyle);
            // The index wraps by the number of pack textures before it picks the button's tint
            // from packColors.
            int cellIdx = i;
            if(cellIdx >= game.assets.packTextures.length) {
                cellIdx = cellIdx % game.assets.packTextures.length;
            }
            packButtons[i].setColor(ButtonStyles.packColors[cellIdx]);
            packButtons[i].addListener(packClickListener);
            packTable.addActor(packButtons[i]);
        }

        TextButton.TextButtonStyle lockStyle = new TextButton.TextButtonStyle();
        lockStyle.font = game.assets.labelFont;
        lockStyle.up = new SpriteDrawable(game.assets.comingSoonBackground);
        lockStyle.fontColor = ButtonStyles.comingSoonColor;
        // Added last, so it is the final child of packTable.
        lockIcon = new TextButton(Localization.commingSoonText, lockStyle);
        packTable.addActor(lockIcon);

        packTable.layout();

        // First scroll goes to child 0, the daily button. onShow later picks its own target.
        if(packTable.getChildren().size > 0) {
            packScroll.setSmoothScrolling(false);
            packScroll.layout();
            packScroll.setVelocityY(100);
            packScroll.scrollTo(0, packTable.getChildren().get(0).getY(),
                    packTable.getChildren().get(0).getWidth(),
                    packTable.getChildren().get(0).getHeight() * 3.0f);
        }

        Button.ButtonStyle buttonStyleBack = new Button.ButtonStyle();
        buttonStyleBack.up = new SpriteDrawable(game.assets.menuIcon);

        backButton = new Button(buttonStyleBack);
        // Dims the button to 0.6 alpha while pressed and restores full alpha on release. A click
        // opens settings anchored at the button's center.
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(1, 1, 1, 1);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                game.openSettings(LevelPackScreen.this, backButton.getX(Align.center), backButton.getY(Align.center));
            }
        });
        // Right-aligned at the header's preferred width and centered vertically in the header.
        backButton.setPosition(header.getPrefWidth(), header.getHeight() / 2.0f, Align.right);
        header.addActor(backButton);
    }

    @Override
    public void layoutUi() {
        header.setPosition(0,0);
        // The header sits at the stage origin, while the scroll pane hangs from the top center of
        // the virtual area.
        stage.addActor(header);

        packScroll.setPosition(virtualWidth / 2f, virtualHeight, Align.top);
        stage.addActor(packScroll);
    }

    @Override
    public void render(float delta) {
        // Clears to white unless the screen is marked transparent. The order matters: batch
        // drawing through onStageDrawn, then the header's shapes, then stage.draw, so stage actors
        // are painted over the shapes.
        if (!transparent) {
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        stage.act(delta);

        batch.begin();
        onStageDrawn(batch);
        batch.end();

        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        header.render(shapeRenderer);
        shapeRenderer.end();

        stage.draw();
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> result_) {
        super.onPurchaseCallback(result_);

        // Only a result whose "success" is "1" is handled. A "value" of "remove_ads" unlocks no
        // pack here.
        if(result_ != null && result_.containsKey("success") && "1".equals(result_.get("success"))) {
            if(result_.containsKey("value") && result_.get("value").equals("remove_ads")) {

            } else {
                if(result_.containsKey("sku")) {
                    String sku = result_.get("sku");
                    Log2.log(" find sku = " + sku);
                    int index = -1;
                    // The SKU is matched against GameCore.packSkus, so the pack index is the SKU's
                    // position.
                    for(int i = 0; i < GameCore.packSkus.length; i ++) {
                        if(GameCore.packSkus[i].equals(sku)) {
                            index = i;
                            break;
                        }
                    }

                    // No match, or a match at index 0, changes nothing. The Prefs flag written
                    // here is what the next onShow reads, so the pack stays unlocked after the
                    // animation.
                    if(index > 0) {
                        Log2.log(" unlock " + index);
                        packButtons[index].startAnimation();
                        packButtons[index].playParticles(lockTexture);
                        SoundManager.play(SoundManager.unlockSound);
                        Prefs.putBoolean("levelpack_open_" + index, true);
                    }
                }
            }
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LEVELPACK_SCREEN;
    }

    @Override
    public boolean handleBack() {
        // Returns true without navigating anywhere.
        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the ShapeRenderer created in the constructor, after the base cleanup.
        shapeRenderer.dispose();
    }
}
