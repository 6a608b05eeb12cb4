/*
 * Provides two fixed composable blocks through getters that return the same instance each time.
 * One loads the given URL with Coil's AsyncImage, filling its parent, cropping to fit and giving
 * no content description. The other renders nothing in a row.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

object MobileComponentsSingletons {
    private val lambda985785075: @Composable (String) -> Unit = { url -> AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier . fillMaxSize(),
                contentScale = ContentScale . Crop)
    }

    fun getLambda985785075() = lambda985785075

    private val lambda2040155025: @Composable RowScope.() -> Unit = {

    }

    fun getLambda2040155025() = lambda2040155025
}
