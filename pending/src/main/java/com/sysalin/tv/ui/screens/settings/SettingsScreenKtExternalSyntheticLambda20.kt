/*
 * A stateless two-argument function that picks its target by classId alone. Most branches turn an
 * Int index and a list element into an item key. Branches 2 through 6 instead render fixed
 * composable content from a Composer and an Int.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import com.sysalin.tv.data.mdblist.MdbListLibraryListOption
import com.sysalin.tv.domain.model.AppTheme

class SettingsScreenKtExternalSyntheticLambda20(
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Argument order differs by branch: p1 is an Int in the key branches but a Composer in
        // branches 2 through 6. Giving a key branch a Composer makes the Int cast throw. Any
        // classId above 13 reaches themeKey.
        return when (classId) {
            0 -> SettingsScreenKt.firstSectionKey(p1 as Int, p2 as SettingsSectionSpec)
            1 -> LayoutCardSettingsKt.presetOptionKey(p1 as Int, p2 as PresetOption)
            2 -> `ComposableSingletons$IptvAccountProfileKt`.firstIptvProfileContent(p1 as Composer, p2 as Int)
            3 -> `ComposableSingletons$IptvAccountProfileKt`.secondIptvProfileContent(p1 as Composer, p2 as Int)
            4 -> `ComposableSingletons$ParentalControlSettingsKt`.firstParentalControlContent(p1 as Composer, p2 as Int)
            5 -> `ComposableSingletons$ParentalControlSettingsKt`.secondParentalControlContent(p1 as Composer, p2 as Int)
            6 -> `ComposableSingletons$ParentalControlSettingsKt`.thirdParentalControlContent(p1 as Composer, p2 as Int)
            7 -> LayoutHomeSettingsKt.catalogKey(p1 as Int, p2 as CatalogInfo)
            8 -> MdbListLibraryListsDialogKt.libraryListKey(p1 as Int, p2 as MdbListLibraryListOption)
            9 -> PlaybackAutoPlaySettingsKt.autoPlayOptionKey(p1 as Int, p2 as Pair<*, *>)
            10 -> SettingsDesignSystemKt.firstPickerOptionKey(p1 as Int, p2 as SettingsPickerOption)
            11 -> SettingsDesignSystemKt.secondPickerOptionKey(p1 as Int, p2 as SettingsPickerOption)
            12 -> SettingsScreenKt.secondSectionKey(p1 as Int, p2 as SettingsSectionSpec)
            13 -> SettingsScreenKt.thirdSectionKey(p1 as Int, p2 as SettingsSectionSpec)
            else -> ThemeSettingsScreenKt.themeKey(p1 as Int, p2 as AppTheme)
        }
    }
}
