/*
 * Builds AppIconManager objects for Dagger from a single Context provider. create() wraps the
 * provider in a new factory. Each get() reads the current Context from it and passes it to the
 * AppIconManager constructor through newInstance(), which callers can also use directly.
 */
package com.sysalin.tv.launcher;

import android.content.Context;

import dagger.internal.Provider;

// com.sysalin.tv.launcher.AppIconManager_Factory
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class AppIconManager_Factory implements Provider<AppIconManager> {
    private final Provider<Context> contextProvider;

    private AppIconManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppIconManager get() {
        return newInstance(contextProvider.get());
    }

    public static AppIconManager_Factory create(Provider<Context> contextProvider) {
        return new AppIconManager_Factory(contextProvider);
    }

    public static AppIconManager newInstance(Context context) {
        return new AppIconManager(context);
    }
}
