/*
 * Checks whether the device can use fingerprint login and ties that login to an AES/CBC/PKCS7 key
 * kept in the Android Keystore under one alias. encode creates the key anew, encrypts with an IV
 * chosen by the provider, stores that IV through SecurePreferences and returns Base64 text.
 * startAuth builds a decrypt cipher from the same key and the stored IV and passes it to
 * fingerprint authentication; decode then uses a cipher in that mode to turn the Base64 text back
 * into a string. encode must therefore have run before startAuth or decode can work, and deleteKey
 * removes the alias.
 */
package ru.privitro.wrs.business.fingerprint

import android.app.KeyguardManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import java.security.KeyStore
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import ru.privitro.wrs.SecurePreferences
import ru.privitro.wrs.util.Logger

object FingerprintHelper {

    private const val KEYSTORE_TYPE = "AndroidKeyStore"
    private const val KEY_NAME = "privitroKey"

    /**
     * Results of checkFingerPrintState; NOT_BLOCKED means the device has no secure lock screen.
     */
    enum class FingerPrintState {
        NOT_SUPPORTED,
        NOT_BLOCKED,
        NO_FINGERPRINTS,
        READY
    }

    /**
     * @return true if fingerprint sensor available
     */
    @JvmStatic
    fun isSensorAvailable(fingerprintManager: FingerprintManagerCompat): Boolean {
        return checkFingerprintCompatibility(fingerprintManager)
    }

    @JvmStatic
    fun checkFingerPrintState(fingerprintManager: FingerprintManagerCompat,
                              keyguardManager: KeyguardManager
    ): FingerPrintState {
        // Checks run in a fixed order, so hardware present plus no secure lock gives NOT_BLOCKED
        // even when fingerprints are enrolled.
        return if (checkFingerprintCompatibility(fingerprintManager)) {
            if (!keyguardManager.isKeyguardSecure) {
                FingerPrintState.NOT_BLOCKED
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                FingerPrintState.NO_FINGERPRINTS
            } else {
                FingerPrintState.READY
            }
        } else {
            FingerPrintState.NOT_SUPPORTED
        }
    }

    @JvmStatic
    fun startAuth(keyguardManager: KeyguardManager,
                  fingerprintManager: FingerprintManagerCompat,
                  callback: FingerprintManagerCompat.AuthenticationCallback,
                  errorFunc: (() -> Unit)?
    ) {

        // If there is no secure lock screen or no enrolled fingerprint, nothing happens and
        // errorFunc is not called.
        if (keyguardManager.isKeyguardSecure &&
            fingerprintManager.hasEnrolledFingerprints() &&
            fingerprintManager.hasEnrolledFingerprints()
        ) {
            try {
                val keyStore = getKeyStore()
                val cipher = getCipher(keyStore, Cipher.DECRYPT_MODE)
                // The decrypt cipher is wrapped in a CryptoObject with flags 0 and no cancellation
                // signal or handler.
                fingerprintManager.authenticate(FingerprintManagerCompat.CryptoObject(cipher!!),
                    0, null, callback, null)

            } catch (e: Exception) {
                // Any failure, such as a missing key or stored IV, is reported only through the
                // optional errorFunc.
                errorFunc?.invoke()
            }

        }

    }

    @JvmStatic
    fun encode(inputString: String): String? {

        try {
            val keyStore = getKeyStore()
            val keyGenerator = getKeyGenerator()

            if (keyGenerator != null && keyStore != null) {
                // Each call creates the key again under the same alias and getCipher saves a new
                // IV, so only the text from the latest encode call can be decrypted.
                generateKey(keyGenerator, keyStore)

                val cipher = getCipher(keyStore, Cipher.ENCRYPT_MODE)
                val encodedBytes = cipher?.doFinal(inputString.toByteArray())
                // NO_WRAP keeps the output on one line, and decode uses the same flag.
                val encodedString = Base64.encodeToString(encodedBytes, Base64.NO_WRAP)

                return encodedString
            }

        } catch (e: IllegalBlockSizeException) {
            Logger.l(e)
        } catch (e: BadPaddingException) {
            Logger.l(e)
        }

        // Null is returned when the keystore or generator is null or encryption throws a block
        // size or padding error; other exceptions reach the caller.
        return null
    }

    @JvmStatic
    fun decode(encodedString: String, cipherDecrypter: Cipher): String? {
        try {
            // The cipher must already be in decrypt mode with the stored IV, as built by getCipher
            // for startAuth.
            val encodedBytes = Base64.decode(encodedString, Base64.NO_WRAP)
            val decodedBytes =
                cipherDecrypter.doFinal(encodedBytes)
            // The bytes are read back as UTF-8, the same charset toByteArray uses in encode.
            val decodedString = String(decodedBytes)

            return decodedString

        } catch (e: IllegalBlockSizeException) {
            Logger.l(e)
        } catch (e: BadPaddingException) {
            Logger.l(e)
        }

        return null
    }

    @JvmStatic
    fun deleteKey() {
        // The key is only created on API 23 and above, so older versions have nothing to delete.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val keyStore = getKeyStore()
            keyStore.load(null)
            keyStore.deleteEntry(KEY_NAME)
        }
    }

    private fun checkFingerprintCompatibility(fingerprintManager: FingerprintManagerCompat): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            fingerprintManager.isHardwareDetected
        } else
            false
    }

    /**
     * Encrypt mode lets the provider pick a fresh IV and saves it, while every other mode reads
     * that saved IV back, so the two paths must share SecurePreferences.
     */
    private fun getCipher(keyStore: KeyStore, mode: Int): Cipher? {

        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CBC
                    + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
        )

        // The Android Keystore has to be loaded before getKey can read the entry.
        keyStore.load(null)

        if (mode == Cipher.ENCRYPT_MODE) {
            val secretKey = keyStore.getKey(KEY_NAME, null) as SecretKey

            cipher?.init(Cipher.ENCRYPT_MODE, secretKey)
            // Saving the IV happens as a side effect of building the encrypt cipher.
            SecurePreferences.saveIv(cipher!!.iv)

        } else {
            val secretKey = keyStore.getKey(KEY_NAME, null) as SecretKey

            val iv = IvParameterSpec(SecurePreferences.getIv())
            cipher.init(mode, secretKey, iv)

        }

        return cipher
    }

    private fun getKeyStore(): KeyStore{
        return KeyStore.getInstance(KEYSTORE_TYPE)
    }

    private fun getKeyGenerator(): KeyGenerator {
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_TYPE)
    }

    /**
     * Loads the keystore and builds an encrypt-and-decrypt AES key with CBC and PKCS7 that needs
     * no user authentication to use.
     */
    private fun generateKey(
        keyGenerator: KeyGenerator,
        keyStore: KeyStore
    ) {

        keyStore.load(null)
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(false)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )

        keyGenerator.generateKey()

    }

}
