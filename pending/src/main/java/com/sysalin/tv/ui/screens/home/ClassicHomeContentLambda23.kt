/*
 * Stands in for a composable lambda: the object captures the whole home-screen content state and
 * callbacks, and when Compose invokes it with a Composer and change flags it forwards every
 * captured value plus those two arguments to one of two top-level content functions. No work
 * happens here beyond routing, and the chosen function's result is returned as Any?. Because both
 * targets take the same parameter list, the captured fields and the two calls must stay in step.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.PosterCardStyle

// classId selects which of the two shared lambda bodies runs.
internal class ClassicHomeContentLambda23(
    private val uiState: HomeUiState,
    private val cardStyle: PosterCardStyle,
    private val focusState: HomeScreenFocusState,
    private val firstMap: Map<String, FocusRequester>,
    private val secondMap: Map<String, FocusRequester>,
    private val itemCallback: (HomeItem, Int, Int) -> Unit,
    private val onHeroClick: (HomeItem.LatestRelease?) -> Unit,
    private val onHeroFocus: (HomeItem.LatestRelease?) -> Unit,
    private val onFocusChange: (Int?) -> Unit,
    private val enabled: Boolean,
    private val rowContent: (Int, HomeItem.Row, Boolean) -> Unit,
    private val onRowAction: (HomeItem.Row, Int) -> Unit,
    private val cellContent: (HomeItem.Row, Int?, Int, Int?) -> Unit,
    private val onCellFocus: (Int?) -> Unit,
    private val onCellSelect: (Int, Int) -> Unit,
    private val onScroll: (Int) -> Unit,
    private val onRowScroll: (String) -> Unit,
    private val rowKey: String,
    private val itemContent: (HomeItem, Int, Int, Boolean, Int, FocusRequester, FocusRequester?, FocusRequester?) -> Unit,
    private val onItemFocus: (Int) -> Unit,
    private val index: Int,
    private val onIndexChange: (Int?) -> Unit,
    private val firstIndex: Int,
    private val secondIndex: Int,
    private val thirdIndex: Int,
    private val fourthIndex: Int,
    private val classId: Int,
) : Function2<Composer, Int, Any?> {
    /**
     * The composer and changed values come from the caller and are passed through untouched, so
     * any skipping or recomposition logic lives in the two target functions, not in this object.
     */
    override fun invoke(composer: Composer, changed: Int): Any? {
        // Only classId 0 picks classicHomeContentItemA; every other value, such as 1, 7 or -1,
        // falls to the else branch and runs classicHomeContentItemB, so an unexpected id quietly
        // selects the second body rather than failing.
        return when (classId) {
            // All 26 captured fields are passed by name along with composer and changed. Adding,
            // removing or renaming a constructor parameter means editing this call and the one
            // below identically, or the two bodies will see different inputs.
            0 -> classicHomeContentItemA(
                uiState = uiState,
                cardStyle = cardStyle,
                focusState = focusState,
                firstMap = firstMap,
                secondMap = secondMap,
                itemCallback = itemCallback,
                onHeroClick = onHeroClick,
                onHeroFocus = onHeroFocus,
                onFocusChange = onFocusChange,
                enabled = enabled,
                rowContent = rowContent,
                onRowAction = onRowAction,
                cellContent = cellContent,
                onCellFocus = onCellFocus,
                onCellSelect = onCellSelect,
                onScroll = onScroll,
                onRowScroll = onRowScroll,
                rowKey = rowKey,
                itemContent = itemContent,
                onItemFocus = onItemFocus,
                index = index,
                onIndexChange = onIndexChange,
                firstIndex = firstIndex,
                secondIndex = secondIndex,
                thirdIndex = thirdIndex,
                fourthIndex = fourthIndex,
                composer = composer,
                changed = changed,
            )

            else -> classicHomeContentItemB(
                uiState = uiState,
                cardStyle = cardStyle,
                focusState = focusState,
                firstMap = firstMap,
                secondMap = secondMap,
                itemCallback = itemCallback,
                onHeroClick = onHeroClick,
                onHeroFocus = onHeroFocus,
                onFocusChange = onFocusChange,
                enabled = enabled,
                rowContent = rowContent,
                onRowAction = onRowAction,
                cellContent = cellContent,
                onCellFocus = onCellFocus,
                onCellSelect = onCellSelect,
                onScroll = onScroll,
                onRowScroll = onRowScroll,
                rowKey = rowKey,
                itemContent = itemContent,
                onItemFocus = onItemFocus,
                index = index,
                onIndexChange = onIndexChange,
                firstIndex = firstIndex,
                secondIndex = secondIndex,
                thirdIndex = thirdIndex,
                fourthIndex = fourthIndex,
                composer = composer,
                changed = changed,
            )
        }
    }
}
