package com.sysalin.tv.ui.screens.home

// One Function1 shared by two set-based filters of the continue watching pipeline; classId picks the filter.
class ContinueWatchingSyntheticLambda2(
    val set: LinkedHashSet<String>,
    val classId: Int
) : (Any?) -> Any? {

    /**
     * Casts are unchecked: classId 0 expects a NextUp value, any other classId a String, or invoke
     * throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        val kept: Boolean = when (classId) {
            0 -> keepNextUp(set, value as ContinueWatchingItem.NextUp)
            else -> keepKey(set, value as String)
        }
        return kept
    }
}
