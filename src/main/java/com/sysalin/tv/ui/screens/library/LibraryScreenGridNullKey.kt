package com.sysalin.tv.ui.screens.library

/** Default content type for grid items: always null. */
internal object LibraryScreenGridNullKey : kotlin.jvm.functions.Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, whatever its type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
