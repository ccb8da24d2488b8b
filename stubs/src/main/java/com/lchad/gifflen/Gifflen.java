// Stand-in for gifflen (com.lchad.gifflen, a native GIF encoder; not served by any registry): a GIF
// encoder in Java. Frames are mapped to a fixed 256-colour palette (3 bits red, 3 green, 2 blue),
// LZW-compressed and written as a looping GIF89a, one frame every 100 ms; the listener then gets
// the file's path.
package com.lchad.gifflen;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class Gifflen {

    private static final String TAG = "Gifflen";
    /** Delay between frames, in hundredths of a second. */
    private static final int DELAY = 10;

    private final OnEncodeFinishListener listener;

    private Gifflen(Builder builder) {
        listener = builder.listener;
    }

    /**
     * Writes bitmaps, each width x height, as a GIF to path. On a write error nothing is reported to
     * the listener.
     */
    public void encode(String path, int width, int height, List<Bitmap> bitmaps) {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            writeHeader(out, width, height);
            int[] argb = new int[width * height];
            byte[] indices = new byte[width * height];
            for (Bitmap bitmap : bitmaps) {
                bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                for (int i = 0; i < argb.length; i++) {
                    int c = argb[i];
                    indices[i] = (byte) ((((c >> 16) & 0xE0)) | (((c >> 8) & 0xE0) >> 3) | ((c & 0xC0) >> 6));
                }
                writeFrame(out, width, height, indices);
            }
            out.write(0x3B);
        } catch (IOException e) {
            Log.e(TAG, "encode " + path, e);
            return;
        }
        if (listener != null) {
            listener.onEncodeFinish(path);
        }
    }

    private static void writeHeader(OutputStream out, int width, int height) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(0xF7); // global colour table of 256 entries, 8 bits per primary
        out.write(0);    // background colour index
        out.write(0);    // no aspect ratio
        for (int i = 0; i < 256; i++) {
            out.write(((i >> 5) & 7) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        // Loop forever (NETSCAPE2.0 application extension, loop count 0).
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
    }

    private static void writeFrame(OutputStream out, int width, int height, byte[] indices) throws IOException {
        // Graphic control extension: no disposal, no transparency, the frame delay.
        out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
        writeShort(out, DELAY);
        out.write(new byte[]{0x00, 0x00});
        // Image descriptor: the whole screen, no local colour table.
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, width);
        writeShort(out, height);
        out.write(0);
        new LzwWriter(out).write(indices);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** GIF's variable-length LZW over 8-bit indices, written as data sub-blocks. */
    private static final class LzwWriter {

        private static final int MIN_CODE_SIZE = 8;
        private static final int CLEAR = 1 << MIN_CODE_SIZE;
        private static final int END = CLEAR + 1;
        private static final int MAX_CODES = 4096;
        private static final int TABLE_SIZE = 5003; // prime, more than MAX_CODES

        private final OutputStream out;
        /** Key (prefix code << 8 | next index) + 1, 0 for an empty slot; and the code it stands for. */
        private final int[] keys = new int[TABLE_SIZE];
        private final int[] codes = new int[TABLE_SIZE];
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bits;
        private int bitCount;
        private int codeSize;
        private int nextCode;

        LzwWriter(OutputStream out) {
            this.out = out;
        }

        void write(byte[] indices) throws IOException {
            out.write(MIN_CODE_SIZE);
            reset();
            writeCode(CLEAR);
            int prefix = indices[0] & 0xFF;
            for (int i = 1; i < indices.length; i++) {
                int next = indices[i] & 0xFF;
                int key = (prefix << 8) | next;
                int slot = find(key);
                if (keys[slot] != 0) {
                    prefix = codes[slot];
                    continue;
                }
                writeCode(prefix);
                if (nextCode < MAX_CODES) {
                    keys[slot] = key + 1;
                    codes[slot] = nextCode++;
                } else {
                    // The table is full: start a new one.
                    writeCode(CLEAR);
                    reset();
                }
                prefix = next;
            }
            writeCode(prefix);
            writeCode(END);
            if (bitCount > 0) {
                writeByte(bits & 0xFF);
            }
            flushBlock();
            out.write(0); // block terminator
        }

        private void reset() {
            java.util.Arrays.fill(keys, 0);
            codeSize = MIN_CODE_SIZE + 1;
            nextCode = END + 1;
        }

        /** The slot holding key, or the empty slot where it belongs. */
        private int find(int key) {
            int slot = (key * 31 + (key >>> 12)) % TABLE_SIZE;
            if (slot < 0) {
                slot += TABLE_SIZE;
            }
            while (keys[slot] != 0 && keys[slot] != key + 1) {
                slot = slot + 1 == TABLE_SIZE ? 0 : slot + 1;
            }
            return slot;
        }

        /**
         * Writes code at the current size, then widens the codes once the table has outgrown them,
         * in step with a decoder, which adds its entries one code later.
         */
        private void writeCode(int code) throws IOException {
            bits |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                writeByte(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
            if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
        }

        private void writeByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == block.length) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }

    public interface OnEncodeFinishListener {

        void onEncodeFinish(String path);
    }

    public static class Builder {

        private OnEncodeFinishListener listener;

        public Builder listener(OnEncodeFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public Gifflen build() {
            return new Gifflen(this);
        }
    }
}
