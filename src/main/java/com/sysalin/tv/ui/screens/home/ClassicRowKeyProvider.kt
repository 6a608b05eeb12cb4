/*
 * Builds each row's key by passing the row's index and the row to key.
 */
package com.sysalin.tv.ui.screens.home

class ClassicRowKeyProvider(
    private val key: (Int, HomeRow) -> Any,
    private val items: List<HomeRow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
