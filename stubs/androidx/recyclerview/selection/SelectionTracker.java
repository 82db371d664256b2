// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): SelectionTracker keeps
// the set of selected keys of a RecyclerView. A long press on an item selects it; while anything is
// selected a tap toggles the item under it. Observers hear of every change, and the adapter rebinds
// the changed rows. Only the members this app calls.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected keys of a RecyclerView in one Selection. The builder wires a long press to
 * select an item and, once anything is selected, a short tap to toggle one. Each change notifies
 * the observers and rebinds the changed row.
 */
public abstract class SelectionTracker<K> {

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean clearSelection();

    public abstract boolean setItemsSelected(Iterable<K> keys, boolean selected);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract void onSaveInstanceState(Bundle state);

    public abstract void onRestoreInstanceState(Bundle state);

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String mSelectionId;
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final ItemDetailsLookup<K> mDetailsLookup;
        private final StorageStrategy<K> mStorage;
        private SelectionPredicate<K> mSelectionPredicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            mSelectionId = selectionId;
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
            mStorage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            mSelectionPredicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            DefaultSelectionTracker<K> tracker = new DefaultSelectionTracker<>(mSelectionId,
                    mRecyclerView, mKeyProvider, mSelectionPredicate, mStorage);
            GestureDetector detector = new GestureDetector(mRecyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            K key = keyAt(e);
                            if (key != null) tracker.select(key);
                        }
                    });
            mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    // While a selection exists, a tap toggles the row instead of reaching it.
                    if (tracker.hasSelection() && e.getActionMasked() == MotionEvent.ACTION_UP
                            && e.getEventTime() - e.getDownTime() < android.view.ViewConfiguration.getLongPressTimeout()) {
                        // This tap test only checks that the finger lifted before the long-press
                        // timeout, with no movement check, so a quick swipe ending on a row
                        // toggles it; the library's touch handler acts only on a real single tap.
                        K key = keyAt(e);
                        if (key != null) {
                            if (tracker.isSelected(key)) tracker.deselect(key);
                            else tracker.select(key);
                            return true;
                        }
                    }
                    return false;
                }
            });
            return tracker;
        }

        private K keyAt(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = mDetailsLookup.getItemDetails(e);
            return details == null ? null : details.getSelectionKey();
        }
    }

    static final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
        private final Selection<K> mSelection = new Selection<>();
        private final List<SelectionObserver<K>> mObservers = new ArrayList<>();
        private final String mSelectionId;
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final SelectionPredicate<K> mPredicate;
        private final StorageStrategy<K> mStorage;

        DefaultSelectionTracker(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                SelectionPredicate<K> predicate, StorageStrategy<K> storage) {
            mSelectionId = selectionId;
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mPredicate = predicate;
            mStorage = storage;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            mObservers.add(observer);
        }

        @Override
        public boolean hasSelection() {
            return !mSelection.isEmpty();
        }

        @Override
        public Selection<K> getSelection() {
            return mSelection;
        }

        @Override
        public boolean isSelected(K key) {
            return mSelection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (mSelection.contains(key) || !mPredicate.canSetStateForKey(key, true)) return false;
            if (!mPredicate.canSelectMultiple() && hasSelection()) clearItems();
            mSelection.mSelection.add(key);
            itemChanged(key, true);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!mSelection.contains(key) || !mPredicate.canSetStateForKey(key, false)) return false;
            mSelection.mSelection.remove(key);
            itemChanged(key, false);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean setItemsSelected(Iterable<K> keys, boolean selected) {
            boolean changed = false;
            for (K key : keys) {
                boolean has = mSelection.contains(key);
                if (has == selected || !mPredicate.canSetStateForKey(key, selected)) continue;
                if (selected) mSelection.mSelection.add(key);
                else mSelection.mSelection.remove(key);
                itemChanged(key, selected);
                changed = true;
            }
            if (changed) notifySelectionChanged();
            return changed;
        }

        @Override
        public boolean clearSelection() {
            if (!hasSelection()) return false;
            clearItems();
            notifySelectionChanged();
            return true;
        }

        private void clearItems() {
            List<K> old = new ArrayList<>(mSelection.mSelection);
            mSelection.mSelection.clear();
            for (K key : old) itemChanged(key, false);
        }

        private void itemChanged(K key, boolean selected) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemStateChanged(key, selected);
            int position = mKeyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
            // The adapter gets a plain notifyItemChanged, so the whole row rebinds; the library
            // passes SelectionTracker.SELECTION_CHANGED_MARKER as a payload so adapters can update
            // only the selection state.
            if (adapter != null && position >= 0 && position < adapter.getItemCount()) adapter.notifyItemChanged(position);
        }

        private void notifySelectionChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onSelectionChanged();
        }

        @Override
        public void onSaveInstanceState(Bundle state) {
            if (mSelection.isEmpty()) return;
            state.putBundle("androidx.recyclerview.selection:" + mSelectionId, mStorage.asBundle(mSelection));
        }

        @Override
        public void onRestoreInstanceState(Bundle state) {
            if (state == null) return;
            Bundle saved = state.getBundle("androidx.recyclerview.selection:" + mSelectionId);
            if (saved == null) return;
            List<K> keys = mStorage.asKeys(saved);
            if (keys.isEmpty()) return;
            mSelection.mSelection.addAll(keys);
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onSelectionRestored();
            notifySelectionChanged();
        }
    }
}
