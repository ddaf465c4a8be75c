// Stand-in for libGDX's Android files: internal = the app's assets, local = the app's files folder.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hands out file handles whose internal kind reads the app's assets, and reports external storage
 * as absent, whereas libGDX's Android backend reports the app's external storage.
 */
public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;

    public AndroidFiles(AssetManager assets, String localPath) {
        this.assets = assets;
        this.localPath = localPath;
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(type == FileType.Internal ? assets : null, path, type);
    }

    @Override
    public FileHandle classpath(String path) {
        return getFileHandle(path, FileType.Classpath);
    }

    @Override
    public FileHandle internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public FileHandle external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public FileHandle absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public FileHandle local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    @Override
    public String getExternalStoragePath() {
        return null;
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return false;
    }

    @Override
    public String getLocalStoragePath() {
        return localPath;
    }

    @Override
    public boolean isLocalStorageAvailable() {
        return true;
    }

    /** A file handle that reads internal files from the assets; the other kinds are libGDX's own. */
    static class AndroidFileHandle extends FileHandle {
        private final AssetManager assets;

        AndroidFileHandle(AssetManager assets, String path, FileType type) {
            super(path.replace('\\', '/'), type);
            this.assets = assets;
        }

        @Override
        public FileHandle child(String name) {
            String path = file.getPath();
            return new AndroidFileHandle(assets, path.isEmpty() ? name : path + "/" + name, type);
        }

        @Override
        public FileHandle sibling(String name) {
            return parent().child(name);
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new AndroidFileHandle(assets, parent == null ? "" : parent.getPath(), type);
        }

        @Override
        public File file() {
            return type == FileType.Local ? new File(Gdx.files.getLocalStoragePath(), file.getPath()) : super.file();
        }

        @Override
        public InputStream read() {
            if (type != FileType.Internal) {
                return super.read();
            }
            try {
                return assets.open(file.getPath());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
            }
        }

        @Override
        public boolean exists() {
            if (type != FileType.Internal) {
                return super.exists();
            }
            // An asset directory counts as missing here, because only opening a file is tried;
            // libGDX's handle also lists the assets to find directories.
            try (InputStream in = assets.open(file.getPath())) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
