package com.sysalin.tv;

/**
 * Base class that builds the singleton component for SysalinApplication and injects the
 * application's fields once, at the start of onCreate.
 */
public abstract class Hilt_SysalinApplication extends android.app.Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Guards hiltInternalInject so a second call does not inject twice.
     */
    private boolean injected = false;

    /**
     * Creates the component lazily, on the first generatedComponent() call, from the application
     * context.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {

        @java.lang.Override()
        public java.lang.Object get() {
            return DaggerSysalinApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_SysalinApplication.this))
                    .build();
        }
    });

    @java.lang.Override()
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @androidx.annotation.CallSuper()
    @java.lang.Override()
    public void onCreate() {
        // Fields are set before super.onCreate, so the subclass's onCreate sees them injected.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // Set before the injector call, so a re-entrant call returns at once.
        if (!injected) {
            injected = true;
            ((SysalinApplication_GeneratedInjector) generatedComponent()).injectSysalinApplication(
                    dagger.hilt.internal.UnsafeCasts.<SysalinApplication>unsafeCast(this));
        }
    }
}
