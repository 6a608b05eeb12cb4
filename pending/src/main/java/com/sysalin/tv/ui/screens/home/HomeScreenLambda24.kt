/*
 * Holds everything the home screen's animated layout needs: the view model, the poster card style,
 * eight callbacks and two states. Each time the animated content block runs, it hands all of these
 * to homeAnimatedLayoutContent.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.ui.components.PosterCardStyle

/** Animated home layout content bound to the screen's callbacks and states. */
class HomeScreenLambda24(
    val viewModel: HomeViewModel,
    val posterCardStyle: PosterCardStyle,
    val onContinueWatchingClick: Function3<*, *, *, *>,
    val onNavigateToDetail: Function1<*, *>,
    val onItemFocused: Function1<*, *>,
    val onRemoveContinueWatching: Function1<*, *>,
    val onPlayItem: Function3<*, *, *, *>,
    val onCatalogSelected: Function2<*, *, *>,
    val onItemLongPress: Function1<*, *>,
    val onRowFocused: Function2<*, *, *>,
    uiState: MutableState<*>,
    focusState: MutableState<*>
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The constructor takes MutableState, but the fields are typed as read-only State, so nothing
     * here writes through them.
     */
    val uiState: State<*> = uiState
    /**
     * focusState is passed after uiState in the layout call, so the two must not be swapped.
     */
    val focusState: State<*> = focusState

    /**
     * Called with the animated visibility scope, the Composer and the change mask. The captured
     * values go first, in constructor order, followed by these three arguments.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val scope = first as AnimatedVisibilityScope
        val composer = second as Composer
        val changed = third as Int
        return homeAnimatedLayoutContent(
            viewModel, posterCardStyle, onContinueWatchingClick, onNavigateToDetail, onItemFocused,
            onRemoveContinueWatching, onPlayItem, onCatalogSelected, onItemLongPress, onRowFocused,
            uiState, focusState, scope, composer, changed
        )
    }
}
