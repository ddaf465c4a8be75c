// Stand-in for libGDX's PixmapIO (obfuscated name): CIM (deflated size + RGBA ints) and PNG files that round-trip the pixels.
package com.badlogic.gdx.graphics;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class l {
    /** writeCIM */
    public static void a(com.badlogic.gdx.c.a_2 file, k pixmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
            out.writeInt(pixmap.width);
            out.writeInt(pixmap.height);
            for (int p : pixmap.pixels) {
                out.writeInt(p);
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write Pixmap to file '" + file.path() + "'", e);
        }
        file.writeBytes(bytes.toByteArray(), false);
    }

    /** readCIM */
    public static k a(com.badlogic.gdx.c.a_2 file) {
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(file.read()))) {
            k pixmap = new k(in.readInt(), in.readInt());
            for (int i = 0; i < pixmap.pixels.length; i++) {
                pixmap.pixels[i] = in.readInt();
            }
            return pixmap;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read Pixmap from file '" + file.path() + "'", e);
        }
    }

    /** writePNG: RGBA, 8 bits, no filtering */
    public static void b(com.badlogic.gdx.c.a_2 file, k pixmap) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DataOutputStream rows = new DataOutputStream(new DeflaterOutputStream(raw))) {
                for (int y = 0; y < pixmap.height; y++) {
                    rows.writeByte(0);
                    for (int x = 0; x < pixmap.width; x++) {
                        rows.writeInt(pixmap.pixels[y * pixmap.width + x]);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(pixmap.width);
            h.writeInt(pixmap.height);
            h.write(new byte[]{8, 6, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            file.writeBytes(png.toByteArray(), false);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write PNG to file '" + file.path() + "'", e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
