/*
 * Holds the arguments of one of three composables: the library grid content, the debrid settings
 * content or the Spotify content. It calls that composable when invoked with a Composer and an
 * Int. Each public constructor sets classId and spreads its parameters over the shared untyped
 * slots in its own order. A slot filled by one constructor must be read by the matching branch,
 * since the same slot holds a list in one form and a function in another.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.cloud.CloudLibraryItemType
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel
import com.sysalin.tv.ui.screens.settings.debridSettingsContent
import com.sysalin.tv.ui.screens.spotify.spotifyContent
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.playback.MusicPlayerUiState

/**
 * Restart lambda shared by several composables. The captured values are stored in
 * shared slots whose meaning depends on [classId].
 */
class LibraryScreenLambda75 private constructor(
    val classId: Int,
    val head: Any?,
    val subject: Any?,
    val detail: Any?,
    val source: Any?,
    val target: Any?,
    val label: Any?,
    val firstAction: Function<*>,
    val secondAction: Function<*>,
    val thirdAction: Function<*>,
    val changed: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Spotify form, classId 2. onBack is kept in label and the two content lambdas in source and
     * target, while thirdCallback is stored in firstAction ahead of the other two callbacks.
     */
    constructor(
        page: DetailPage,
        state: MusicPlayerUiState,
        items: List<Any?>,
        onBack: Function0<Any?>,
        firstContent: Function3<Any?, Any?, Any?, Any?>,
        firstCallback: Function1<Any?, Any?>,
        secondCallback: Function1<Any?, Any?>,
        secondContent: Function3<Any?, Any?, Any?, Any?>,
        thirdCallback: Function1<Any?, Any?>,
        changed: Int,
    ) : this(2, items, page, state, firstContent, secondContent, onBack, thirdCallback, firstCallback, secondCallback, changed)

    /**
     * The suppression covers casts to List<Any?>, whose element type is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // classId 0 and 1 are matched exactly, and any other value, including the 2 set by the
        // Spotify constructor, goes to the else branch.
        return when (classId) {
            // Grid branch. The slots are read in declaration order, mirroring the grid
            // constructor, with changed passed through unchanged.
            0 -> libraryGridContent(
                head as List<Any?>,
                subject as List<Any?>,
                detail as String,
                source as CloudLibraryItemType,
                target as FocusRequester,
                label as String,
                firstAction as Function2<Any?, Any?, Any?>,
                secondAction as Function1<Any?, Any?>,
                thirdAction as Function1<Any?, Any?>,
                changed,
                obj as Composer,
                obj2 as Int,
            )
            // Debrid settings branch. The texts are read from detail, label, head and subject,
            // which restores first to fourth text, and target supplies the first no-argument
            // callback.
            1 -> debridSettingsContent(
                detail as String,
                label as String,
                head as String,
                subject as String,
                source as DebridSettingsViewModel,
                firstAction as Function2<Any?, Any?, Any?>,
                target as Function0<Any?>,
                secondAction as Function0<Any?>,
                thirdAction as Function0<Any?>,
                changed,
                obj as Composer,
                obj2 as Int,
            )
            else -> spotifyContent(
                subject as DetailPage,
                detail as MusicPlayerUiState,
                head as List<Any?>,
                label as Function0<Any?>,
                source as Function3<Any?, Any?, Any?, Any?>,
                secondAction as Function1<Any?, Any?>,
                thirdAction as Function1<Any?, Any?>,
                target as Function3<Any?, Any?, Any?, Any?>,
                firstAction as Function1<Any?, Any?>,
                changed,
                obj as Composer,
                obj2 as Int,
            )
        }
    }

    /**
     * Debrid-settings form, classId 1. The texts are scattered over detail, label, head and
     * subject, and the first callback is kept in target, the slot that holds a FocusRequester in
     * the grid form.
     */
    constructor(
        firstText: String,
        secondText: String,
        thirdText: String,
        fourthText: String,
        viewModel: DebridSettingsViewModel,
        onAction: Function2<Any?, Any?, Any?>,
        firstCallback: Function0<Any?>,
        secondCallback: Function0<Any?>,
        thirdCallback: Function0<Any?>,
        changed: Int,
    ) : this(1, thirdText, fourthText, firstText, viewModel, firstCallback, secondText, onAction, secondCallback, thirdCallback, changed)

    /**
     * Grid form, classId 0. The parameters map onto the slots in declaration order.
     */
    constructor(
        items: List<Any?>,
        otherItems: List<Any?>,
        firstText: String,
        type: CloudLibraryItemType,
        requester: FocusRequester,
        secondText: String,
        onAction: Function2<Any?, Any?, Any?>,
        firstCallback: Function1<Any?, Any?>,
        secondCallback: Function1<Any?, Any?>,
        changed: Int,
    ) : this(0, items, otherItems, firstText, type, requester, secondText, onAction, firstCallback, secondCallback, changed)
}
