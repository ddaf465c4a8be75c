// Stand-in for libGDX's FileHandle (real name; extends the obfuscated c.a_2).
package com.badlogic.gdx.files;

public class FileHandle extends com.badlogic.gdx.c.a_2 {
    public FileHandle(android.content.res.AssetManager assets, String path) {
        super(assets, path);
    }

    public FileHandle(java.io.File file) {
        super(file);
    }
}
