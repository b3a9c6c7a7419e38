/*
 * Hashes a string with MD5 and returns the result Base64-encoded; if the algorithm is unavailable,
 * it logs the error and returns an empty string.
 */
package ru.privitro.wrs.util

import android.util.Base64
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashUtil {
    companion object {

        const val MD5 = "MD5"

        @JvmStatic
        fun md5(value: String): String {
            try {
                val digest = MessageDigest.getInstance(MD5)
                // The string is encoded with the platform default charset before hashing.
                val md5bytes = digest.digest(value.toByteArray(Charset.defaultCharset()))
                return Base64.encodeToString(BigInteger(1, md5bytes).toByteArray(), 16).trim()
            } catch (e: NoSuchAlgorithmException) {
                Logger.l(e)
            }
            return ""
        }
    }
}
