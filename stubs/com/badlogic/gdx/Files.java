// Stand-in for libGDX's Files: internal = the app's assets, local = the app's files folder.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    private final android.content.res.AssetManager assets;
    private final java.io.File localDir;

    public Files(android.content.res.AssetManager assets, java.io.File localDir) {
        this.assets = assets;
        this.localDir = localDir;
    }

    /** internal(path) */
    public FileHandle b(String path) {
        return new FileHandle(assets, path);
    }

    /** local(path) */
    public FileHandle c(String path) {
        return new FileHandle(new java.io.File(localDir, path));
    }
}
