/*
 * Packs the captured values of two composable lambdas into one Function3. When invoked, it casts
 * the stored fields back to their real types and forwards them, along with its three arguments, to
 * either searchRowBoxContent or libraryGridItemContent. Each shared field holds a different value
 * depending on classId. The secondary constructors fix which argument lands in which slot, and
 * invoke must read the slots back with matching casts. Changing one side without the other breaks
 * at runtime.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

// One class serving two LibraryScreen lambdas; classId selects which body runs.
class LibraryScreenContentLambda private constructor(
    val classId: Int,
    val focusRequester: FocusRequester,
    val controllerOrMode: Any?,
    val focusManagerOrState: Any?,
    val queryOrViewModel: Any?,
    val callbackOrState: Any?,
    val mutableState: MutableState<*>,
    val targetOrItems: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    // Search row box content.
    constructor(
        queryFocusRequester: FocusRequester,
        softwareKeyboardController: SoftwareKeyboardController?,
        focusManager: FocusManager,
        query: String,
        onQueryChange: Function1<*, *>,
        isEditing: MutableState<*>,
        sourceMenuFocusRequester: FocusRequester,
    ) : this(
        classId = 0,
        focusRequester = queryFocusRequester,
        controllerOrMode = softwareKeyboardController,
        focusManagerOrState = focusManager,
        queryOrViewModel = query,
        callbackOrState = onQueryChange,
        mutableState = isEditing,
        targetOrItems = sourceMenuFocusRequester,
    )

    // Library grid item content.
    constructor(
        items: List<*>,
        viewMode: LibraryViewMode,
        gridFocusRequester: FocusRequester,
        focusedKeyState: MutableState<*>,
        selectionState: MutableState<*>,
        viewModel: LibraryViewModel,
        uiState: State<*>,
    ) : this(
        classId = 1,
        focusRequester = gridFocusRequester,
        controllerOrMode = viewMode,
        focusManagerOrState = selectionState,
        queryOrViewModel = viewModel,
        callbackOrState = uiState,
        mutableState = focusedKeyState,
        targetOrItems = items,
    )

    /**
     * The arguments are a receiver scope, a Composer and an Int that are passed straight through.
     * Any classId other than 0 takes the grid branch. If a slot holds the wrong type, the cast
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        if (classId == 0) {
            // The search branch mirrors the first secondary constructor's slot mapping, and p1
            // must be a BoxScope.
            searchRowBoxContent(
                focusRequester,
                controllerOrMode as SoftwareKeyboardController?,
                focusManagerOrState as FocusManager,
                queryOrViewModel as String,
                callbackOrState as Function1<*, *>,
                mutableState,
                targetOrItems as FocusRequester,
                p1 as BoxScope,
                p2 as Composer,
                p3 as Int,
            )
        } else {
            // In the grid branch, the items come from targetOrItems and the selection state from
            // focusManagerOrState, which is not what those names suggest. Here p1 must be a
            // LazyGridItemScope.
            libraryGridItemContent(
                targetOrItems as List<*>,
                controllerOrMode as LibraryViewMode,
                focusRequester,
                mutableState,
                focusManagerOrState as MutableState<*>,
                queryOrViewModel as LibraryViewModel,
                callbackOrState as State<*>,
                p1 as LazyGridItemScope,
                p2 as Composer,
                p3 as Int,
            )
        }
}
