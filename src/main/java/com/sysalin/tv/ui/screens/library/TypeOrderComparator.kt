/*
 * Orders strings by their position in typeOrder; unlisted strings all get index size, so they tie
 * with each other and sort after listed ones.
 */
package com.sysalin.tv.ui.screens.library

class TypeOrderComparator(private val typeOrder: List<String>) : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        val indexA = typeOrder.indexOf(a).takeIf { it >= 0 } ?: typeOrder.size
        val indexB = typeOrder.indexOf(b).takeIf { it >= 0 } ?: typeOrder.size
        return compareValues(indexA, indexB)
    }
}
