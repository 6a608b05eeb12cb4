/*
 * Packs the arguments of one of four composable content functions into a single two-argument
 * function object, with classId picking the target. Each secondary constructor fixes classId and
 * spreads its parameters over the eight arg slots in its own order. invoke casts the slots back
 * and calls the matching function with the stored changed value plus the composer and flags it
 * receives. A constructor's slot order and its invoke branch must change together, or a cast fails
 * at runtime.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.ui.screens.collection.CollectionEditorUiState
import com.sysalin.tv.ui.screens.collection.collectionEditorTmdbPickerLambda
import com.sysalin.tv.ui.screens.settings.layoutCardSettingsLambda
import com.sysalin.tv.ui.screens.spotify.spotifyMobileLambda
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.playback.MusicPlayerUiState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

// Shared composable-content lambda; classId selects which screen's content it renders.
class IptvSearchScreenLambda17 private constructor(
    val classId: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Function1<*, *>,
    val arg4: Any?,
    val arg5: Any?,
    val arg6: Function1<*, *>,
    val arg7: Function0<*>,
    val changed: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Uses classId 0 and keeps the parameters in their given order, so columns lands in arg3 and
     * key in arg6.
     */
    constructor(
        kind: IptvKind,
        searchModel: String,
        tapToOpen: String,
        columns: Function1<*, *>,
        items: List<*>,
        label: String,
        key: Function1<*, *>,
        open: Function0<*>,
        changed: Int
    ) : this(0, kind, searchModel, tapToOpen, columns, items, label, key, open, changed)

    /**
     * Uses classId 2 and shuffles the slots. For example, third goes to arg1 and secondAction to
     * arg4, and branch 2 reads them back in the original order.
     */
    constructor(
        style: CardDepthStyle,
        first: Function1<*, *>,
        second: Function1<*, *>,
        third: Function1<*, *>,
        fourth: Function1<*, *>,
        content: Function2<*, *, *>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        changed: Int
    ) : this(2, style, third, fourth, first, secondAction, content, second, firstAction, changed)

    /**
     * Uses classId 1 with text in arg1 and fifth in arg4. Branch 1 reads first, second, third,
     * fourth and fifth back in order from arg3, arg6, arg2, arg5 and arg4.
     */
    constructor(
        state: CollectionEditorUiState,
        first: Function1<*, *>,
        second: Function1<*, *>,
        third: Function1<*, *>,
        fourth: Function1<*, *>,
        fifth: Function1<*, *>,
        action: Function0<*>,
        text: String,
        changed: Int
    ) : this(1, state, text, third, first, fifth, fourth, second, action, changed)

    /**
     * Uses classId 3. Branch 3 restores the list from arg4 and the content lambda from arg2.
     */
    constructor(
        page: DetailPage,
        state: MusicPlayerUiState,
        list: List<*>,
        action: Function0<*>,
        content: Function3<*, *, *, *>,
        first: Function1<*, *>,
        second: Function1<*, *>,
        third: Function1<*, *>,
        changed: Int
    ) : this(3, page, state, content, first, list, third, second, action, changed)

    /**
     * Takes composer and flags untyped and casts them to Composer and Int.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        return when (classId) {
            0 -> iptvSearchLambda0(
                arg0 as IptvKind, arg1 as String, arg2 as String, arg3, arg4 as List<*>, arg5 as String,
                arg6, arg7, changed, composer as Composer, flags as Int,
            )
            1 -> collectionEditorTmdbPickerLambda(
                arg0 as CollectionEditorUiState, arg3, arg6, arg2 as Function1<*, *>, arg5 as Function1<*, *>,
                arg4 as Function1<*, *>, arg7, arg1 as String, changed, composer as Composer, flags as Int,
            )
            2 -> layoutCardSettingsLambda(
                arg0 as CardDepthStyle, arg3, arg6, arg1 as Function1<*, *>, arg2 as Function1<*, *>,
                arg5 as Function2<*, *, *>, arg7, arg4 as Function0<*>, changed, composer as Composer, flags as Int,
            )
            else -> spotifyMobileLambda(
                arg0 as DetailPage, arg1 as MusicPlayerUiState, arg4 as List<*>, arg7, arg2 as Function3<*, *, *, *>,
                arg3, arg6, arg5 as Function1<*, *>, changed, composer as Composer, flags as Int,
            )
        }
    }
}
