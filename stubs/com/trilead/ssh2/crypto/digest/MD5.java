// Stands in for trilead-ssh2's com.trilead.ssh2.crypto.digest.MD5, which sshlib 2.2.23 no longer
// has, with the members the app calls; the work is done by the JDK's MD5.
package com.trilead.ssh2.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private final MessageDigest md;

    public MD5() {
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] b) {
        md.update(b);
    }

    /** Writes the digest (16 bytes) into out. */
    public void digest(byte[] out) {
        byte[] digest = md.digest();
        System.arraycopy(digest, 0, out, 0, digest.length);
    }
}
