// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): ItemKeyProvider maps
// adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    private final int mScope;

    protected ItemKeyProvider(int scope) {
        // Unchecked here; the library rejects other scope values.
        mScope = scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);

    final boolean hasAccess(int scope) {
        return scope == mScope;
    }
}
