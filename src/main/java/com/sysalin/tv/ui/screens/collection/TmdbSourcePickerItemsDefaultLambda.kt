package com.sysalin.tv.ui.screens.collection

// Default per-item lambda for the picker list: yields null for every item.
object TmdbSourcePickerItemsDefaultLambda : Function1<Any?, Nothing?> {
    /**
     * Ignores the item and always returns null, so callers get no per-item value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
