package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.evnetec.sksplus.SksPlusApp;
import com.evnetec.sksplus.activity.AboutActivity;
import com.evnetec.sksplus.activity.BlockConfigActivity;
import com.evnetec.sksplus.activity.FileSelectActivity;
import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.LogsActivity;
import com.evnetec.sksplus.activity.MainActivity;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.activity.SettingsActivity;
import com.evnetec.sksplus.data.local.database.ProfilesRoomDatabase;
import com.evnetec.sksplus.data.util.TestHelper;
import com.evnetec.sksplus.fragment.PrivacyPreferenceFragment;
import com.evnetec.sksplus.viewmodel.ExportProfileViewModel;
import com.evnetec.sksplus.viewmodel.LogsViewModel;
import com.evnetec.sksplus.viewmodel.MainActivityViewModel;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;
import com.evnetec.sksplus.vpnbase.LaunchVpn;
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;
import com.evnetec.sksplus.vpnbase.viewmodel.LaunchVpnViewModel;

import app.profile.adapter.LogAdapter;
import app.profile.adapter.ProfileAdapter;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.MapBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import datasource.ProfileDataSource;
import javax.inject.Provider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import domain.logger.LogConfig;
import logusecase.ClearLogsUseCase;
import logusecase.GetLogFlowUseCase;
import logusecase.GetVerboseFlowUseCase;
import logusecase.SetDebugModeUseCase;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import app.profile.repository.ProfileRepositoryImpl;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.Preconditions;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import vpn.state.VpnLogger;
import dao.PrefsStore;
import dao.ProfileSshDao;
import usecase.CreateProfileUseCase;
import usecase.GetProfileUseCase;
import usecase.ProfileCacheWriter;
import usecase.ProfileDeleter;
import usecase.ProfileExporter;
import usecase.ProfileImporter;
import usecase.ProfileUpdater;
import usecase.ProfileUseCases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

/**
 * Application-wide dependency graph. PrefsStore, the logger and the profiles database are each
 * built once per component and shared; everything else is created fresh on each request.
 */
public final class AppComponentImpl extends AppComponentBase {
  public final ApplicationContextModule appModule;
  public Provider<PrefsStore> prefsProvider;
  public Provider<VpnLogger> storageProvider;
  public Provider<LogConfig> loggerProvider;
  public Provider<ProfilesRoomDatabase> profilesDatabaseProvider;
  public final AppComponentImpl appComponentImpl = this;

  /**
   * Providers are wired during construction, so no getter may be called before initialize() has
   * run.
   */
  public AppComponentImpl(ApplicationContextModule appModuleParam) {

    this.appModule = appModuleParam;
    initialize();



  }

  @SuppressWarnings("unchecked")
private void initialize() {
    // Ids passed to SwitchingProvider must match the case labels in its get(): 0 logger, 1 prefs,
    // 2 database.
    Provider prefsSwitchingProvider = new SwitchingProvider<PrefsStore>(appComponentImpl, 1);
    // Wrapping in DoubleCheck caches the first result, so every caller receives the same
    // PrefsStore.
    this.prefsProvider = DoubleCheck.provider(prefsSwitchingProvider);
    Provider storageSwitchingProvider = new SwitchingProvider<VpnLogger>(appComponentImpl, 0);
    // storageProvider is left unwrapped and builds a new VpnLogger on each get(); loggerProvider
    // below is the cached one.
    this.storageProvider = storageSwitchingProvider;
    this.loggerProvider = DoubleCheck.provider(storageSwitchingProvider);
    Provider databaseSwitchingProvider = new SwitchingProvider<ProfilesRoomDatabase>(appComponentImpl, 2);
    this.profilesDatabaseProvider = DoubleCheck.provider(databaseSwitchingProvider);
  }

  /**
   * Each call builds a new ProfileDataSource and ProfileRepository over the shared database and
   * prefs. Callers that ask twice get two repositories.
   */
  public static ProfileRepositoryImpl provideProfileRepository(AppComponentImpl component) {
    ProfilesRoomDatabase database = component.profilesDatabaseProvider.get();
    ProfileSshDao dao = database.profileSshDao();
    // A null DAO fails here with a NullPointerException instead of surfacing later inside the data
    // source.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    ProfileDataSource dataSource = new ProfileDataSource(dao);
    PrefsStore prefsStore = component.prefsProvider.get();
    return new ProfileRepositoryImpl(dataSource, prefsStore);
  }

  @Override
  public void injectSksPlusApp(SksPlusApp instance) {
    // Both fields come from cached providers, so the application holds the same instances that
    // activities later receive.
    instance.logger = loggerProvider.get();
    instance.prefsStore = prefsProvider.get();
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set means no flag overrides the default fragment context behaviour.
    return Collections.emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(appComponentImpl);
  }

  /**
   * Single provider class that picks what to build by id, avoiding one class per binding. An
   * unknown id throws AssertionError.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponentImpl appComponentImpl;

    public final int id;

    public SwitchingProvider(AppComponentImpl appComponentImplParam, int id) {
      this.appComponentImpl = appComponentImplParam;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: {
          // VpnLogger
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule);
          Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
          // The logger depends on PrefsStore, so resolving case 0 also resolves case 1.
          VpnLogger localVpnLogger = new VpnLogger(context, appComponentImpl.prefsProvider.get());

          return (T) localVpnLogger;
        }

        case 1: {
          // PrefsStore
          Object prefsCompanion = PrefsStore.companion;
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule);
          Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
          PrefsStore localPrefsStore = new PrefsStore(context);

          return (T) localPrefsStore;
        }

        // Calls the static builder directly, bypassing DoubleCheck, so double-building can only be
        // prevented by the INSTANCE check below.
        case 2: {
          // ProfilesRoomDatabase, opened once with the encryption key and kept in its static instance
          Context context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule);
          ProfilesRoomDatabase.Companion companion = ProfilesRoomDatabase.Companion;
          ProfilesRoomDatabase localProfilesDb = ProfilesRoomDatabase.instance;
          // Checked without the lock first, so this fast path relies on the field's own visibility
          // rules.
          if (localProfilesDb == null) {
            // The lock is taken on the companion object, but INSTANCE is not re-read inside it.
            // Two threads that both saw null can each build a database.
            synchronized (companion) {
              char[] key = TestHelper.instance.gdk().toCharArray();
              // SQLCipher turns the char key into passphrase bytes. SupportFactory makes Room open
              // the file encrypted with them.
              byte[] passphrase = SQLiteDatabase.getBytes(key);
              SupportFactory factory = new SupportFactory(passphrase);
              RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), ProfilesRoomDatabase.class,
                  "profiles_db");
              builder.openHelperFactory(factory);
              // Migrations must form an unbroken chain. Adding a schema version needs a new step
              // appended here, or opening an older file fails.
              builder.addMigrations(ProfilesRoomDatabase.MIGRATION_5_6, ProfilesRoomDatabase.MIGRATION_6_7,
                  ProfilesRoomDatabase.MIGRATION_7_8, ProfilesRoomDatabase.MIGRATION_8_9,
                  ProfilesRoomDatabase.MIGRATION_9_10, ProfilesRoomDatabase.MIGRATION_10_11,
                  ProfilesRoomDatabase.MIGRATION_11_12);
              localProfilesDb = (ProfilesRoomDatabase) builder.build();
              ProfilesRoomDatabase.instance = localProfilesDb;
            }
          }

          return (T) localProfilesDb;
        }

        default: {
          throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(appComponentImpl);
    }


  }

  public static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public Service service;

    public final AppComponentImpl appComponentImpl;

    public ServiceComponentBuilderImpl(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponentImpl, service);
    }
  }

  public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public final AppComponentImpl appComponentImpl;

    public Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;

      initialize(appComponentImplParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentImpl appComponentImplParam) {
      // The retained lifecycle is cached, so one ActivityRetainedLifecycle object lives for the
      // whole retained scope.
      Provider lifecycleSwitchingProvider = new SwitchingProvider<>(appComponentImplParam, activityRetainedComponentImpl, 0);
      this.lifecycleProvider = DoubleCheck.provider(lifecycleSwitchingProvider);
    }

    /**
     * Builds two separate repositories, one for ProfileUseCases and one for GetProfileUseCase.
     */
    public static ProfileUseCases createProfileUseCase(ActivityRetainedComponentImpl component) {
      return new ProfileUseCases(provideProfileRepository(component.appComponentImpl), new GetProfileUseCase(provideProfileRepository(component.appComponentImpl)));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public SwitchingProvider(AppComponentImpl appComponentImplParam,
          ActivityRetainedComponentImpl activityRetainedComponentImplParam,
          int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
      }
    }
  }

  public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public Activity activity;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentBuilderImpl(AppComponentImpl appComponentImplParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public Fragment fragment;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentBuilderImpl(AppComponentImpl appComponentImplParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam, ActivityComponentImpl activityComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
      this.activityComponentImpl = activityComponentImplParam;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelComponentBuilderImpl(AppComponentImpl appComponentImplParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  public static final class ServiceComponentImpl extends ServiceComponentBase {
    public ServiceComponentImpl(AppComponentImpl appComponentImplParam,
        Service service) {
    }

    @Override
    public void inject(TunnelSshService instance) {
    }
  }

  public static final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final ViewModelComponentImpl viewModelComponentImpl = this;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Provider<ExportProfileViewModel> exportProfileViewModelProvider;

    public Provider<LaunchVpnViewModel> launchVpnViewModelProvider;

    public Provider<LogsViewModel> logsViewModelProvider;

    public Provider<MainActivityViewModel> mainActivityViewModelProvider;

    public Provider<ProfilesViewModel> profilesViewModelProvider;

    public ViewModelComponentImpl(AppComponentImpl appComponentImplParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam, SavedStateHandle savedStateHandleParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;


      initialize();

    }

    private void initialize() {
      // These providers are not wrapped in DoubleCheck; every get() builds a new view model.
      this.exportProfileViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.launchVpnViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.logsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.profilesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The map keys must be the fully qualified view model class names, the same strings listed
      // in getHiltInternalFactoryFactory.
      MapBuilder mapHolder = MapBuilder.newMapBuilder(5);
      mapHolder.put("com.evnetec.sksplus.viewmodel.ExportProfileViewModel", exportProfileViewModelProvider);
      mapHolder.put("com.evnetec.sksplus.vpnbase.viewmodel.LaunchVpnViewModel", launchVpnViewModelProvider);
      mapHolder.put("com.evnetec.sksplus.viewmodel.LogsViewModel", logsViewModelProvider);
      mapHolder.put("com.evnetec.sksplus.viewmodel.MainActivityViewModel", mainActivityViewModelProvider);
      mapHolder.put("com.evnetec.sksplus.viewmodel.ProfilesViewModel", profilesViewModelProvider);
      // The returned map is read-only; callers cannot add bindings.
      return mapHolder.build();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImplParam,
          ActivityRetainedComponentImpl activityRetainedComponentImplParam,
          ViewModelComponentImpl viewModelComponentImplParam, int id) {
        this.appComponentImpl = appComponentImplParam;
        this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases 0 to 4 follow the order of the assignments in initialize().
        switch (id) {
          case 0: {
            // ExportProfileViewModel
            ExportProfileViewModel localExportProfileViewModel = new ExportProfileViewModel(appComponentImpl.prefsProvider.get(), new ProfileExporter(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)));

            return (T) localExportProfileViewModel;
          }

          case 1: {
            // LaunchVpnViewModel
            LaunchVpnViewModel localLaunchVpnViewModel = new LaunchVpnViewModel(provideProfileRepository(appComponentImpl));

            return (T) localLaunchVpnViewModel;
          }

          case 2: {
            // LogsViewModel
            LogsViewModel localLogsViewModel = new LogsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule), new GetVerboseFlowUseCase(activityRetainedComponentImpl.appComponentImpl.loggerProvider.get()), new GetLogFlowUseCase(activityRetainedComponentImpl.appComponentImpl.loggerProvider.get()), ActivityRetainedComponentImpl.createProfileUseCase(activityRetainedComponentImpl), new ClearLogsUseCase(activityRetainedComponentImpl.appComponentImpl.loggerProvider.get()), new SetDebugModeUseCase(activityRetainedComponentImpl.appComponentImpl.loggerProvider.get()));

            return (T) localLogsViewModel;
          }

          case 3: {
            // MainActivityViewModel
            MainActivityViewModel localMainActivityViewModel = new MainActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule), ActivityRetainedComponentImpl.createProfileUseCase(activityRetainedComponentImpl), new ProfileImporter(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)));

            return (T) localMainActivityViewModel;
          }

          // Every use case here gets its own repository instance; none is shared between them.
          case 4: {
            // ProfilesViewModel
            ProfilesViewModel localProfilesViewModel = new ProfilesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule), new CreateProfileUseCase(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)), ActivityRetainedComponentImpl.createProfileUseCase(activityRetainedComponentImpl), new ProfileImporter(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)), new ProfileCacheWriter(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)), new ProfileDeleter(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)), new ProfileExporter(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)), new ProfileUpdater(provideProfileRepository(activityRetainedComponentImpl.appComponentImpl)));

            return (T) localProfilesViewModel;
          }

          default: {
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  public static final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityComponentImpl activityComponentImpl = this;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentImpl(AppComponentImpl appComponentImplParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam, Activity activityParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;


    }

    @SuppressWarnings("unchecked")
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule);
      // This set tells the factory which view models are created by Hilt. It must stay in step
      // with getHiltViewModelMap.
      ArrayList list = new ArrayList<>(5);
      list.add("com.evnetec.sksplus.viewmodel.ExportProfileViewModel");
      list.add("com.evnetec.sksplus.vpnbase.viewmodel.LaunchVpnViewModel");
      list.add("com.evnetec.sksplus.viewmodel.LogsViewModel");
      list.add("com.evnetec.sksplus.viewmodel.MainActivityViewModel");
      list.add("com.evnetec.sksplus.viewmodel.ProfilesViewModel");
      Set set = list.isEmpty() ? Collections.emptySet()
          : list.size() == 1 ? Collections.singleton(list.get(0))
          : Collections.unmodifiableSet(new HashSet<>(list));
      // A new builder is made per call, so each factory starts its own view model scope.
      ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, set, viewModelComponentBuilder);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public void injectLaunchVpn(LaunchVpn instance) {
      instance.vpnSettings = appComponentImpl.prefsProvider.get();
      instance.logger = appComponentImpl.loggerProvider.get();
    }

    @Override
    public void onLogsSelected(LogsActivity instance) {
      instance.adapter = new LogAdapter();
    }

    @Override
    public void onFileSelectSelected(FileSelectActivity instance) {
    }

    @Override
    public void onHomeSelected(HomeActivity instance) {
      // The field named appSettings receives the cached logger, not a settings object.
      instance.appSettings = appComponentImpl.loggerProvider.get();
      instance.prefsStore = appComponentImpl.prefsProvider.get();
    }

    @Override
    public void injectAboutActivity(AboutActivity instance) {
      instance.prefsStore = appComponentImpl.prefsProvider.get();
    }

    @Override
    public void onSettingsReady(SettingsActivity instance) {
      instance.prefsStore = appComponentImpl.prefsProvider.get();
    }

    @Override
    public void onReady(ProfileListActivity instance) {
      instance.profilesListAdapter = new ProfileAdapter();
      instance.prefsStore = appComponentImpl.prefsProvider.get();
    }

    @Override
    public void onBlockConfigSelected(BlockConfigActivity instance) {
    }

    @Override
    public void onMainSelected(MainActivity instance) {
    }
  }

  public static final class FragmentComponentImpl extends FragmentComponentBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentImpl(AppComponentImpl appComponentImplParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam, ActivityComponentImpl activityComponentImplParam,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityComponentImpl = activityComponentImplParam;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the host activity's factory, so they see the same view model set.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectSettingsPreference(SettingsActivity.SettingsPreference instance) {
      // The value is fetched but not assigned to the instance.
      PrefsStore prefsStore = appComponentImpl.prefsProvider.get();
    }

    @Override
    public void injectFragment(
        PrivacyPreferenceFragment instance) {
    }
  }
}
