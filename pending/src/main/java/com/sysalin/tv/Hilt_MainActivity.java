package com.sysalin.tv;

import io.sentry.DateUtils;

/**
 * Base class that wires MainActivity into its activity component; injection runs once, when the
 * activity first gets a context.
 */
public abstract class Hilt_MainActivity extends androidx.activity.ComponentActivity implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    
    /**
     * Volatile so the unlocked null check in activityComponentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;


    private final java.lang.Object componentManagerLock = new java.lang.Object();

    /**
     * Guards inject so a second context callback does not inject twice.
     */
    private boolean injected = false;

    public Hilt_MainActivity() {
        super();
        // Registered in the constructor so injection runs before any subclass code in onCreate.
        _initHiltInternal();
    }

    public Hilt_MainActivity(@androidx.annotation.LayoutRes() int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {

            @java.lang.Override()
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    /**
     * Binds the retained view model's SavedStateHandleHolder to this activity so retained scopes
     * can read the activity's creation extras.
     */
    private void initSavedStateHandleHolders() {
        dagger.hilt.android.internal.managers.ActivityComponentManager activityManager = activityComponentManager();
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager retainedManager = activityManager.activityRetainedComponentManager;
        Hilt_MainActivity viewModelStoreOwner = retainedManager.viewModelStoreOwner;
        Hilt_MainActivity context = retainedManager.context;
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory$2 factory = new dagger.hilt.android.internal.lifecycle.HiltViewModelFactory$2(
            context, 1);
        androidx.emoji2.text.MetadataRepo viewModelRepo = new androidx.emoji2.text.MetadataRepo(
            viewModelStoreOwner.getViewModelStore(), factory, viewModelStoreOwner.getDefaultViewModelCreationExtras());
        kotlin.reflect.KClass<dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel> viewModelClass = kotlin.jvm.JvmClassMappingKt.getKotlinClass(dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel.class);
        java.lang.String qualifiedName = viewModelClass.getQualifiedName();
        // Only classes with a qualified name can form the view model key below.
        if (qualifiedName == null) {
            throw new java.lang.IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = ((dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel) viewModelRepo.getViewModel$lifecycle_viewmodel_release("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), viewModelClass)).savedStateHandleHolder;
        activityManager.activitySavedStateHandleHolder = savedStateHandleHolder;
        // Extras are set only when not already present, so a holder kept across recreation keeps
        // its first value.
        if (savedStateHandleHolder.extras == null) {
            androidx.lifecycle.viewmodel.CreationExtras creationExtras = activityManager.activity.getDefaultViewModelCreationExtras();
            if (savedStateHandleHolder.isComponentActivity) {
                savedStateHandleHolder.extras = creationExtras;
            } else {
                // The holder must come from a ComponentActivity; anything else is a state error.
                throw new java.lang.IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Injected view models get the Hilt factory; other view models fall back to the default
        // factory.
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint entryPoint = (dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint) DateUtils.get(dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint.class, this);
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory = entryPoint.getHiltInternalFactoryFactory();
        return new dagger.hilt.android.internal.lifecycle.HiltViewModelFactory(internalFactoryFactory.keySet, java.util.Objects.requireNonNull(defaultFactory), internalFactoryFactory.viewModelComponentBuilder);
    }

    public void inject() {
        // Set before the injector call, so a re-entrant inject returns at once.
        if (!injected) {
            injected = true;
            ((com.sysalin.tv.MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(
                    ((com.sysalin.tv.MainActivity) this));
        }
    }

    @java.lang.Override()
    public void onCreate(@androidx.annotation.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, since the view model store is read here.
        initSavedStateHandleHolders();
    }

    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        // The holder is null if onCreate never reached initSavedStateHandleHolders.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = activityComponentManager().activitySavedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Clears the extras so the retained holder holds no references to this destroyed
            // activity.
            savedStateHandleHolder.extras = null;
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager() {
        // Double-checked locking: the lock is taken only until the manager exists, and it is
        // created at most once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
