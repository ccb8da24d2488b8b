/*
 * Encrypts and decrypts strings with AES in CBC mode, taking and returning hex text. Two key paths
 * exist. The password-based pair derives a 128-bit key with PBKDF2 over a salt kept in a file
 * under baseDir, filled with random bytes on first use and reread after that. The seed-based pair
 * turns the password bytes into key material through KeyDerivation on Android N and later, or
 * through a seeded SHA1PRNG on older releases. Text encrypted through one path only decrypts
 * through the same path.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.util2.HexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static final String SALT_FILE_NAME = "aes_salt";
    private static final int PBKDF2_ITERATION_COUNT = 50;
    private static final int SALT_SIZE_BYTES = 16;
    /**
     * Every file helper resolves names against this shared static, so it must point at the app's
     * files directory, through setBaseDir, before the salt is first read; changing it afterwards
     * makes generateSalt find no file, write a fresh salt and derive a different key.
     */
    public static File baseDir = Environment.getDataDirectory();

    public static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING";
	
	public static void setBaseDir(Context context) {
        baseDir = context.getFilesDir();
	}

    /**
     * Uses the seed-based key, so it reverses encrypt, not encryptWithPassword.
     */
    public static String decrypt(String password, String hexEncodedValue) throws Exception {
        byte[] seedBytes = deriveKeyFromSeed(password);
        byte[] rawVal = decryptAes(seedBytes, HexUtils.hexToBytes(hexEncodedValue));
        return new String(rawVal);
    }

    public static String encryptWithPassword(String password, String value) throws Exception {
        byte[] seedBytes = deriveKeyFromPassword(password);
        byte[] rawVal = encryptAes(seedBytes, value.getBytes(Charsets.CHARSET));
        return HexUtils.bytesToHex(rawVal);
    }

    public static String encrypt(String password, String value) throws Exception {
        byte[] seedBytes = deriveKeyFromSeed(password);
        byte[] rawVal = encryptAes(seedBytes, value.getBytes(Charsets.CHARSET));
        return HexUtils.bytesToHex(rawVal);
    }

    public static String decryptWithPassword(String password, String hexEncodedValue) throws Exception {
        byte[] seedBytes = deriveKeyFromPassword(password);
        byte[] rawVal = decryptAes(seedBytes, HexUtils.hexToBytes(hexEncodedValue));
        return new String(rawVal);
    }

    /**
     * The salt is not fresh per call: generateSalt returns the same stored 16 bytes while the salt
     * file exists, so one password maps to one key on a device. The requested length of 128 bits
     * yields a 16-byte AES-128 key.
     */
    public static byte[] deriveKeyFromPassword(String password) throws Exception {

    	byte[] salt = generateSalt(SALT_SIZE_BYTES);
    	
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, PBKDF2_ITERATION_COUNT, 128);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2withHmacSHA1");
        SecretKey secretKey = factory.generateSecret(pbeKeySpec);
        
        byte[] keyBytes = secretKey.getEncoded();
        return keyBytes;
    }

    public static boolean deleteFile(String filename) {
        File file = new File(baseDir, filename);
        return file.delete();
    }
    
    public static boolean fileExists(String filename) {
        File file = new File(baseDir, filename);
        return file.exists();
    }
    
    /**
     * Fills the whole buffer or throws RuntimeException. With a 10-byte file and a 16-byte buffer,
     * the first read returns 10 and the next returns -1, which hits the throw; bytes past the
     * buffer's length are left unread.
     */
    public static void readFile(String filename, byte [] buffer) {
        FileInputStream input = null;
        int numBytesRead = 0;
        
		try {
			input = new FileInputStream(new File(baseDir, filename));
			while (numBytesRead < buffer.length) {
			    int newNumBytesRead = input.read(buffer, numBytesRead, buffer.length - numBytesRead); 
			    if (newNumBytesRead <= 0) {
			        throw new RuntimeException("Couldn't read from " + filename);
			    }
			    numBytesRead += newNumBytesRead;
			}
		} catch (IOException e) {
            throw new RuntimeException("Couldn't read from " + filename, e);
        } finally {
        	if (input != null) {
        		try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
    }
    
    public static void writeFile(String filename, byte [] buffer) {
        FileOutputStream output = null;
        
        try {
            // Replaces any existing file of that name.
            output = new FileOutputStream(new File(baseDir, filename));
            output.write(buffer);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write to " + filename, e);
        } finally {
        	if (output != null) {
        		try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
    }

    public static byte[] generateSalt(int size) {
        byte [] res = new byte [size];
        readOrCreateFile(SALT_FILE_NAME, res);
        return res;
    }

    /**
     * The buffer's length sets both how many bytes are read back and how many random bytes are
     * created and stored.
     */
    public static void readOrCreateFile(String filename, byte [] buffer) {
    	if (fileExists(filename)) {
    		readFile(filename, buffer);
    	}
    	else {
    		SecureRandom rng;
	        rng = new SecureRandom();
	        rng.nextBytes(buffer);
	        writeFile(filename, buffer);
    	}
    }

    public static byte [] decryptAes(byte[] seed, byte[] cipherText) throws Exception {

        SecretKeySpec secretKey = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // The IV is a zero-filled array of the cipher's block size, 16 bytes for AES, and
        // encryptAes builds the same one, so ciphertext carries no IV and decrypts with the key
        // alone.
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

        byte[] plainText = cipher.doFinal(cipherText);
        return plainText;

    }

    public static byte[] encryptAes(byte[] seed, byte[] plainText) throws Exception {

        SecretKeySpec secretKey = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

        byte[] cipherText = cipher.doFinal(plainText);
        return cipherText;

    }

    public static byte[] deriveKeyFromSeed(String password) throws Exception {
        byte [] seed = password.getBytes(Charsets.CHARSET);
        // The generator is only used on the pre-N branch below.
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
            return KeyDerivation.deriveKey(seed, seed.length);
        }
        // Older platforms: key from a SHA1PRNG seeded with the password bytes
        SecureRandom crtSrc = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        crtSrc.setSeed(seed);
        // Seeding before init makes the generated 128-bit key follow from the password bytes.
        keyGen.init(128, crtSrc);
        return keyGen.generateKey().getEncoded();
    }

}
