/*
 * Computes MD5 digests of strings and files and formats bytes as hex text. md5Hex and md5OfFile
 * both hand their digest to toHex, giving 32 lowercase hex characters, and verifyMd5 recomputes a
 * file's digest to compare it with an expected string. md5Hex returns an empty string on any
 * exception, while md5OfFile returns null if the digest or the file cannot be opened but throws on
 * a read error.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static final String TAG = "b";

    public static String md5Hex (String message) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes(Charsets.CHARSET));

            //converting byte array to Hexadecimal String
            String sb = toHex(hash);

            digest = sb.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            digest = "";
        }
        return digest;

    }

    public static String toHexUpper(byte[] digest) {
        return toHexString(digest, true);
    }

    /**
     * Converts a byte array into a lowercase hexadecimal String, left-padded with zeros
     * to at least 32 characters.
     */
    public static String toHex(byte[] bytes) {
        // Signum 1 reads the bytes as one unsigned number, so leading zero bytes vanish from
        // toString(16); a digest starting 0x0a gives 31 characters, and padding to 32 puts the "0"
        // back. Input longer than 16 bytes yields more than 32 characters with no padding.
        BigInteger bi = new BigInteger(1, bytes);
        return String.format("%32s", new Object[]{bi.toString(16)}).replace(' ', '0');
    }
	
	public static String md5OfFile(File file) {
    	
    	MessageDigest msgDigest;
    	try {
			msgDigest = java.security.MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "Exception while getting digest", e);
			return null;
		}

    	
		FileInputStream is;
    	try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
    	    Log.e(TAG, "Exception while getting FileInputStream", e);
    	    return null;
		}
    	
        byte[] buffer = new byte[8192];
        int read;
        try {
        	// The loop ends when read returns -1 at end of file.
        	while( (read = is.read(buffer)) > 0) {
        		msgDigest.update(buffer, 0, read);
        	}
        } catch (IOException e) {
        	// A read failure escapes as an unchecked exception instead of null, so verifyMd5
        	// callers can receive it.
        	throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
        	try {
        		is.close();
        	} catch (IOException e) {
        		Log.e(TAG, "Exception on closing MD5 input stream", e);
        	}
        }
        
        byte[] digestBytes = msgDigest.digest();
        String digest = toHex(digestBytes);
		return digest;
    }
	
	public static boolean verifyMd5(String md5, File file)	{
		if (TextUtils.isEmpty(md5) || file == null) {
			Log.e(TAG, "MD5 string empty or file null");
			return false;
		}
		
		String calculatedDigest = md5OfFile(file);
		if (calculatedDigest == null) {
			Log.e(TAG, "calculatedDigest null");
			return false;
		}
		
		Log.v(TAG, "Calculated digest: " + calculatedDigest);
		Log.v(TAG, "Provided digest: " + md5);

		// Ignoring case lets an upper-case expected digest match toHex's lowercase output.
		return calculatedDigest.equalsIgnoreCase(md5);
	}


    public static String toHexString(byte[] bytes, boolean upperCase) {
        StringBuilder str = new StringBuilder();
        for (byte digestbyte : bytes) {
            int value = digestbyte;

            // Java bytes are signed, so adding 256 maps -1 to 255, printed as "ff".
            if (value < 0)
                value += 256;
            // Pads each byte on its own, so 5 becomes "05" and every byte gives exactly two
            // characters, unlike toHex, which pads only the whole string.
            if (value < 16)
                str.append("0");
            str.append(Integer.toHexString(value));
        }

        String hashpass = str.toString();

        if (upperCase) {
            return hashpass.toUpperCase();
        } else {
            return hashpass;
        }
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, false);
    }

}
