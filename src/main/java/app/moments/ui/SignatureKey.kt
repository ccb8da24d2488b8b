package app.moments.ui

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class SignatureKey(var signature: String) : Key {

    override fun equals(other: Any?): Boolean {
        return other is SignatureKey && signature == other.signature
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The signature text is hashed as its bytes in the key charset.
        messageDigest.update(signature.toByteArray(Key.CHARSET))
    }
}
