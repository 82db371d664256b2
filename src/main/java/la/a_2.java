package la;

/**
 * BouncyCastle's org.bouncycastle.crypto.Digest under its R8 name (DecryptSks): a() reset,
 * b(...) update, d(...) doFinal.
 */
public interface a_2 {
    void a();

    void b(byte[] in, int inOff, int len);

    int d(byte[] out, int outOff);

    int getDigestSize();

    int getByteLength();
}
