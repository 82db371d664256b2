package marker;

/** Kotlin's DefaultConstructorMarker: only marks the companion's constructor. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
