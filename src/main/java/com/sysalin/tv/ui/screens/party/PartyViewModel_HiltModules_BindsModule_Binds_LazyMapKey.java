/*
 * Stores PartyViewModel's fully qualified class name as a public static string key.
 */
package com.sysalin.tv.ui.screens.party;

public final class PartyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PartyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.party.PartyViewModel";
}
