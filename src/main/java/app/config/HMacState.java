package app.config;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.util.Memoable;

/**
 * BouncyCastle's HMac (org.bouncycastle.crypto.macs.HMac) with its state open: DecryptSks sets up the
 * key pads and the inner and outer digest states itself, which the library class keeps private.
 */
public final class HMacState {
    public final Digest digest;
    public final int digestSize;
    public final int blockLength;
    public Memoable ipadState;
    public Memoable opadState;
    public final byte[] inputPad;
    public final byte[] outputBuf;

    public HMacState(ExtendedDigest digest) {
        this.digest = digest;
        this.digestSize = digest.getDigestSize();
        this.blockLength = digest.getByteLength();
        this.inputPad = new byte[blockLength];
        // Holds key^opad in the first blockLength bytes, followed by room for the inner digest.
        this.outputBuf = new byte[blockLength + digestSize];
    }

    /** Finishes the MAC into out and resets the digest to the keyed inner state. */
    public int doFinal(byte[] out, int outOff) {
        // The inner hash lands right after the opad block.
        digest.doFinal(outputBuf, blockLength);
        if (opadState != null) {
            ((Memoable) digest).reset(opadState);
            digest.update(outputBuf, blockLength, digestSize);
        } else {
            digest.update(outputBuf, 0, outputBuf.length);
        }
        int len = digest.doFinal(out, outOff);
        // The inner hash is wiped so it doesn't carry into the next MAC.
        for (int i = blockLength; i < outputBuf.length; i++) {
            outputBuf[i] = 0;
        }
        // The digest is left keyed, so the next MAC only needs the message fed in.
        if (ipadState != null) {
            ((Memoable) digest).reset(ipadState);
        } else {
            digest.update(inputPad, 0, inputPad.length);
        }
        return len;
    }
}
