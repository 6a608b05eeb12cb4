/*
 * Captures a HomeViewModel, a HomeUiState, a PosterCardStyle, eight callbacks of varying arity, a
 * flag and three Ints, and acts as a two-argument function over a Composer and an Int. Depending
 * on id it passes all of them, captured values first in constructor order, to HomeScreenContent or
 * HomeScreenOverlay, which take the same parameter list.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.PosterCardStyle

class HomeScreenKtExternalSyntheticLambda7(
    val viewModel: HomeViewModel,
    val uiState: HomeUiState,
    val posterCardStyle: PosterCardStyle,
    val firstTripleCallback: Function3<*, *, *, *>,
    val firstCallback: Function1<*, *>,
    val secondCallback: Function1<*, *>,
    val thirdCallback: Function1<*, *>,
    val flag: Boolean,
    val secondTripleCallback: Function3<*, *, *, *>,
    val firstPairCallback: Function2<*, *, *>,
    val fourthCallback: Function1<*, *>,
    val secondPairCallback: Function2<*, *, *>,
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
    val id: Int
) : Function2<Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Cast before the branch, so a first argument that is not a Composer throws for either id.
        val composer = p1 as Composer
        return when (id) {
            0 -> HomeScreenContent(viewModel, uiState, posterCardStyle, firstTripleCallback, firstCallback, secondCallback, thirdCallback, flag, secondTripleCallback, firstPairCallback, fourthCallback, secondPairCallback, firstValue, secondValue, thirdValue, composer, p2 as Int)
            else -> HomeScreenOverlay(viewModel, uiState, posterCardStyle, firstTripleCallback, firstCallback, secondCallback, thirdCallback, flag, secondTripleCallback, firstPairCallback, fourthCallback, secondPairCallback, firstValue, secondValue, thirdValue, composer, p2 as Int)
        }
    }
}
