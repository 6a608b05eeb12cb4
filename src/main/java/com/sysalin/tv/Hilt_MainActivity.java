/*
 * Base activity that wires Hilt dependency injection into MainActivity. Each constructor registers
 * a context-available listener that calls inject. inject runs once and hands the activity to
 * MainActivity_GeneratedInjector, obtained from the component. The component manager is created
 * lazily and shared through double-checked locking. onCreate takes the saved-state holder from
 * that manager, and onDestroy clears it.
 */
package com.sysalin.tv;

public abstract class Hilt_MainActivity extends androidx.activity.ComponentActivity implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    
    /**
     * Volatile so that the unlocked first check in activityComponentManager sees a fully built
     * instance.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;


    private final java.lang.Object componentManagerLock = new java.lang.Object();

    /**
     * Guards inject so that the injector runs at most once per instance.
     */
    private boolean injected = false;

    /**
     * Set in onCreate; null if onCreate never reached initSavedStateHandleHolders.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_MainActivity() {
        super();
        _initHiltInternal();
    }

    public Hilt_MainActivity(@androidx.annotation.LayoutRes() int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener fires inside super.onCreate, so injection is done before
        // initSavedStateHandleHolders runs.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {

            @java.lang.Override()
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // Only an invalid holder gets the default view-model creation extras.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
        // Wraps the superclass factory so that Hilt can supply view models and fall back to that
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so an injection that throws is not retried.
            injected = true;
            ((com.sysalin.tv.MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(
                    ((com.sysalin.tv.MainActivity) this));
        }
    }

    @java.lang.Override()
    public void onCreate(@androidx.annotation.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSavedStateHandleHolders();
    }

    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager() {
        // Double-checked locking: only the first caller creates the manager, and later calls skip
        // the lock.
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
