/*
 * Encodes Bitmaps into an animated GIF, with a 256-entry palette for each frame. Calls must go
 * setImage, then start or startFile, then any number of addFrame, then finish. setImage fixes the
 * width and height and quantizes the first frame. start writes the header and that frame, using
 * its palette as both the global and the local table. Each addFrame quantizes one more frame and
 * appends it.
 */
package app.gif.encoder;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder {
    public byte[] rgbPixels;
    public byte[] indexedPixels;
    public byte[] colorTable;
    public OutputStream output;
    public int frameDelay = 0;

    public final boolean[] usedColors = new boolean[256];
    public int width;
    public int height;

    public interface FinishCallback {
        void onFinished();
    }

    private void extractPixels(Bitmap img) {
        int w = img.getWidth();
        int h = img.getHeight();
        rgbPixels = new byte[3 * w * h];

        for (int th = 0; th < h; th++) {
            int pos = (3 * w) * th;
            for (int tw = 0; tw < w; tw++) {
                int pixel = img.getPixel(tw, th);
                // getPixel gives ARGB, so each pixel is stored as blue, green, red: 0xFF112233
                // becomes 0x33, 0x22, 0x11.
                rgbPixels[pos + tw*3 + 0] = (byte) ((pixel & 0x000000ff) >> 0);
                rgbPixels[pos + tw*3 + 1] = (byte) ((pixel & 0x0000ff00) >> 8);
                rgbPixels[pos + tw*3 + 2] = (byte) ((pixel & 0x00ff0000) >> 16);
            }
        }
    }

    private void writeImageDescriptor() throws IOException {
        // Writes the 0x2C image separator. The frame sits at offset 0,0 and spans the width and
        // height from setImage.
        output.write(',');

        writeShort(0);
        writeShort(0);

        writeShort(width);
        writeShort(height);

        // Sets the local color table flag with size field 7, which means 2^(7+1) = 256 entries,
        // and leaves the frame not interlaced.
        output.write(0b10000111);
    }

    private void writeLogicalScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);

        // Declares a global color table with 8-bit color resolution and 256 entries, followed by
        // background index 0 and no aspect ratio.
        output.write(0b11110111);
        output.write(0b00000000);
        output.write(0b00000000);
    }

    private void writeColorTable() throws IOException {
        output.write(colorTable, 0, colorTable.length);

        // Pads the table to the 768 bytes that 256 declared entries need. For example, a 600-byte
        // table gets 168 zero bytes.
        int left = 256 * 3 - colorTable.length;
        while (left --> 0) {
            output.write(0);
        }
    }

    private void writeLzwPixels() throws IOException {
        LzwEncoder lzw = new LzwEncoder(width, height, indexedPixels, 8);
        lzw.writeHeader(output);
    }

    private void writeGraphicControlExtension() throws IOException {
        // Writes the graphic control extension: the introducer, label 0xF9, a 4-byte block, no
        // disposal or transparency flags, the delay, transparent index 0, then the terminator.
        output.write('!');
        output.write(0xf9);
        output.write(4);
        output.write(0x00);
        writeShort(frameDelay);
        output.write(0);
        output.write(0);
    }

    private void writeHeader() throws IOException {
        writeString("GIF89a");
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); ++i) {
            output.write((byte) s.charAt(i));
        }
    }

    private void writeShort(int v) throws IOException {
        // Writes the value little-endian, as GIF requires: 300 is written as 0x2C then 0x01.
        output.write(v & 0xff);
        output.write((v >> 8) & 0xff);
    }

    public void setFrameRate(float fps) {
        if (fps != 0f) {
            // The delay is in hundredths of a second, so 15 fps gives round(6.67) = 7. An fps of 0
            // leaves the current delay unchanged.
            frameDelay = Math.round(100f/fps);
        }
    }

    public boolean startFile(String path) {
        try {
            output = new BufferedOutputStream(new FileOutputStream(path));
            if (start(output)) {
                return true;
            }
            try {
                output.close();
            } catch (IOException ignored) {
            }
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        output = os;
        boolean success;
        try {
            writeHeader();
            writeLogicalScreenDescriptor();
            writeColorTable();
            writeGraphicControlExtension();
            writeImageDescriptor();
            writeColorTable();
            writeLzwPixels();
            success = true;
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

    public void setImage(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
        extractPixels(image);
        quantize();
    }

    public boolean addFrame(Bitmap frame) {
        boolean success = true;
        try {
            extractPixels(frame);
            quantize();
            writeGraphicControlExtension();
            // The descriptor uses the width and height stored by setImage, not the new frame's
            // size.
            writeImageDescriptor();
            writeColorTable();
            writeLzwPixels();
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

    public boolean finish(FinishCallback callback) {
        try {
            // The 0x3B trailer ends the file. The callback runs only after the stream has closed
            // without error.
            output.write(';');
            output.flush();
            output.close();

            output = null;
            rgbPixels = null;
            indexedPixels = null;
            colorTable = null;

            callback.onFinished();
        } catch (IOException e) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        return true;
    }

    private void quantize() {
        final int sample = 10;
        final int nodeTotal = rgbPixels.length;
        final int pixelInThumb = nodeTotal / 3;

        indexedPixels = new byte[pixelInThumb];
        ColorQuantizer nq = new ColorQuantizer(rgbPixels, nodeTotal, sample);
        colorTable = nq.buildColorMap();

        // Swap the first and third byte of every palette entry.
        for (int i = 0; i < colorTable.length; i += 3) {
            // GIF entries are stored as red, green, blue, while rgbPixels holds blue, green, red.
            byte t = colorTable[i];
            colorTable[i] = colorTable[i + 2];
            colorTable[i + 2] = t;

            usedColors[i/3] = false;
        }

        for (int k = 0, index = 0; index < pixelInThumb; ++index) {
            int b = rgbPixels[k++] & 0xff;
            int g = rgbPixels[k++] & 0xff;
            int r = rgbPixels[k++] & 0xff;

            int toMatch = nq.map(b, g, r);

            usedColors[toMatch] = true;
            // map's palette index is stored as a byte, keeping its low 8 bits, so 200 reads back
            // as -56 unless masked.
            indexedPixels[index] = (byte) toMatch;
        }

        // Frees the RGB copy; the next frame's extractPixels allocates a new one.
        rgbPixels = null;
    }
}
