/*
 * Forwards the argument, cast to LibraryOption, with the captured list and callback to the clicked
 * handler for classId 0, or to the selected handler otherwise.
 */
package com.sysalin.tv.ui.screens.library

/** Option callback lambda; [classId] selects the target. */
class LibraryScreenLambda60(
    val items: List<Any?>,
    val classId: Int,
    val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            0 -> libraryOptionClicked(items, callback, obj as LibraryOption)
            else -> libraryOptionSelected(items, callback, obj as LibraryOption)
        }
    }
}
