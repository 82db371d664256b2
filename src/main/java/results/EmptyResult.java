package results;

/**
 * The no-value result of the cymetix lambdas (kotlin.Unit in Kotlin code; Unit is final, so this
 * is its own type and TextStreams hands it on as Unit).
 */
public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
