// Stand-in for the APK-expansion zip library's ZipResourceFile: reads a zip's central directory so stored entries can be handed out as descriptors into the file.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * This stub only hands out stored entries by their exact path as file descriptors, while the
 * library's ZipResourceFile also gives input streams, compressed entries included, through
 * getInputStream.
 */
public class ZipResourceFile {
    private static final class Entry {
        final File file;
        final long offset, length;
        final int method;

        Entry(File file, long offset, long length, int method) {
            this.file = file;
            this.offset = offset;
            this.length = length;
            this.method = method;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    /** Entries of a later file replace those of the same name. */
    public void addPatchFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            int tail = (int) Math.min(raf.length(), 0xFFFF + 22);
            ByteBuffer end = read(raf, raf.length() - tail, tail);
            int eocd = tail - 22;
            while (eocd >= 0 && end.getInt(eocd) != 0x06054b50) eocd--;
            if (eocd < 0) throw new ZipException("Not a zip file: " + zipFileName);
            int count = end.getShort(eocd + 10) & 0xFFFF;
            ByteBuffer dir = read(raf, end.getInt(eocd + 16) & 0xFFFFFFFFL, end.getInt(eocd + 12));
            for (int i = 0, p = 0; i < count; i++) {
                if (dir.getInt(p) != 0x02014b50) throw new ZipException("Bad central directory: " + zipFileName);
                int nameLength = dir.getShort(p + 28) & 0xFFFF;
                long localHeader = dir.getInt(p + 42) & 0xFFFFFFFFL;
                ByteBuffer local = read(raf, localHeader, 30);
                long dataOffset = localHeader + 30 + (local.getShort(26) & 0xFFFF) + (local.getShort(28) & 0xFFFF);
                String name = new String(dir.array(), p + 46, nameLength, StandardCharsets.UTF_8);
                entries.put(name, new Entry(file, dataOffset, dir.getInt(p + 20) & 0xFFFFFFFFL, dir.getShort(p + 10) & 0xFFFF));
                p += 46 + nameLength + (dir.getShort(p + 30) & 0xFFFF) + (dir.getShort(p + 32) & 0xFFFF);
            }
        }
    }

    private static ByteBuffer read(RandomAccessFile raf, long position, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(position);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Null for an entry that is missing or compressed: only stored entries can be read in place. */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        Entry entry = entries.get(assetPath);
        if (entry == null || entry.method != ZipEntry.STORED) return null;
        try {
            return new AssetFileDescriptor(ParcelFileDescriptor.open(entry.file, ParcelFileDescriptor.MODE_READ_ONLY),
                    entry.offset, entry.length);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
