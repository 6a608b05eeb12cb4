/*
 * Builds a no-argument click handler that hands onSelect to one of nine clear functions chosen by
 * classId. Values 0 to 7 each pick a specific function, and any other value clears the Trakt
 * filters.
 */
package com.sysalin.tv.ui.screens.collection

class TmdbPickerLambda47(
    private val onSelect: (String) -> Unit,
    private val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> clearTmdbSelection(onSelect)
            1 -> clearGenreSelection(onSelect)
            2 -> clearTmdbQuery(onSelect)
            3 -> clearTmdbFilters(onSelect)
            4 -> clearTraktSelection(onSelect)
            5 -> clearTraktQuery(onSelect)
            6 -> clearTraktUser(onSelect)
            7 -> clearTraktList(onSelect)
            else -> clearTraktFilters(onSelect)
        }
    }

}
