/*
 * Turns a list and a per-item callback into a lazy-layout content block, choosing one of four
 * builders by classId.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

class SpotifyScreenLambda8(val items: List<*>, val classId: Int, val callback: (Any?) -> Any?) : Function1<Any?, Any?> { override fun invoke(scope: Any?) = when(classId) {
              // Cases 0 to 2 cast to LazyListScope; a grid scope here throws ClassCastException.
              0 -> spotifyLambdaG(items, callback, scope as LazyListScope)
        1 -> spotifyLambdaH(items, callback, scope as LazyListScope)
        // Any classId outside 0 to 2 expects a LazyGridScope instead.
        2 -> spotifyLambdaI(items, callback, scope as LazyListScope)
        else -> spotifyLambdaJ(items, callback, scope as LazyGridScope)
              } }
