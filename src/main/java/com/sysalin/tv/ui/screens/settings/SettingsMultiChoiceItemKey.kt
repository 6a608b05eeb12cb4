package com.sysalin.tv.ui.screens.settings

// Builds the lazy list key of an item from its index and option.
internal class SettingsMultiChoiceItemKey(
    private val key: (Int, SettingsPickerOption<*>) -> Any?,
    private val items: List<SettingsPickerOption<*>>,
) : (Int) -> Any? {
    /**
     * An index outside items throws before the key function is called.
     */
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
