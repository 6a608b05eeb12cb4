package com.sysalin.tv.ui.screens.settings

// Items have no content type; the lookup only touches the item at the index.
internal class SettingsMultiChoiceContentType(
    private val items: List<SettingsPickerOption<*>>,
) : (Int) -> Any? {
    /**
     * Reading the item keeps the same bounds failure as the key lookup.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
