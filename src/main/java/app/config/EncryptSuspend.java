/*
 * Encrypts a byte array with AES in CBC mode with PKCS5 padding under a given key, as a coroutine
 * body that finishes in one step. It returns a Cripto.Payload that pairs the ciphertext with the
 * IV the cipher chose, and both are needed to decrypt. create copies the captured key and input
 * into a fresh instance bound to a new continuation, and invoke builds one and runs it at once
 * with Unit.
 */
package app.config;

import com.evnetec.sksplus.data.util.Cripto;

import checks.NullChecks;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.evnetec.sksplus.data.util.Cripto$encrypt$2", f = "Cripto.kt", l = {}, m = "invokeSuspend")
public final class EncryptSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecretKey secretKey;
    public final byte[] input;

    public EncryptSuspend(SecretKey secretKey, byte[] input, Continuation<? super EncryptSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.secretKey = secretKey;
        this.input = input;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EncryptSuspend(this.secretKey, this.input, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each call runs a new copy, so this instance's state is never reused.
        return ((EncryptSuspend) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows the exception if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(result);
            Class<Cipher> lock = Cipher.class;
            SecretKey secretKey = this.secretKey;
            byte[] data = this.input;
            Cripto.Payload payload;
            // Locking on the shared Cipher class object lets only one thread that takes this lock
            // encrypt at a time.
            synchronized (lock) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                // Mode 1 is Cipher.ENCRYPT_MODE; no IV is passed, so the provider generates one,
                // which is read back below.
                cipher.init(1, secretKey);
                byte[] encrypted = cipher.doFinal(data);
                NullChecks.checkNotNullValue(encrypted, "cipher.doFinal(input)");
                byte[] iv = cipher.getIV();
                NullChecks.checkNotNullValue(iv, "cipher.iv");
                payload = new Cripto.Payload(encrypted, iv);
            }
            return payload;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, such as an invalid key, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
