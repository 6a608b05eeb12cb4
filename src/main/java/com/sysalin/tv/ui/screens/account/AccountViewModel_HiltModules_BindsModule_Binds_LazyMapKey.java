/*
 * Holds the fully qualified class name used as the lazy map key for the binding of
 * AccountViewModel.
 */
package com.sysalin.tv.ui.screens.account;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.account.AccountViewModel";
}
