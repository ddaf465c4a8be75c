// Stand-in for libGDX's ParticleEffect: bookkeeping only; it completes once its duration has passed in draw(batch, delta).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.a_2;

public class ParticleEffect {
    /** seconds until complete */
    protected float duration = 1;
    private float elapsed;
    private boolean started;
    private final a_2<h> emitters = new a_2<>();

    public ParticleEffect() {
        emitters.add(new h());
    }

    /** the copy a pool hands out */
    public ParticleEffect(ParticleEffect template) {
        duration = template.duration;
        for (int i = 0; i < template.emitters.size; i++) {
            emitters.add(new h());
        }
    }

    /** reads a libGDX .p effect file: one emitter per "- Duration -" block; the longest duration (ms) wins */
    public void load(com.badlogic.gdx.c.a_2 effectFile) {
        String[] lines = effectFile.n().split("\r?\n");
        float longest = 0;
        int count = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].trim().equals("- Duration -")) {
                count++;
                for (int j = i + 1; j < lines.length && j < i + 4; j++) {
                    if (lines[j].startsWith("lowMin:")) {
                        longest = Math.max(longest, Float.parseFloat(lines[j].substring(7).trim()) / 1000f);
                    }
                }
            }
        }
        if (count > 0) {
            duration = longest;
            emitters.clear();
            for (int i = 0; i < count; i++) {
                emitters.add(new h());
            }
        }
    }

    /** start */
    public void a() {
        started = true;
        elapsed = 0;
    }

    /** reset: restart from the beginning */
    public void b() {
        a();
    }

    /** reset, right after obtain */
    public void d() {
        a();
    }

    /** isComplete */
    public boolean e() {
        return started && elapsed >= duration;
    }

    /** getEmitters (g2d.h) */
    public a_2<h> f() {
        return emitters;
    }

    /** setPosition: nothing is drawn */
    public void a(float x, float y) {
    }

    /** draw(batch, delta): advances the effect's time */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float delta) {
        elapsed += delta;
    }
}
