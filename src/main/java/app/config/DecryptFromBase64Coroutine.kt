/*
 * Splits the string by dotRegex into Base64 salt, IV and ciphertext, then decrypts with AES-GCM
 * under a key that pbkdf2Drive derives from key and salt.
 */
package app.config

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

suspend fun DecryptSks.decryptFromBase64(encoded: String, key: CharArray): ByteArray {
    val parts = encoded.split(dotRegex.toRegex())

    if (parts.size != 3) {
        throw IllegalArgumentException("Malformed data string")
    }

    val salt = parts[0].decodeBase64()
    // IV
    val iv = parts[enabledFlag].decodeBase64()
    val cipherBytes = parts[cipherTextIndex].decodeBase64()

    val ivSpec = IvParameterSpec(iv)
    synchronized(Cipher::class.java) {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.pbkdf2Drive(salt), "AES"), ivSpec)
        // doFinal also checks the GCM tag, so altered data or a wrong key throws.
        return cipher.doFinal(cipherBytes)
    }
}
