package na;

/**
 * BouncyCastle's org.bouncycastle.crypto.macs.HMac under its R8 name, with the fields DecryptSks
 * sets up itself: a digest, b digest size, c block length, d ipad state, e opad state, f input pad,
 * g output buffer; a(out, off) is doFinal.
 */
public final class a_2 {
    public final la.a_2 a;
    public final int b;
    public final int c;
    public oa.a_2 d;
    public oa.a_2 e;
    public final byte[] f;
    public final byte[] g;

    public a_2(la.a_2 digest) {
        this.a = digest;
        this.b = digest.getDigestSize();
        this.c = digest.getByteLength();
        this.f = new byte[c];
        this.g = new byte[c + b];
    }

    /** Finishes the MAC into out and resets the digest to the keyed inner state. */
    public int a(byte[] out, int outOff) {
        a.d(g, c);
        if (e != null) {
            ((oa.a_2) a).reset(e);
            a.b(g, c, b);
        } else {
            a.b(g, 0, g.length);
        }
        int len = a.d(out, outOff);
        for (int i = c; i < g.length; i++) {
            g[i] = 0;
        }
        if (d != null) {
            ((oa.a_2) a).reset(d);
        } else {
            a.b(f, 0, f.length);
        }
        return len;
    }
}
