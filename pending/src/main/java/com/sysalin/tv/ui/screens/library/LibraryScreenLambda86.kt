/*
 * Renders one lazy grid item by forwarding the two captured values, together with the untyped
 * scope, Composer and Int, to a library item function or a server item function.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.sysalin.tv.data.mediaserver.ServerFailure

/** Grid item lambda shared by library and server content; [classId] selects the target. */
class LibraryScreenLambda86(
    val source: Any?,
    val detail: Any?,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // classId 0 and 1 both expect a LibraryViewModel and a State. Any other value reads source
        // as a LibraryServerShelf and detail as a ServerFailure.
        return when (classId) {
            0 -> libraryGridItemFirst(source as LibraryViewModel, detail as State<Any?>, obj as LazyGridItemScope, obj2 as Composer, obj3 as Int)
            1 -> libraryGridItemSecond(source as LibraryViewModel, detail as State<Any?>, obj as LazyGridItemScope, obj2 as Composer, obj3 as Int)
            else -> serverGridItem(source as LibraryServerShelf, detail as ServerFailure, obj as LazyGridItemScope, obj2 as Composer, obj3 as Int)
        }
    }
}
