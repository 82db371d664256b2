/*
 * Routes the launch by the intent's action. A VIEW intent imports a profile from the intent's clip
 * data or data URI. Every other action passes a list or home target to OpenScreenObserver, which
 * watches MainActivityViewModel's imported-profile LiveData. The view model is created lazily from
 * this activity's ViewModelStore and is registered as a lifecycle observer before any routing
 * happens. Import results reach ProfileObserver, and a granted permission for one request code
 * restarts the import from the intent's data URI.
 */
package com.evnetec.sksplus.activity;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.callbacks.ProfileObserver;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.viewmodel.MainActivityViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import app.listeners.MainActivityBase;

import navigation.OpenScreenObserver;

import checks.NullChecks;

import app.profile.task.ClipImportContinuation;

public final class MainActivity extends MainActivityBase {
    /**
     * Index of the only grant result that onRequestPermissionsResult inspects.
     */
    public static final int DEFAULT_INDEX = 0x0;
    public final Lazy viewModelDelegate;

    public MainActivity() {
        DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider(this);
        Class<MainActivityViewModel> viewModelClass = MainActivityViewModel.class;
        Function0 storeProducer = new ViewModelStoreProvider(this);
        this.viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(viewModelClass), storeProducer, factoryProducer);
    }

    public final MainActivityViewModel getViewModel() {
        return (MainActivityViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Starts the list or home activity and finishes this one so it does not stay on the back
     * stack; any other target, including importProfileSksPlus, does nothing.
     */
    public final void openTargetActivity(String targetSksPlus) {
        if (NullChecks.areEqual(targetSksPlus, "openListSksPlus")) {
            Intent listActivity = new Intent(this, ProfileListActivity.class);
            this.startActivity(listActivity);
            this.finish();
        } else if (NullChecks.areEqual(targetSksPlus, "openHomeSksPlus")) {
            Intent homeActivity = new Intent(this, HomeActivity.class);
            this.startActivity(homeActivity);
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity);
        getLifecycle().addObserver(this.getViewModel());

        String targetSksPlus;
        // A missing intent is treated like a missing action.
        String action = getIntent() == null ? null : getIntent().getAction();

        // A VIEW intent imports a profile; any other unknown action opens the home screen
        if (action != null) {
            switch (action) {
                case Intent.ACTION_VIEW -> {
                    targetSksPlus = "importProfileSksPlus";
                }
                case "openListSksPlus" -> {
                    targetSksPlus = "openListSksPlus";
                }
                default -> {
                    targetSksPlus = "openHomeSksPlus";
                }
            }
        } else {
            targetSksPlus = "openHomeSksPlus";
        }

        if (NullChecks.areEqual(targetSksPlus, "importProfileSksPlus")) {
            // Clip data takes precedence over the data URI; if neither is present, an error toast
            // is shown and the activity closes.
            Uri uri = getIntent().getData();
            ClipData clipData = getIntent().getClipData();
            // The observer is registered before either import starts, so results posted by the
            // import are delivered to this activity.
            this.getViewModel().getImportResults().observe(this, new ProfileObserver(this));

            if (clipData != null) {
                MainActivityViewModel model = this.getViewModel();
                Objects.requireNonNull(model);
                // The clip import runs on the IO dispatcher within the view model's scope, so it
                // is not tied to this activity instance.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClipImportContinuation(model, clipData, null));
            } else if (uri != null) {
                this.getViewModel().startImportProfileFromData(uri);
            } else {
                Toast.makeText(this, "Error: Data not found", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // Non-import routes wait on the imported-profile LiveData, and the chosen target is
            // handed to OpenScreenObserver together with this activity.
            this.getViewModel().getImportedProfile().observe(this, new OpenScreenObserver(targetSksPlus, this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NullChecks.checkNotNullParameter(permissions, "permissions");
        NullChecks.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, counts as denied. Only the
        // first permission's result is checked.
        if (grantResults.length == 0 || grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(this, "Error unknown", Toast.LENGTH_LONG).show();
            // RESULT_CANCELED tells a caller that started this activity for a result that the
            // request did not complete.
            this.setResult(RESULT_CANCELED);
            this.finish();
        } else {
            // Only this request code retries the import, and only from the data URI; clip data is
            // not reconsidered here.
            if (requestCode == 37232) {
                Uri uri = MainActivity.this.getIntent().getData();
                if (uri != null) {
                    MainActivity.this.getViewModel().startImportProfileFromData(uri);
                }
            }
        }
    }

    /**
     * Lazily provides the activity's default ViewModelProvider.Factory to ViewModelLazy.
     */
    public static final class DefaultFactoryProvider extends Lambda implements Function0 {

        public final ComponentActivity activity;

        @Override
        public Object invoke() {
            ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
            NullChecks.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
            return factory;
        }

        public DefaultFactoryProvider(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }
    }

    /**
     * Provides the activity's ViewModelStore, so the view model is kept across configuration
     * changes.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {

        public final ComponentActivity activity;

        @Override
        public Object invoke() {
            ViewModelStore store = this.activity.getViewModelStore();
            NullChecks.checkNotNullExpressionValue(store, "viewModelStore");
            return store;
        }

        public ViewModelStoreProvider(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
}
