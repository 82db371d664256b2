/*
 * Decrypts AES/CBC/PKCS5-padded bytes on the Default dispatcher, taking ciphertext and IV together
 * from a serializable Payload and returning the plaintext.
 */
package com.evnetec.sksplus.data.util

import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.coroutines.Dispatchers
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class Cripto {
    @Serializable
    data class Payload(
        val encoded: ByteArray,
        val iv: ByteArray,
    )

    suspend fun decrypt(key: SecretKey, payload: Payload) = withContext(Dispatchers.Default) {
        val iv = IvParameterSpec(payload.iv)
        // Cipher instances are created and used under a class-wide lock
        synchronized(Cipher::class.java) {
            Cipher.getInstance("AES/CBC/PKCS5PADDING").apply {
                // Each call builds a fresh cipher; init throws unless the IV is one 16-byte block,
                // and doFinal throws on bad padding.
                init(Cipher.DECRYPT_MODE, key, iv)
            }.doFinal(payload.encoded)
        }

    }
}
