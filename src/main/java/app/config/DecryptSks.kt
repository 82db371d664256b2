/*
 * Turns an imported configuration file into a ProfileSsh. convertInputToProfile reads the whole
 * stream as "salt.ciphertext" Base64 text and passes it to decryptText. decryptText derives an AES
 * key with pbkdf2Derive, which runs a hand-written PBKDF2 over HMAC-SHA1, and builds the CBC IV
 * with UTF8Encode. The plaintext is loaded as XML Properties, and each key is mapped into SSH,
 * HTTP proxy, SSL, DNS, UDP and optional protection settings. The finished profile is then passed
 * through four RootChecks gates, and the first gate that returns true throws a DecryptException
 * instead of returning the profile.
 */
package app.config

import android.content.Context
import android.util.Base64
import android.util.Log
import app.root.RootChecks
import com.evnetec.sksplus.R
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.ProxyType
import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp
import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.digests.SHA1Digest
import org.bouncycastle.util.Memoable
import org.bouncycastle.util.Strings
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class DecryptSks(private val context: Context) {
    /**
     * The keys below are property names read from the decrypted XML; each getProperty call in
     * convertInputToProfile pairs one of them with its own default.
     */
    private val protectFileKey = "file.proteger"
    private val expiryFileKey = "file.validade"
    private val messageFileKey = "file.msg"

    /**
     * Configuração do bloqueio para quem usa root
     */
    private val blockRootKey = "blockRoot"

    private val customPayloadKey = "proxyPayload"
    private val dnsForwardKey = "dnsForward"
    private val dnsPrimaryKey = "dnsResolver"
    private val dnsSecondaryKey = "dnsResolverSecondary"
    private val mobileDataOnlyKey = "permitirApenasRedeMovel"
    private val localPortKey = "sshPortaLocal"
    private val remoteProxyKey = "proxyRemoto"
    private val proxyPasswordKey = "proxyPasswd"
    private val remoteProxyPortKey = "proxyRemotoPorta"
    private val proxyAuthKey = "usarProxyAutenticacao"
    private val customPayloadFlagKey = "isCustomPayload"
    private val proxyUserKey = "proxyUser"
    private val sshPasswordKey = "sshPass"
    private val sshServerKey = "sshServer"
    private val sshPortKey = "sshPort"
    private val sshPublicKeyKey = "sshKeyPublic"
    private val sslSniKey = "hostSniSSL"
    private val sslProtocolKey = "sslProtocol"
    private val tunnelTypeKey = "tunnelType"
    /**
     * Codes stored under tunnelTypeKey: convertInputToProfile maps 2 to PROXY_HTTP and 3 to
     * PROXY_SSL, and 1 to PROXY_HTTP only when a custom payload is set, otherwise PROXY_NONE.
     */
    private val tunnelTypeSsh = 1
    private val tunnelTypeHttp = 2
    private val tunnelTypeSsl = 3
    private val udpForwardKey = "udpForward"
    private val udpResolverKey = "udpResolver"
    private val sshUserKey = "sshUser"

    private val Motto = "Nossas escolhas, apenas nossas!!"

    /**
     * Regex source for a literal dot, because split(Regex) would otherwise treat "." as any
     * character.
     */
    private val dotSeparator = "\\."
    private val encryptMode = 1
    /**
     * Passed straight to Cipher.init, where 2 is the value of Cipher.DECRYPT_MODE.
     */
    private val decryptMode = 2
    /**
     * PBKDF2 parameters: 1000 HMAC rounds per block and a 128-bit (16-byte) derived key, which
     * selects AES-128.
     */
    private val iterationCount = 1000
    private val keyLengthBits = 128

    /**
     * Expects text of the form "salt.ciphertext". Without a dot, parts[1] throws
     * IndexOutOfBoundsException, and a bad key, IV or padding makes doFinal throw.
     */
    private suspend fun decryptText(entrypw: String, KeyKripto: CharArray?): ByteArray {
        return withContext(Dispatchers.IO) {
            val parts = entrypw.split(Regex(dotSeparator))
            val salt = Base64Decode(parts[0])
            val cipherText = Base64Decode(parts[1])
            val secretKey = SecretKeySpec(pbkdf2Derive(KeyKripto, salt), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The IV is the platform-default-charset bytes of the string that UTF8Encode builds
            // from Motto, so the same IV is used for every file.
            cipher.init(decryptMode, secretKey, IvParameterSpec(UTF8Encode(Motto).toByteArray()))
            cipher.doFinal(cipherText)
        }
    }

    private fun Base64Decode(base64str: String): ByteArray {
        // NO_WRAP only controls line breaks on encoding; decoding still rejects input that is not
        // valid Base64.
        return Base64.decode(base64str, Base64.NO_WRAP)
    }

    // Monta a string a partir de um prefixo fixo, do tamanho da entrada e da quarta palavra da entrada
    private fun UTF8Encode(input: String): String {
        val stringBuffer = StringBuffer()
        // Example: for the input "a b c d" (length 7) the result is "dyv35" + "49" + "d" =
        // "dyv3549d". Input with fewer than four space-separated words makes index 3 throw.
        val result = stringBuffer.append(StringBuffer().append("dyv35").append(input.length * 7).toString())
            .append(input.split(Regex(" ")).toTypedArray()[3])
            .toString()
        // The built string is used as the format pattern itself, so any '%' that comes from the
        // input would be read as a format specifier.
        return String.format(result)
    }

    /**
     * Rodada de descriptografia - derivação da chave
     */
    private fun pbkdf2Derive(password: CharArray?, salt: ByteArray): ByteArray {
        val passwordBytes: ByteArray
        if (password != null) {
            val stream = ByteArrayOutputStream()
            try {
                Strings.toUTF8ByteArray(password, stream)
            } catch (e: IOException) {
                throw IllegalStateException("cannot encode string to byte array!")
            }
            // The password is encoded as UTF-8 bytes before it is used as the HMAC key; a null
            // password gives an empty key.
            passwordBytes = stream.toByteArray()
        } else {
            passwordBytes = ByteArray(0)
        }

        // HMacState holds the SHA-1 digest together with its inner and outer pad buffers and the
        // saved digest states that doFinal relies on.
        val hmac = HMacState(SHA1Digest())
        val generatedKey = ByteArray(hmac.digestSize)

        val remainingIter = iterationCount
        val dkLen = keyLengthBits
        val iBlockSizeBytes = dkLen / 8
        // This is a ceiling division that gives the number of PRF blocks. With a 16-byte key and
        // SHA-1's 20-byte output: (16 + 20 - 1) / 20 = 1 block, so dest is 20 bytes and only its
        // first 16 are returned.
        val destSize = (iBlockSizeBytes + generatedKey.size - 1) / generatedKey.size
        // Four-byte big-endian block counter. The loop raises it to 00 00 00 01 before the first
        // block is computed.
        val padding = byteArrayOf(0, 0, 0, 0)
        val dest = ByteArray(destSize * generatedKey.size)

        // Inicialização do HMAC com a senha como chave
        var keyLength = passwordBytes.size
        val keyCopy = passwordBytes.copyOf()
        hmac.digest.reset()
        // As in standard HMAC, a key longer than the digest block (64 bytes for SHA-1) is first
        // hashed, and its 20-byte hash becomes the key.
        if (keyLength > hmac.blockLength) {
            hmac.digest.update(keyCopy, 0, keyLength)
            hmac.digest.doFinal(hmac.inputPad, 0)
            keyLength = hmac.digestSize
        } else {
            System.arraycopy(keyCopy, 0, hmac.inputPad, 0, keyLength)
        }
        while (keyLength < hmac.inputPad.size) {
            hmac.inputPad[keyLength] = 0
            keyLength++
        }
        // The zero-padded key is copied before XOR so that inputPad becomes key^0x36 (ipad) and
        // outputBuf becomes key^0x5c (opad).
        System.arraycopy(hmac.inputPad, 0, hmac.outputBuf, 0, hmac.blockLength)
        for (i in 0 until hmac.blockLength) {
            hmac.inputPad[i] = (hmac.inputPad[i].toInt() xor 0x36).toByte()
        }
        for (i in 0 until hmac.blockLength) {
            hmac.outputBuf[i] = (hmac.outputBuf[i].toInt() xor 0x5c).toByte()
        }
        val digest = hmac.digest
        // The digest state after absorbing the opad is saved so that each later HMAC can resume
        // from it instead of hashing the pad again.
        if (digest is Memoable) {
            hmac.opadState = digest.copy()
            (hmac.opadState as Digest).update(hmac.outputBuf, 0, hmac.blockLength)
        }
        // The ipad block is absorbed into the live digest now, so every update that follows
        // continues an inner hash that is already keyed.
        hmac.digest.update(hmac.inputPad, 0, hmac.inputPad.size)
        val paddedDigest = hmac.digest
        if (paddedDigest is Memoable) {
            hmac.ipadState = paddedDigest.copy()
        }

        var copyStart = 0

        for (nothing in 1..destSize) {
            for (i in padding.indices.reversed()) {
                // Increments the counter with carry: it stops at the first byte that did not wrap
                // to zero and otherwise carries into the next higher byte.
                if (++padding[i] != 0.toByte()) {
                    break
                }
            }

            //generate block
            if (remainingIter == 0) {
                throw IllegalArgumentException("iteration count must be at least 1.")
            }

            // U1 = HMAC(salt || counter). Each later round feeds the previous output back in and
            // XORs it into this block's slot in dest.
            hmac.digest.update(salt, 0, salt.size)
            hmac.digest.update(padding, 0, 4)
            hmac.doFinal(generatedKey, 0)
            System.arraycopy(generatedKey, 0, dest, copyStart, generatedKey.size)
            var i = 1
            while (i < remainingIter) {
                hmac.digest.update(generatedKey, 0, generatedKey.size)
                hmac.doFinal(generatedKey, 0)
                for (j in generatedKey.indices) {
                    dest[copyStart + j] = (generatedKey[j].toInt() xor dest[copyStart + j].toInt()).toByte()
                }
                i++
            }

            copyStart += generatedKey.size
        }

        // The key is truncated to the requested length; for AES-128 that is the first 16 of the 20
        // derived bytes.
        val ret = ByteArray(iBlockSizeBytes)
        System.arraycopy(dest, 0, ret, 0, ret.size)

        return ret
    }

    /**
     * Conversão de arquivo XML para objeto
     */
    suspend fun convertInputToProfile(fileName: String, inputStream: InputStream): ProfileSsh {
        // The reader is closed by use. The file is decrypted with Motto both as the PBKDF2
        // password and as the source of the IV.
        val decodeInputCoroutine = withContext(Dispatchers.IO) {
            val encryptedText = inputStream.bufferedReader().use { it.readText() }
            ByteArrayInputStream(decryptText(encryptedText, Motto.toCharArray()))
        }
        val prop = withContext(Dispatchers.IO) {
            // loadFromXML expects the Java properties XML format and throws on any other content.
            Properties().apply { loadFromXML(decodeInputCoroutine) }
        }
        Log.d("DecryptSks", prop.stringPropertyNames().toString())
        // "1" means true; a non-numeric value makes toInt throw NumberFormatException.
        val isCustomPayload: Boolean = prop.getProperty(this.customPayloadFlagKey, "0").toInt() == 1
        // This key has no default, so a file without tunnelType fails here instead of falling
        // back.
        val sshTunnel = prop.getProperty(this.tunnelTypeKey).toInt()
        // Example: tunnelType 1 with isCustomPayload 1 makes the HTTP proxy target the SSH server
        // and port itself, with proxy authentication turned off.
        val isSshOverPayload: Boolean = sshTunnel == this.tunnelTypeSsh && isCustomPayload

        // SSH
        val sshServer = prop.getProperty(this.sshServerKey, "")
        val sshPort = prop.getProperty(this.sshPortKey, "22").toInt()
        val username = prop.getProperty(this.sshUserKey, "")
        val password = prop.getProperty(this.sshPasswordKey, "")
        val privateKey = prop.getProperty(this.sshPublicKeyKey, "")
        val localPort = prop.getProperty(this.localPortKey, "1080").toInt()
        val proxyType = when (sshTunnel) {
            this.tunnelTypeHttp -> ProxyType.PROXY_HTTP
            this.tunnelTypeSsl -> ProxyType.PROXY_SSL
            this.tunnelTypeSsh -> {
                if (isCustomPayload) {
                    ProxyType.PROXY_HTTP
                } else {
                    ProxyType.PROXY_NONE
                }
            }
            else -> ProxyType.PROXY_NONE
        }

        // HTTP
        val httpProxy = prop.getProperty(this.remoteProxyKey, "")
        val overProxyServer = if (isSshOverPayload) sshServer else httpProxy
        val overProxyPort = prop.getProperty(this.remoteProxyPortKey, "80").let {
            // A present but blank port falls back to 80 as well, because the default only covers a
            // missing key.
            if (isSshOverPayload) sshPort else it.ifBlank { "80" }.toInt()
        }
        val useAuthProxy = prop.getProperty(this.proxyAuthKey, "0").let {
            // A blank value counts as false instead of reaching toInt.
            if (isSshOverPayload || it.isBlank()) false else 1 == it.toInt()
        }
        val proxyUsername = prop.getProperty(this.proxyUserKey, "")
        val proxyPassword = prop.getProperty(this.proxyPasswordKey, "")
        val payload = prop.getProperty(this.customPayloadKey, "")
        val profileProxyHttp = ProfileProxyHttp(overProxyServer, overProxyPort, useAuthProxy, proxyUsername, proxyPassword, isCustomPayload, payload, isSshOverPayload)

        // SSL
        val sslSni = prop.getProperty(this.sslSniKey, "")
        val sslDefaultProtocol = prop.getProperty(this.sslProtocolKey, "auto").ifBlank { "auto" }
        val profileProxySsl = ProfileProxySsl(sslSni, sslDefaultProtocol, false, "")

        // DNS
        val dnsForward = prop.getProperty(this.dnsForwardKey, "1").toInt() == 1
        val dnsDefault = prop.getProperty(this.dnsPrimaryKey, "1.1.1.1")
        val altDns = prop.getProperty(this.dnsSecondaryKey, "1.0.0.1")
        val nameServers = arrayOf(dnsDefault, altDns)

        // UDP
        val udpForward = prop.getProperty(this.udpForwardKey, "0").toInt() == 1
        val udpResolver = prop.getProperty(this.udpResolverKey, "127.0.0.1:7300")

        // Arquivo protegido
        val isProtected = prop.getProperty(this.protectFileKey, "0").toInt() == 1
        val configProtect: ConfigProtect? = if (isProtected) {
            val expire = prop.getProperty(this.expiryFileKey, "0").toLong()
            val blockRoot = prop.getProperty(this.blockRootKey, "0").toInt() == 1
            // alwaysAskCredentials is true when file.pedirLogin is 0 and false for 1.
            val alwaysAskCredentials = prop.getProperty("file.pedirLogin", "0").toInt() == 0
            val mobileDataOnly = prop.getProperty(this.mobileDataOnlyKey, "0").toInt() == 1
            val message = prop.getProperty(this.messageFileKey, "")
            // Only files with file.proteger set to 1 carry a ConfigProtect; for all others the
            // field is null.
            ConfigProtect(expire, blockRoot, alwaysAskCredentials, false, mobileDataOnly, message)
        } else null

        val importDate = Date()
        // The id is 0 and the import time is taken now; the SSL and other boolean flags are fixed
        // values, not read from the file.
        val createdProfileSsh = ProfileSsh(
            0,fileName,sshServer,sshPort,username,password,privateKey,localPort,
            false, false, proxyType, profileProxyHttp, profileProxySsl,
            dnsForward, true, nameServers, udpForward, udpResolver,
            configProtect, importDate
        )

        // Verifica se a Configuração é válida e se pode ser usada
        if (RootChecks.isTimeLocked(createdProfileSsh)) {
            val errorMessage = context.getString(R.string.error_expired_configuration)
            throw DecryptException(errorMessage)
        }
        if (RootChecks.isRootBlocked(createdProfileSsh, context)) {
            val errorMessage = context.getString(R.string.error_root_detected)
            throw DecryptException(errorMessage)
        }
        if (RootChecks.isNotFromStore(createdProfileSsh, context)) {
            val errorMessage = context.getString(R.string.error_only_playstore)
            throw DecryptException(errorMessage)
        }
        if (RootChecks.isNetworkBlocked(createdProfileSsh, context)) {
            val errorMessage = context.getString(R.string.error_only_mobile_data)
            throw DecryptException(errorMessage)
        }
        return createdProfileSsh
    }
}
