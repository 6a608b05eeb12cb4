/*
 * Routes an integer classId to one of thirty callbacks from the navigation, cast and library
 * screens and the IPTV category handler, so one function type serves many call sites. Each branch
 * casts the untyped argument to its own type and returns the callback's result unchanged. Those
 * types are a nav options builder, meta preview, index, library privacy or tab, grid span scope,
 * cloud file, item or playback info, library entry or string. The classId is fixed at
 * construction, so an instance always reaches the same branch, and its argument must match that
 * branch's type.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.navigation.NavOptionsBuilder

import com.sysalin.tv.core.cloud.CloudLibraryFile
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.cast.castIndexLambda1
import com.sysalin.tv.ui.screens.cast.castIndexLambda2
import com.sysalin.tv.ui.screens.cast.castMetaLambda1
import com.sysalin.tv.ui.screens.cast.castMetaLambda2
import com.sysalin.tv.ui.screens.cast.castMetaLambda3
import com.sysalin.tv.ui.screens.library.LibraryViewModel
import com.sysalin.tv.ui.screens.library.cloudFileLambda
import com.sysalin.tv.ui.screens.library.cloudItemLambda
import com.sysalin.tv.ui.screens.library.cloudPlaybackInfoLambda
import com.sysalin.tv.ui.screens.library.libraryEntryLambda
import com.sysalin.tv.ui.screens.library.librarySpanLambda1
import com.sysalin.tv.ui.screens.library.librarySpanLambda2
import com.sysalin.tv.ui.screens.library.librarySpanLambda3
import com.sysalin.tv.ui.screens.library.librarySpanLambda4
import com.sysalin.tv.ui.screens.library.librarySpanLambda5
import com.sysalin.tv.ui.screens.library.librarySpanLambda6
import com.sysalin.tv.ui.screens.library.librarySpanLambda7
import com.sysalin.tv.ui.screens.library.librarySpanLambda8
import com.sysalin.tv.ui.screens.library.librarySpanLambda9
import com.sysalin.tv.ui.screens.library.librarySpanLambda10
import com.sysalin.tv.ui.screens.library.librarySpanLambda11
import com.sysalin.tv.ui.screens.library.librarySpanLambda12
import com.sysalin.tv.ui.screens.library.listPrivacyLambda
import com.sysalin.tv.ui.screens.library.listTabLambda
import com.sysalin.tv.ui.screens.library.serverSpanLambda1
import com.sysalin.tv.ui.screens.library.serverSpanLambda2
import com.sysalin.tv.ui.screens.library.serverSpanLambda3
import com.sysalin.tv.ui.screens.library.serverSpanLambda4
import com.sysalin.tv.ui.screens.mobile.iptcCategoryLambdaPlaceholder as iptvCategoryLambda

// Dispatches to one of several screen lambdas, selected by classId.
class SysalinNavHostKtExternalSyntheticLambda99(val classId: Int) : Function1<Any?, Any?> {
    /**
     * No unchecked-cast suppression is needed here because every target type is non-generic, so
     * each cast is fully checked at runtime and throws ClassCastException on a mismatch.
     */
    override fun invoke(obj: Any?): Any? {
        // Ids 0 through 28 have explicit branches; any other value, negative or above 28, reaches
        // the aliased IPTV category callback in the else branch.
        return when (classId) {
            0 -> navOptionsLambda9(obj as NavOptionsBuilder)
            1 -> castMetaLambda1(obj as MetaPreview)
            2 -> castMetaLambda2(obj as MetaPreview)
            3 -> castMetaLambda3(obj as MetaPreview)
            // Ids 4 and 5 take a boxed Int; a null argument fails this cast instead of reaching
            // the callback.
            4 -> castIndexLambda1(obj as Int)
            5 -> castIndexLambda2(obj as Int)
            6 -> listPrivacyLambda(obj as LibraryListPrivacy)
            7 -> listTabLambda(obj as LibraryListTab)
            // Span callbacks receive the grid's LazyGridItemSpanScope, with twelve library and
            // four server variants spread across ids 8 to 27.
            8 -> librarySpanLambda1(obj as LazyGridItemSpanScope)
            9 -> cloudPlaybackInfoLambda(obj as CloudLibraryPlaybackInfo)
            10 -> cloudFileLambda(obj as CloudLibraryFile)
            11 -> librarySpanLambda2(obj as LazyGridItemSpanScope)
            12 -> libraryEntryLambda(obj as LibraryEntry)
            13 -> librarySpanLambda3(obj as LazyGridItemSpanScope)
            14 -> librarySpanLambda4(obj as LazyGridItemSpanScope)
            15 -> librarySpanLambda5(obj as LazyGridItemSpanScope)
            16 -> librarySpanLambda6(obj as LazyGridItemSpanScope)
            17 -> librarySpanLambda7(obj as LazyGridItemSpanScope)
            18 -> librarySpanLambda8(obj as LazyGridItemSpanScope)
            19 -> cloudItemLambda(obj as CloudLibraryItem)
            20 -> librarySpanLambda9(obj as LazyGridItemSpanScope)
            21 -> librarySpanLambda10(obj as LazyGridItemSpanScope)
            22 -> librarySpanLambda11(obj as LazyGridItemSpanScope)
            23 -> librarySpanLambda12(obj as LazyGridItemSpanScope)
            24 -> serverSpanLambda1(obj as LazyGridItemSpanScope)
            25 -> serverSpanLambda2(obj as LazyGridItemSpanScope)
            26 -> serverSpanLambda3(obj as LazyGridItemSpanScope)
            27 -> serverSpanLambda4(obj as LazyGridItemSpanScope)
            // Unlike the other branches, this one calls a member reached through LibraryViewModel
            // rather than a top-level import.
            28 -> LibraryViewModel.stringLambda(obj as String)
            else -> iptvCategoryLambda(obj as IptvCategory)
        }
    }
}
