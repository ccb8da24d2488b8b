package app.gif.encoder;

/**
 * Reduces the colours of a frame to a 256-entry palette by popularity: every sample-th pixel is
 * counted in a 5-bit-per-channel histogram, the 256 fullest cells (averaged) become the palette,
 * and map() returns the index of the nearest palette colour. Pixels and palette entries keep the
 * channel order of the input triplets.
 */
public class ColorQuantizer {

    private static final int PALETTE_SIZE = 256;
    private static final int CELLS = 1 << 15;

    private final byte[] pixels;
    private final int length;
    private final int sample;
    private final int[][] palette = new int[PALETTE_SIZE][3];
    private int paletteCount;
    private final int[] cache = new int[CELLS];

    public ColorQuantizer(byte[] pixels, int length, int sample) {
        this.pixels = pixels;
        this.length = length;
        this.sample = Math.max(1, sample);
    }

    /**
     * Builds the palette; returns it as 768 bytes, three per entry.
     */
    public byte[] buildColorMap() {
        int[] count = new int[CELLS];
        long[][] sum = new long[CELLS][3];
        int step = 3 * sample;
        for (int i = 0; i + 2 < length; i += step) {
            int c0 = pixels[i] & 0xff;
            int c1 = pixels[i + 1] & 0xff;
            int c2 = pixels[i + 2] & 0xff;
            int cell = cellOf(c0, c1, c2);
            count[cell]++;
            sum[cell][0] += c0;
            sum[cell][1] += c1;
            sum[cell][2] += c2;
        }
        boolean[] taken = new boolean[CELLS];
        paletteCount = 0;
        while (paletteCount < PALETTE_SIZE) {
            int best = -1;
            for (int cell = 0; cell < CELLS; cell++) {
                if (!taken[cell] && count[cell] > 0 && (best < 0 || count[cell] > count[best])) {
                    best = cell;
                }
            }
            if (best < 0) break;
            taken[best] = true;
            for (int k = 0; k < 3; k++) {
                palette[paletteCount][k] = (int) (sum[best][k] / count[best]);
            }
            paletteCount++;
        }
        if (paletteCount == 0) {
            paletteCount = 1;
        }
        byte[] map = new byte[PALETTE_SIZE * 3];
        for (int i = 0; i < paletteCount; i++) {
            map[i * 3] = (byte) palette[i][0];
            map[i * 3 + 1] = (byte) palette[i][1];
            map[i * 3 + 2] = (byte) palette[i][2];
        }
        java.util.Arrays.fill(cache, -1);
        return map;
    }

    /**
     * Index of the palette colour nearest to (c0, c1, c2).
     */
    public int map(int c0, int c1, int c2) {
        int cell = cellOf(c0, c1, c2);
        int cached = cache[cell];
        if (cached >= 0) return cached;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < paletteCount; i++) {
            int d0 = palette[i][0] - c0;
            int d1 = palette[i][1] - c1;
            int d2 = palette[i][2] - c2;
            int distance = d0 * d0 + d1 * d1 + d2 * d2;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        cache[cell] = best;
        return best;
    }

    private static int cellOf(int c0, int c1, int c2) {
        return ((c0 >> 3) << 10) | ((c1 >> 3) << 5) | (c2 >> 3);
    }
}
