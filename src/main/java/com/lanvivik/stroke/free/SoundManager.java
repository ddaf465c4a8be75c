package com.lanvivik.stroke.free;

import com.badlogic.gdx.audio.Sound;

/**
 * The game's sounds. prepare queues the files on the game's AssetManager, load takes them once it
 * has finished, and release unloads them.
 */
public class SoundManager {
    private static final String[] FILES = {"sounds/click.wav", "sounds/hint.wav", "sounds/undo.wav",
            "sounds/unlock.wav", "sounds/bonus.wav", "sounds/win.wav", "sounds/step.wav"};

    public static Sound hintSound, undoSound, unlockSound, bonusSound;
    /** Played when the board is completed and again when the win panel appears. */
    public static Sound SOUND_WIN;
    /** Played after every successful step that does not complete the board. */
    public static Sound SOUND_STEP;

    private static Sound clickSound;
    private static com.badlogic.gdx.assets.AssetManager assets;
    private static Sound[] sounds;

    public static void prepare(GameCore game) {
        for (String file : FILES) {
            game.assetManager.load(file, Sound.class);
        }
    }

    public static void load(GameCore game) {
        assets = game.assetManager;
        sounds = new Sound[FILES.length];
        for (int i = 0; i < FILES.length; i++) {
            sounds[i] = assets.get(FILES[i], Sound.class);
        }
        clickSound = sounds[0];
        hintSound = sounds[1];
        undoSound = sounds[2];
        unlockSound = sounds[3];
        bonusSound = sounds[4];
        SOUND_WIN = sounds[5];
        SOUND_STEP = sounds[6];
    }

    public static void play(Sound sound) {
        sound.play();
    }

    public static void playClick() {
        play(clickSound);
    }

    public static void stopAll() {
        for (Sound sound : sounds) {
            sound.stop();
        }
    }

    public static void release() {
        for (String file : FILES) {
            assets.unload(file);
        }
    }
}
