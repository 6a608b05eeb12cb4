/*
 * Holds the same class-name key as the binds map-key holder, here for the key-module entry of
 * AccountViewModel.
 */
package com.sysalin.tv.ui.screens.account;

public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.account.AccountViewModel";
}
