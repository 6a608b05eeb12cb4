/*
 * Builds a click handler that passes value and onSelect to selectTmdbOption for classId 0, to
 * selectGenreEmoji for 1, and to selectTraktOption otherwise.
 */
package com.sysalin.tv.ui.screens.collection

class TmdbPickerLambda8(
    private val classId: Int,
    private val value: String,
    private val onSelect: (String) -> Unit,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> selectTmdbOption(value, onSelect)
            1 -> selectGenreEmoji(value, onSelect)
            else -> selectTraktOption(value, onSelect)
        }
    }

}
