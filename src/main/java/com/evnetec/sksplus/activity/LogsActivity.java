/*
 * Shows a scrolling list of log messages backed by LogsViewModel. A tap on a message copies it to
 * the clipboard, and a menu action clears the logs. The constructor only wires producers for the
 * view model and the view binding; both are created lazily when onCreate first calls their
 * getters. onCreate then connects the adapter, the RecyclerView, the debug-mode switch and three
 * LiveData observers, and onResume scrolls to the last entry. The adapter field is shared by these
 * steps and must already be set when onCreate runs.
 */
package com.evnetec.sksplus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.adapter.LogAdapter;

import androidx.appcompat.app.ActionBar;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.viewmodel.LogsViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import databinding.LogsActivityBinding;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.listeners.CheckedChangeListener;
import app.listeners.LogsActivityBase;
import app.listeners.LogsObserver;

import observers.LogsListObserver;

import checks.NullChecks;

import app.profile.task.ClearLogsLambda;

import androidx.viewbinding.ViewBindings;

public final class LogsActivity extends LogsActivityBase {
    /**
     * Must be non-null before onCreate reaches the listener setup, since getAdapter fails rather
     * than returning null.
     */
    public LogAdapter adapter;
    /**
     * Resolves LogsViewModel from this activity's ViewModelStore on the first getValue, so the
     * same instance is returned across configuration changes.
     */
    public final Lazy viewModelDelegate;
    /**
     * Inflates and binds the layout once, on first access; every later getViewBinding call returns
     * that same binding.
     */
    public final Lazy viewBindingDelegate;

    public LogsActivity() {
        DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider(this);
        Class<LogsViewModel> viewModelClass = LogsViewModel.class;
        Function0 storeProducer = new ViewModelStoreProvider(this);
        // The store and factory are passed as producers, so neither is read from the activity
        // until the view model is first requested, which is after construction.
        this.viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(viewModelClass), storeProducer, factoryProducer);

        // Builds LogsActivityBinding by inflating the layout and looking up its two required
        // children; if either child is absent, it throws an exception naming that child's
        // resource.
        final class ViewBindingInflater extends Lambda implements Function0 {

            @Override
            public final Object invoke() {
                // Inflated without a parent, so no container layout params are applied; onCreate
                // attaches the root through setContentView.
                View root = getLayoutInflater().inflate(R.layout.logs_activity, null, false);
                // Tracks which view was not found, for the error message
                int missingId = R.id.logs_activityDebugModeSwitchCompat;
                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.logs_activityDebugModeSwitchCompat);

                if (switchCompat != null) {
                    // Advanced before the second lookup so that, when the RecyclerView is the
                    // missing view, the error names it instead of the switch.
                    missingId = R.id.logs_activityMainRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.logs_activityMainRecyclerView);
                    if (recyclerView != null) {
                        return new LogsActivityBinding((ConstraintLayout) root, switchCompat, recyclerView);
                    }
                }

                // Example: if the switch is found but the RecyclerView is not, missingId still
                // holds the RecyclerView id and the message ends with that view's full resource
                // name.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            public ViewBindingInflater() {
                super(0);
            }
        }

        this.viewBindingDelegate = LazyKt.lazy(new ViewBindingInflater());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the Up button through the back dispatcher so it acts like Back, including any
        // registered back callbacks; returning true marks it handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final LogAdapter getAdapter() {
        LogAdapter current = this.adapter;
        if (current == null) {
            // The throw null after the helper ensures the method cannot fall through, so a caller
            // never receives null.
            NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            return current;
        }
    }

    public final LogsActivityBinding getViewBinding() {
        return (LogsActivityBinding) this.viewBindingDelegate.getValue();
    }

    public final LogsViewModel getViewModel() {
        return (LogsViewModel) this.viewModelDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first read of the binding triggers the lazy inflation, and its root becomes the
        // content view.
        this.setContentView(this.getViewBinding().root);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Registers the view model as a lifecycle observer so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(this.getViewModel());

        // A tap copies the row's message as plain text labelled Message and confirms with a toast.
        // If the clipboard service is missing or is not a ClipboardManager, nothing happens. A
        // long press is ignored.
        this.getAdapter().listener = new LogAdapter.LogActionListener() {
            @Override
            public void onItemClick(View view, int position, String message) {
                Context context = LogsActivity.this;
                NullChecks.checkNotNullParameter(context, "context");
                Object systemService = context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipboardManager manager;
                if (systemService instanceof ClipboardManager) {
                    manager = (ClipboardManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText("Message", message));
                    Toast.makeText(context, R.string.success_text_copied, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position, String message) {
            }
        };

        this.getViewBinding().mainRecyclerView.setAdapter(this.getAdapter());
        this.getViewBinding().mainRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.getViewBinding().debugModeSwitchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this));

        LogAdapter adapter = this.getAdapter();
        RecyclerView recyclerView = this.getViewBinding().mainRecyclerView;
        // The adapter and RecyclerView are taken into locals so that LogsListObserver receives
        // them directly along with the activity.
        NullChecks.checkNotNullExpressionValue(recyclerView, "viewBinding.logsActivityMainRecyclerView");

        // All three observers use this activity as lifecycle owner, so they deliver only while it
        // is at least started and are removed when it is destroyed.
        this.getViewModel().debugModeLive.observe(this, new LogsObserver(this, 0));
        this.getViewModel().logsLive.observe(this, new LogsListObserver(adapter, this, recyclerView));
        this.getViewModel().hasSshProfileLive.observe(this, new LogsObserver(this, 1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NullChecks.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.logs_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NullChecks.checkNotNullParameter(item, "item");
        boolean handled = true;
        if (item.getItemId() == R.id.miClearLogs) {
            LogsViewModel model = this.getViewModel();
            Objects.requireNonNull(model);
            // Clearing runs as a coroutine in the view model's scope, so it is cancelled only when
            // the view model is cleared, not when this activity is recreated.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearLogsLambda(model, null));
        } else {
            handled = false;
        }

        if (!handled) {
            // Items other than the clear action fall through to the superclass, whose result is
            // returned as is.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        RecyclerView recyclerView = this.getViewBinding().mainRecyclerView;
        NullChecks.checkNotNullExpressionValue(recyclerView, "viewBinding.logsActivityMainRecyclerView");
        // Example: with 5 items the list scrolls to position 4, the last entry. With an empty
        // adapter, the position passed is -1.
        int scrollPos = this.getAdapter().getItemCount() - 1;
        recyclerView.scrollToPosition(scrollPos);
    }

    /**
     * Supplies the activity's default ViewModelProvider.Factory to ViewModelLazy when the view
     * model is first created.
     */
    public static final class DefaultFactoryProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        @Override
        public final Object invoke() {
            ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
            NullChecks.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
            return factory;
        }

        public DefaultFactoryProvider(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }
    }

    /**
     * Supplies the activity's ViewModelStore, read at first view model access rather than during
     * construction.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        @Override
        public final Object invoke() {
            ViewModelStore store = this.activity.getViewModelStore();
            NullChecks.checkNotNullExpressionValue(store, "viewModelStore");
            return store;
        }

        public ViewModelStoreProvider(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
}
