// Stand-in for libGDX's AssetManager (obfuscated name): loads queued assets from the app's assets (Gdx.files internal), one per update.
package com.badlogic.gdx.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.c.a_2;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.b_2;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class e_2 {
    private final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<>();
    private final HashMap<String, Object> assets = new HashMap<>();

    /** Queues an asset: TextureAtlas, Texture (graphics.m), Pixmap (graphics.k), BitmapFont (g2d.b_2), ParticleEffect or Sound. */
    public synchronized <T> void load(String fileName, Class<T> type) {
        if (!assets.containsKey(fileName)) {
            queue.put(fileName, type);
        }
    }

    /** update: loads the next queued asset; true when nothing is left */
    public synchronized boolean a() {
        if (!queue.isEmpty()) {
            Map.Entry<String, Class<?>> next = queue.entrySet().iterator().next();
            queue.remove(next.getKey());
            assets.put(next.getKey(), loadAsset(next.getKey(), next.getValue()));
        }
        return queue.isEmpty();
    }

    public synchronized boolean isFinished() {
        return queue.isEmpty();
    }

    public void finishLoading() {
        while (!a()) {
        }
    }

    /** get */
    public synchronized <T> T a(String fileName, Class<T> type) {
        Object asset = assets.get(fileName);
        if (asset == null) {
            throw new RuntimeException("Asset not loaded: " + fileName);
        }
        return type.cast(asset);
    }

    /** isLoaded */
    public synchronized boolean c(String fileName) {
        return assets.containsKey(fileName);
    }

    /** unload */
    public synchronized void b(String fileName) {
        queue.remove(fileName);
        assets.remove(fileName);
    }

    /** not a libGDX member; LoadScreen calls it when it shows; nothing to do here */
    public void onLoadScreen() {
    }

    private static Object loadAsset(String fileName, Class<?> type) {
        a_2 file = Gdx.e.b(fileName);
        if (type == TextureAtlas.class) {
            return new TextureAtlas(file);
        } else if (type.isAssignableFrom(Texture.class)) {
            return new Texture(file);
        } else if (type.isAssignableFrom(Pixmap.class)) {
            byte[] bytes = file.readBytes();
            return new Pixmap(bytes, 0, bytes.length);
        } else if (type == b_2.class) {
            return new b_2(file);
        } else if (type == ParticleEffect.class) {
            ParticleEffect effect = new ParticleEffect();
            effect.load(file);
            return effect;
        } else if (type == Sound.class) {
            file.readBytes();
            return new Sound();
        }
        throw new RuntimeException("No loader for type: " + type.getName());
    }
}
