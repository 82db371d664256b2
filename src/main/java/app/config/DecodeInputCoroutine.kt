/*
 * Reads the whole stream into memory, decrypts its text with the key from
 * motto.buildHeaderFromTokens, retries with a fixed key on IllegalStateException, and returns the
 * plaintext as an in-memory stream.
 */
package app.config

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

suspend fun DecryptSks.decodeInput(input: InputStream): InputStream {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var bytesRead: Int
    // bytesRead is set inside also, so each write copies only the bytes that read filled.
    while (input.read(buffer, 0, 1024).also { bytesRead = it } != -1) {
        output.write(buffer, 0, bytesRead)
    }

    output.flush()
    val decoded = try {
        val joined = output.toString()
        val key = motto.buildHeaderFromTokens().toCharArray()
        decryptFromBase64(joined, key)
    } catch (e: IllegalStateException) {
        // Retry with the built-in key when the derived key cannot be used
        val joined = output.toString()
        decryptFromBase64(joined, "FALLBACK_KEY_PLACEHOLDER".toCharArray())
    }
    return ByteArrayInputStream(decoded)
}
