/*
 * Holds the fully qualified class name used as the lazy map key for the binding of
 * ServerConnectionViewModel.
 */
package com.sysalin.tv.ui.screens.account;

public final class ServerConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ServerConnectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.account.ServerConnectionViewModel";
}
