/*
 * Bundles a function, an index and a state into a no-argument callable. Calling it forwards them
 * to one of five lambdas chosen by classId: two episode lambdas and three meta-details lambdas.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState

// Dispatches to an EpisodesSection or MetaDetailsScreen lambda selected by classId.
internal class EpisodesSectionKtExternalSyntheticLambda18(
    private val function: (Any?) -> Any?,
    private val index: Int,
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Any? {

    /**
     * Every classId other than 0 to 3 reaches metaDetailsLambda2.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> episodeLambda6(function, index, state)
        1 -> episodeLambda7(function, index, state)
        2 -> metaDetailsLambda0(function, index, state)
        3 -> metaDetailsLambda1(function, index, state)
        else -> metaDetailsLambda2(function, index, state)
    }
}
