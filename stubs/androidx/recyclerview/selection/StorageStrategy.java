// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): StorageStrategy saves
// the selection in a Bundle so it survives recreation. Only Parcelable keys are used by this app.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageStrategy<K> {
    private final Class<K> mType;

    StorageStrategy(Class<K> type) {
        mType = type;
    }

    abstract Bundle asBundle(Selection<K> selection);

    abstract List<K> asKeys(Bundle state);

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(Class<K> type) {
        return new ParcelableStorageStrategy<>(type);
    }

    private static final class ParcelableStorageStrategy<K extends Parcelable> extends StorageStrategy<K> {
        private static final String SELECTION_ENTRIES = "androidx.recyclerview.selection.entries";

        ParcelableStorageStrategy(Class<K> type) {
            super(type);
        }

        @Override
        Bundle asBundle(Selection<K> selection) {
            ArrayList<K> keys = new ArrayList<>(selection.size());
            for (K key : selection) keys.add(key);
            // Only the keys go into the bundle and mType is never read; the library also stores
            // the key class name and restores nothing when it differs.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(SELECTION_ENTRIES, keys);
            return bundle;
        }

        @Override
        @SuppressWarnings("deprecation")
        List<K> asKeys(Bundle state) {
            ArrayList<K> keys = state == null ? null : state.getParcelableArrayList(SELECTION_ENTRIES);
            return keys == null ? new ArrayList<>() : keys;
        }
    }
}
