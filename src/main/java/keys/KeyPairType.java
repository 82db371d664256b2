package keys;

/**
 * A host key algorithm the SSH library can verify.
 */
public final class KeyPairType<P, K> {
    private final String algorithm;

    /**
     * Only the algorithm name is stored; P and K hold no values.
     */
    public KeyPairType(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
