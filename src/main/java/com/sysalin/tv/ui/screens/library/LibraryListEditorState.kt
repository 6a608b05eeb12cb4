/*
 * Holds the list editor's form fields for CREATE or EDIT mode, with empty text and PRIVATE privacy
 * by default.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.domain.model.LibraryListPrivacy

data class LibraryListEditorState(
    val mode: Mode,
    val listId: String? = null,
    val name: String = "",
    val description: String = "",
    val privacy: LibraryListPrivacy = LibraryListPrivacy.PRIVATE
) {
    enum class Mode {
        CREATE,
        EDIT
    }
}
