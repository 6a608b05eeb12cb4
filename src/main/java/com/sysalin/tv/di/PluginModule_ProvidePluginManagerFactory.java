/*
 * Produces the PluginManager for Dagger by delegating to PluginModule's providePluginManager
 * method. The factory holds seven providers. get() resolves each of them and passes the results to
 * the static providePluginManager(), which calls the module's INSTANCE and rejects a null result
 * before returning it. create() is the only way to build a factory, since the constructor is
 * private. This factory keeps no PluginManager between calls.
 */
package com.sysalin.tv.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.plugin.PluginRuntime;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;
import com.sysalin.tv.core.sync.PluginSyncService;
import com.sysalin.tv.data.local.PluginDataStore;

import dagger.internal.Provider;

// com.sysalin.tv.di.PluginModule_ProvidePluginManagerFactory
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class PluginModule_ProvidePluginManagerFactory implements Provider<PluginManager> {
    // Each field keeps a provider rather than a resolved object, so the plugin store, runtime,
    // sync, auth and external extension pieces are fetched only when get() runs.
    private final Provider<PluginDataStore> dataStoreProvider;
    private final Provider<PluginRuntime> runtimeProvider;
    private final Provider<PluginSyncService> pluginSyncServiceProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<ExternalRepoParser> externalRepoParserProvider;
    private final Provider<ExternalExtensionLoader> externalExtensionLoaderProvider;
    private final Provider<ExternalExtensionRunner> externalExtensionRunnerProvider;

    private PluginModule_ProvidePluginManagerFactory(Provider<PluginDataStore> dataStoreProvider,
            Provider<PluginRuntime> runtimeProvider,
            Provider<PluginSyncService> pluginSyncServiceProvider,
            Provider<AuthManager> authManagerProvider,
            Provider<ExternalRepoParser> externalRepoParserProvider,
            Provider<ExternalExtensionLoader> externalExtensionLoaderProvider,
            Provider<ExternalExtensionRunner> externalExtensionRunnerProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.runtimeProvider = runtimeProvider;
        this.pluginSyncServiceProvider = pluginSyncServiceProvider;
        this.authManagerProvider = authManagerProvider;
        this.externalRepoParserProvider = externalRepoParserProvider;
        this.externalExtensionLoaderProvider = externalExtensionLoaderProvider;
        this.externalExtensionRunnerProvider = externalExtensionRunnerProvider;
    }

    @Override
    public PluginManager get() {
        // Provider calls follow the parameter order of providePluginManager: data store, runtime,
        // sync service, auth manager, repo parser, extension loader, extension runner.
        return providePluginManager(dataStoreProvider.get(), runtimeProvider.get(),
                pluginSyncServiceProvider.get(), authManagerProvider.get(),
                externalRepoParserProvider.get(), externalExtensionLoaderProvider.get(),
                externalExtensionRunnerProvider.get());
    }

    public static PluginModule_ProvidePluginManagerFactory create(
            Provider<PluginDataStore> dataStoreProvider, Provider<PluginRuntime> runtimeProvider,
            Provider<PluginSyncService> pluginSyncServiceProvider,
            Provider<AuthManager> authManagerProvider,
            Provider<ExternalRepoParser> externalRepoParserProvider,
            Provider<ExternalExtensionLoader> externalExtensionLoaderProvider,
            Provider<ExternalExtensionRunner> externalExtensionRunnerProvider) {
        return new PluginModule_ProvidePluginManagerFactory(dataStoreProvider, runtimeProvider,
                pluginSyncServiceProvider, authManagerProvider, externalRepoParserProvider,
                externalExtensionLoaderProvider, externalExtensionRunnerProvider);
    }

    // Static, so callers with resolved dependencies can skip the providers. The construction
    // itself lives in PluginModule; this method only forwards the arguments and checks the result.
    public static PluginManager providePluginManager(PluginDataStore dataStore,
            PluginRuntime runtime, PluginSyncService pluginSyncService, AuthManager authManager,
            ExternalRepoParser externalRepoParser, ExternalExtensionLoader externalExtensionLoader,
            ExternalExtensionRunner externalExtensionRunner) {
        PluginManager pluginManager = PluginModule.INSTANCE.providePluginManager(
                dataStore, runtime, pluginSyncService, authManager, externalRepoParser,
                externalExtensionLoader, externalExtensionRunner);
        // checkNotNullFromProvides throws a NullPointerException if the module returned null, so a
        // null PluginManager never reaches code that injects it.
        Preconditions.checkNotNullFromProvides(pluginManager);
        return pluginManager;
    }
}
