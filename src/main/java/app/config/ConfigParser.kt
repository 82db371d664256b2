package app.config

import android.content.Context
import app.root.RootChecks
import com.evnetec.sksplus.R
import com.evnetec.sksplus.data.util.ConfigData
import com.evnetec.sksplus.data.util.Cripto
import com.evnetec.sksplus.data.util.TestHelper
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Reads and writes `.sksplus` profile files. A file is the JSON of [ConfigData]: the format version
 * and a [Cripto.Payload] holding the AES/CBC ciphertext of the profile's JSON and its IV.
 */
class ConfigParser(private val context: Context) {

    /**
     * The profile is stored as UTF-8 JSON before encryption, and decodeProfileFromStream reverses
     * both steps in the same order.
     */
    suspend fun encodeProfileToStream(profile: ProfileSsh, output: OutputStream) {
        val plain = json.encodeToString(ProfileSsh.Companion.serializer(), profile).toByteArray(Charsets.UTF_8)
        @Suppress("UNCHECKED_CAST")
        val payload = withContext(
            Dispatchers.Default,
            EncryptSuspend(secretKey(), plain, null) as suspend CoroutineScope.() -> Cripto.Payload
        )
        // VERSION is written into every file next to the payload.
        val text = json.encodeToString(ConfigData.companion.serializer(), ConfigData(VERSION, payload))
        output.write(text.toByteArray(Charsets.UTF_8))
        output.flush()
    }

    suspend fun decodeProfileFromStream(input: InputStream): ProfileSsh {
        // The whole stream is read into memory as UTF-8 before parsing.
        val text = input.readBytes().toString(Charsets.UTF_8)
        val data = json.decodeFromString(ConfigData.companion.serializer(), text)
        // The same secretKey() is used to encrypt and decrypt, so a file opens only with the key
        // it was written with.
        val plain = Cripto().decrypt(secretKey(), data.payload)
        val profile = json.decodeFromString(ProfileSsh.Companion.serializer(), plain.toString(Charsets.UTF_8))

        // The protection of a profile holds for this format as for .sks files (DecryptSks).
        if (RootChecks.isTimeLocked(profile)) {
            // The checks run in a fixed order (time, root, store, network), and the first one that
            // fails sets the message.
            throw DecryptException(context.getString(R.string.error_expired_configuration))
        }
        if (RootChecks.isRootBlocked(profile, context)) {
            throw DecryptException(context.getString(R.string.error_root_detected))
        }
        if (RootChecks.isNotFromStore(profile, context)) {
            throw DecryptException(context.getString(R.string.error_only_playstore))
        }
        if (RootChecks.isNetworkBlocked(profile, context)) {
            throw DecryptException(context.getString(R.string.error_only_mobile_data))
        }
        return profile
    }

    // The same key the service uses for its saved connection: the hex MD5 of the native key,
    // left-padded to 32 characters.
    private fun secretKey(): SecretKey {
        val digest = MessageDigest.getInstance("MD5").digest(TestHelper.instance.gck().toByteArray())
        // BigInteger drops leading zero digits, so a digest that starts with 0x0A prints 31
        // characters. Padding restores 32 characters, which make a 32-byte (256-bit) AES key.
        val hex = BigInteger(1, digest).toString(16).padStart(32, '0')
        return SecretKeySpec(hex.toByteArray(), "AES")
    }

    companion object {
        /**
         * Written into every file.
         */
        const val VERSION = 1

        private val json = Json
    }
}
