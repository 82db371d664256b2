package ma;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest DecryptSks builds its PBKDF2 HMAC on, under its R8 name. Inferred as SHA-1: the code is
 * an inlined BouncyCastle PKCS5S2ParametersGenerator, whose default digest is SHA-1 (to be checked
 * against a real .sks file). Backed by the JDK's MessageDigest.
 */
public final class b_2 implements la.a_2, oa.a_2 {
    private MessageDigest md;

    public b_2() {
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private b_2(MessageDigest md) {
        this.md = md;
    }

    @Override
    public void a() {
        md.reset();
    }

    @Override
    public void b(byte[] in, int inOff, int len) {
        md.update(in, inOff, len);
    }

    @Override
    public int d(byte[] out, int outOff) {
        byte[] hash = md.digest();
        System.arraycopy(hash, 0, out, outOff, hash.length);
        return hash.length;
    }

    @Override
    public int getDigestSize() {
        return 20;
    }

    @Override
    public int getByteLength() {
        return 64;
    }

    @Override
    public oa.a_2 c() {
        try {
            return new b_2((MessageDigest) md.clone());
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void reset(oa.a_2 other) {
        try {
            md = (MessageDigest) ((b_2) other).md.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
