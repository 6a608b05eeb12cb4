/*
 * Holds the same class-name string as the BindsModule key holder, plus a static PartyViewModel
 * field, keepFieldType.
 */
package com.sysalin.tv.ui.screens.party;

public final class PartyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PartyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.party.PartyViewModel";
}
