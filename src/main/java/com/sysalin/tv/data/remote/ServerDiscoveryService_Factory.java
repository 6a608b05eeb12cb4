/*
 * Supplies ServerDiscoveryService objects through Dagger's Provider interface, and because the
 * service takes no dependencies, each get() call constructs a fresh one.
 */
package com.sysalin.tv.data.remote;

import dagger.internal.Provider;

public final class ServerDiscoveryService_Factory implements Provider<ServerDiscoveryService> {
  @Override
  public ServerDiscoveryService get() {
    return newInstance();
  }

  public static ServerDiscoveryService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerDiscoveryService newInstance() {
    return new ServerDiscoveryService();
  }

  /**
   * Lazy holder: the JVM initialises INSTANCE once, on the first create() call, so every create()
   * returns the same factory without explicit locking.
   */
  public static final class InstanceHolder {
    static final ServerDiscoveryService_Factory INSTANCE = new ServerDiscoveryService_Factory();

    private InstanceHolder() {
    }
  }
}
