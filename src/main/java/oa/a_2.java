package oa;

/**
 * BouncyCastle's org.bouncycastle.util.Memoable under its R8 name (DecryptSks): c() copy.
 */
public interface a_2 {
    a_2 c();

    void reset(a_2 other);
}
