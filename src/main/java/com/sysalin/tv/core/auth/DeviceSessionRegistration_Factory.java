/*
 * Supplies DeviceSessionRegistration to Dagger by resolving a Context, AuthManager, Postgrest
 * client and SyncClientIdentity on each get call. It then constructs the registration through
 * newInstance.
 */
package com.sysalin.tv.core.auth;

import android.content.Context;

import com.sysalin.tv.core.sync.SyncClientIdentity;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class DeviceSessionRegistration_Factory implements Provider<DeviceSessionRegistration> {
  private final Provider<Context> contextProvider;

  /**
   * An AuthManager resolved here may itself come from AuthManager_Factory, which pulls in its
   * eight dependencies as well.
   */
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Postgrest> postgrestProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private DeviceSessionRegistration_Factory(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<Postgrest> postgrestProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.postgrestProvider = postgrestProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public DeviceSessionRegistration get() {
    // Every call builds a new registration object, though the objects passed into it may be
    // shared, depending on what each provider returns.
    return newInstance(contextProvider.get(), authManagerProvider.get(), postgrestProvider.get(), syncClientIdentityProvider.get());
  }

  public static DeviceSessionRegistration_Factory create(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<Postgrest> postgrestProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new DeviceSessionRegistration_Factory(contextProvider, authManagerProvider, postgrestProvider, syncClientIdentityProvider);
  }

  /**
   * The four arguments are passed to the constructor in this exact order.
   */
  public static DeviceSessionRegistration newInstance(Context context, AuthManager authManager,
      Postgrest postgrest, SyncClientIdentity syncClientIdentity) {
    return new DeviceSessionRegistration(context, authManager, postgrest, syncClientIdentity);
  }
}
