package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a key of a given size from seed bytes without a seeded SecureRandom (the platform's
 * seedable SHA1PRNG is gone from Android N on): SHA-1 of the seed followed by a block counter, block
 * after block, cut to the size.
 */
final class KeyDerivation {

    private KeyDerivation() {
    }

    static byte[] deriveKey(byte[] seed, int keySizeInBytes) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] key = new byte[keySizeInBytes];
        int offset = 0;
        for (int counter = 0; offset < keySizeInBytes; counter++) {
            sha1.reset();
            sha1.update(seed);
            sha1.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] block = sha1.digest();
            int n = Math.min(block.length, keySizeInBytes - offset);
            System.arraycopy(block, 0, key, offset, n);
            offset += n;
        }
        return key;
    }
}
