/*
 * Supplies the PluginRuntime through Dagger by calling
 * PluginModule.INSTANCE.providePluginRuntime(). That call needs no dependencies, so one shared
 * factory from create() is enough. Each get() calls the module again and throws if it returns
 * null.
 */
package com.sysalin.tv.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.plugin.PluginRuntime;

import dagger.internal.Provider;

// com.sysalin.tv.di.PluginModule_ProvidePluginRuntimeFactory
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class PluginModule_ProvidePluginRuntimeFactory implements Provider<PluginRuntime> {
    @Override
    public PluginRuntime get() {
        return providePluginRuntime();
    }

    public static PluginModule_ProvidePluginRuntimeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PluginRuntime providePluginRuntime() {
        PluginRuntime runtime = PluginModule.INSTANCE.providePluginRuntime();
        Preconditions.checkNotNullFromProvides(runtime);
        return runtime;
    }

    // The holder class is initialized on first access from create(), giving one factory instance
    // without explicit locking.
    public static final class InstanceHolder {
        static final PluginModule_ProvidePluginRuntimeFactory INSTANCE = new PluginModule_ProvidePluginRuntimeFactory();

        private InstanceHolder() {
        }
    }
}
