/*
 * Builds, once when the class loads, a read-only list wrapping each host key algorithm name that
 * sshlib's Connection reports as available.
 */
package keys;

import com.trilead.ssh2.Connection;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host key algorithms sshlib supports.
 */
public final class KeyPairTypes {
    public static final List<KeyPairType<PublicKey, PrivateKey>> entries;

    static {
        List<KeyPairType<PublicKey, PrivateKey>> list = new ArrayList<>();
        // Entries keep the order of the array sshlib returns, and wrapping the list stops callers
        // from adding or removing entries.
        for (String algorithm : Connection.getAvailableServerHostKeyAlgorithms()) {
            list.add(new KeyPairType<>(algorithm));
        }
        entries = Collections.unmodifiableList(list);
    }

    private KeyPairTypes() {
    }
}
