/*
 * Compresses an array of palette-index pixels into GIF LZW image data, written as sub-blocks that
 * each start with a length byte. writeHeader resets the pixel cursor, so it is the entry point: it
 * writes the minimum code size, calls encode with one more bit, and ends with a zero terminator.
 * encode walks the pixels through nextPixel and looks up prefix-plus-pixel strings in an
 * open-addressed hash table. It emits codes through output, which packs codes of varying width
 * into bytes and widens nBits as the dictionary grows. writeByte buffers those bytes in accumBuf,
 * and flushPacket writes them out as sub-blocks.
 */
package app.gif.encoder;

import java.io.IOException;
import java.io.OutputStream;

public class LzwEncoder {
    public static final int EOF = -1;
    public static final int HSIZE = 5003;
    public final int width;
    public final int height;
    public final byte[] pixels;
    /**
     * Clamped to at least 2 in the constructor, and written as the minimum code size.
     */
    public final int colorDepth;


    /**
     * remaining and pos form the pixel cursor; writeHeader resets them to width*height and 0.
     */
    public int remaining;
    public int pos;
    public static final int BITS = 12;
    public final int maxBits = BITS;
    /**
     * Equals 4096; encode stops adding codes once freeEnt reaches it.
     */
    public final int maxCodeLimit = 1 << maxBits;
    public int maxCode;
    public final int hashSize = 5003;
    public int initCodeSize;

    public int clearCode;
    public int endOfInfo;
    public int nBits;
    public int freeEnt = 0;

    public boolean clearFlag;
    public int curAccum = 0;
    public int curBitCount = 0;
    /**
     * hashTable holds the key (pixel << 12) + prefix for each slot, or -1 when the slot is empty.
     * codeTable holds the code assigned at the same slot.
     */
    public final int[] hashTable;
    public final int[] codeTable;
    public final int[] bitMasks;
    public final int maxCode(int nBits) {
        return (1 << nBits) - 1;
    }
    public final byte[] accumBuf;
    public int packetLen;

    public LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.colorDepth = Math.max(2, colorDepth);
        hashTable = new int[this.hashSize];
        codeTable = new int[this.hashSize];
        bitMasks = new int[]{0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F,
                0x007F, 0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF,
                0x7FFF, 0xFFFF };
        accumBuf = new byte[256];
        clearFlag = false;
    }

    public void writeByte(byte b, OutputStream o) throws IOException {
        accumBuf[packetLen++] = b;
        // Each sub-block holds at most 254 data bytes, and flushPacket writes its length byte
        // first.
        if (packetLen >= 254)
            flushPacket(o);
    }

    public void clearHash(int hashSize) {
        for (int i = 0; i < hashSize; ++i)
            hashTable[i] = -1;
    }

    public void flushPacket(OutputStream o) throws IOException {
        if (packetLen > 0) {
            o.write(packetLen);
            o.write(accumBuf, 0, packetLen);
            packetLen = 0;
        }
    }

    public void writeHeader(OutputStream o) throws IOException {
        o.write(colorDepth);
        remaining = width * height; // reset navigation variables
        pos = 0;
        // With colorDepth 8, the initial code size is 9, the clear code is 256, the end code is
        // 257 and the first free code is 258.
        encode(colorDepth + 1, o); // compress and write the pixel data
        o.write(0); // write block terminator
    }
    public void clearBlock(OutputStream o) throws IOException {
        clearHash(hashSize);
        // clearFlag makes the next output call drop nBits back to initCodeSize, after the clear
        // code has been written at the current width.
        freeEnt = clearCode + 2;
        clearFlag = true;
        output(clearCode, o);
    }

    public void output(int code, OutputStream o) throws IOException {
        // Only the curBitCount bits still pending are kept, and the new code is shifted in above
        // them. For example, with nBits 9, nothing pending and code 256, one byte 0x00 is written
        // and 1 bit stays pending.
        curAccum &= bitMasks[curBitCount];

        if (curBitCount > 0)
            curAccum |= (code << curBitCount);
        else
            curAccum = code;

        curBitCount += nBits;

        while (curBitCount >= 8) {
            writeByte((byte) (curAccum & 0xff), o);
            curAccum >>= 8;
            curBitCount -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.
        if (freeEnt > maxCode || clearFlag) {
            if (clearFlag) {
                maxCode = maxCode(nBits = initCodeSize);
                clearFlag = false;
            }
            else {
                ++nBits;

                // At 12 bits, maxCode becomes 4096 rather than 4095, so freeEnt, which is capped
                // at 4096, never triggers further widening.
                if (nBits == maxBits)
                    maxCode = maxCodeLimit;
                else
                    maxCode = maxCode(nBits);
            }
        }

        if (code == endOfInfo) {
            // At EOF, write the rest of the buffer.
            while (curBitCount > 0) {
                writeByte((byte) (curAccum & 0xff), o);
                curAccum >>= 8;
                curBitCount -= 8;
            }

            flushPacket(o);
        }
    }
    public void encode(final int color, OutputStream os)
            throws IOException {
        initCodeSize = color; // set global variable: initial code size
        clearFlag = false; // clear flag
        nBits = initCodeSize; // set code size
        maxCode = maxCode(nBits);
        clearCode = 1 << (color - 1);// set special marker
        endOfInfo = clearCode + 1;
        freeEnt = clearCode + 2;
        packetLen = 0;

        int ent = nextPixel(); // Get first pixel.

        int fCode;
        int i = 0;
        int c, disp;
        // The loop doubles 5003 until it reaches 65536 and counts 4 steps. That makes hshift 4, so
        // a slot index (pixel << 4) ^ prefix stays below 4096.
        for (fCode = hashSize; fCode < 65536; fCode *= 2)
            ++i;

        int hshift = 8 - i;
        clearHash(hashSize); // clear hash table
        output(clearCode, os); // output clear code
        /* outer_loop */ while ((c = nextPixel()) != EOF) {
            fCode = (c << maxBits) + ent;
            i = (c << hshift) ^ ent;
            if (hashTable[i] == fCode) {
                ent = codeTable[i];
                continue;
            }
            else if (hashTable[i] >= 0){
                // On a collision the probe steps backward by hashSize - i, wrapping around, until
                // it finds the key or an empty slot. i then marks where a new entry goes.
                disp = hashSize - i;
                if (i == 0)
                    disp = 1;
                do {
                    if ((i -= disp) < 0)
                        i += hashSize;
                    if (hashTable[i] == fCode) {
                        ent = codeTable[i];
                        break;
                    }
                } while (hashTable[i] >= 0);

                if (hashTable[i] == fCode)
                    continue;
            }

            // With no match, the code of the longest known string is emitted and the current pixel
            // starts a new string.
            output(ent, os);
            ent = c;
            // When all 4096 codes are used, a clear code resets the dictionary instead of adding
            // an entry.
            if (freeEnt < 1 << BITS) {
                codeTable[i] = freeEnt++; // code -> hashtable
                hashTable[i] = fCode;
            }
            else
                clearBlock(os);
        }
        // Put out the final code.
        output(ent, os);
        output(endOfInfo, os);
    }
    private int nextPixel() {
        if (remaining == 0)
            return EOF;

        --remaining;

        final byte pix = pixels[pos++];

        // Masking turns the signed byte into a palette index from 0 to 255.
        return pix & 0xff;
    }


}
