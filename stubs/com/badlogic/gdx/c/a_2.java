// Stand-in for libGDX's FileHandle (obfuscated name): an app asset (internal) or a file in the app's files folder (local).
package com.badlogic.gdx.c;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class a_2 {
    /** asset manager for internal files, null for local files */
    protected final android.content.res.AssetManager assets;
    protected final String path;
    protected final File file;

    public a_2(android.content.res.AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
        this.file = null;
    }

    public a_2(File file) {
        this.assets = null;
        this.path = file.getPath();
        this.file = file;
    }

    public String path() {
        return path;
    }

    /** a file next to this one (same kind) */
    public a_2 sibling(String name) {
        if (assets == null) {
            return new com.badlogic.gdx.files.FileHandle(new File(file.getParentFile(), name));
        }
        int slash = path.lastIndexOf('/');
        return new com.badlogic.gdx.files.FileHandle(assets, slash < 0 ? name : path.substring(0, slash + 1) + name);
    }

    /** exists */
    public boolean d() {
        if (assets == null) {
            return file.exists();
        }
        try (InputStream in = assets.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream read() {
        try {
            return assets != null ? assets.open(path) : new FileInputStream(file);
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    /** readString (UTF-8) */
    public String n() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    public void writeBytes(byte[] bytes, boolean append) {
        if (assets != null) {
            throw new RuntimeException("Cannot write to an internal file: " + path);
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException("Error writing file: " + path, e);
        }
    }

    public void writeString(String s, boolean append) {
        writeBytes(s.getBytes(StandardCharsets.UTF_8), append);
    }
}
