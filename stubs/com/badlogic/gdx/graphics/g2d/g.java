// Stand-in for libGDX's ParticleEffectPool (obfuscated name).
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayDeque;

public class g {
    /** PooledEffect */
    public class a_2 extends ParticleEffect {
        a_2() {
            super(template);
        }

        /** free: back to the pool */
        public void g() {
            free(this);
        }
    }

    private final ParticleEffect template;
    private final int max;
    private final ArrayDeque<a_2> freeObjects = new ArrayDeque<>();

    public g(ParticleEffect template, int initialCapacity, int max) {
        this.template = template;
        this.max = max;
    }

    /** obtain */
    public a_2 c() {
        a_2 effect = freeObjects.isEmpty() ? new a_2() : freeObjects.pop();
        effect.b();
        return effect;
    }

    void free(a_2 effect) {
        if (freeObjects.size() < max && !freeObjects.contains(effect)) {
            freeObjects.push(effect);
        }
    }
}
