/*
 * Renders item content in one of two shapes. It draws either a lazy grid item for a view mode and
 * state, or a column for a cloud library item and its text, and both shapes carry the captured
 * flag.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.sysalin.tv.core.cloud.CloudLibraryItem

/** Item content lambda; [classId] selects grid item or cloud item column content. */
class LibraryScreenLambda87 private constructor(
    val classId: Int,
    val subject: Any?,
    val extra: Any?,
    val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Cloud-item form, classId 1. The item is stored in subject and the text in extra.
     */
    constructor(item: CloudLibraryItem, text: String, flag: Boolean) : this(1, item, text, flag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // Only classId 0 takes the grid branch, and every other value casts subject to
        // CloudLibraryItem.
        return when (classId) {
            0 -> libraryGridItemMode(flag, subject as LibraryViewMode, extra as State<Any?>, obj as LazyGridItemScope, obj2 as Composer, obj3 as Int)
            else -> cloudLibraryItemColumn(subject as CloudLibraryItem, extra as String, flag, obj as ColumnScope, obj2 as Composer, obj3 as Int)
        }
    }

    /**
     * Grid-mode form, classId 0. The flag comes first as a parameter but is stored last.
     */
    constructor(flag: Boolean, mode: LibraryViewMode, state: State<Any?>) : this(0, mode, state, flag)
}
