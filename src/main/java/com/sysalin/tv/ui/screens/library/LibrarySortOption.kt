package com.sysalin.tv.ui.screens.library

import androidx.annotation.StringRes
import com.sysalin.tv.R

/**
 * How the library grid orders its items. [key] is what the library preferences store.
 * [DEFAULT] keeps the order the tracking service returns its list in, so only provider sources
 * offer it.
 */
enum class LibrarySortOption(val key: String, @StringRes val labelRes: Int) {
    DEFAULT("default", R.string.library_sort_default),
    ADDED_DESC("added_desc", R.string.library_sort_added_desc),
    ADDED_ASC("added_asc", R.string.library_sort_added_asc),
    TITLE_ASC("title_asc", R.string.library_sort_title_asc);

    companion object {
        /** The local library has no list order of its own. */
        val localOptions: List<LibrarySortOption> = listOf(ADDED_DESC, ADDED_ASC, TITLE_ASC)
        val trackingOptions: List<LibrarySortOption> = listOf(DEFAULT, ADDED_DESC, ADDED_ASC, TITLE_ASC)
        val mdbListOptions: List<LibrarySortOption> = listOf(DEFAULT, TITLE_ASC)
    }
}
