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
        // String.toByte parses a decimal number, so signature must be within -128..127 or this
        // throws.
        messageDigest.update(signature.toByte())
    }
}
