/*
 * Holds six fixed composable blocks for the catalog's list and grid items. Each block is built
 * once in a private property, and its getter returns that same instance on every call. The grid
 * blocks give a top spacer as tall as the status bar, plus three padded messages: load failed,
 * loading and empty. The list blocks give a top gap and a bottom gap.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas used by the mobile catalog screen's list and grid items.
 */
object MobileCatalogScreenSingletons {
    private val lambda1394543533: @Composable LazyGridItemScope.() -> Unit = {
        Box (modifier = Modifier, contentAlignment = Alignment . TopStart) {
            // The Box adds no size of its own, so the item is exactly the status-bar inset tall,
            // and zero when there is no top inset.
            Spacer(
                Modifier
                    .windowInsetsTopHeight(WindowInsets . statusBars))
        }
    }

    fun getLambda1394543533() = lambda1394543533

    /**
     * The two spacers stack, so a 24 dp status bar yields an 80 dp item.
     */
    private val lambda1517532832: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier . windowInsetsTopHeight(WindowInsets . statusBars))
        Spacer(Modifier . height(56 . dp))
    }

    fun getLambda1517532832() = lambda1517532832

    /**
     * The height is MobileBottomBarSpace plus 24 dp, leaving 24 dp beyond that space.
     */
    private val lambda1710685581: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier . height(MobileBottomBarSpace + 24 . dp))
    }

    fun getLambda1710685581() = lambda1710685581

    /**
     * The failure text has its own color, while the loading and empty texts share another. All
     * three messages use 8 dp padding.
     */
    private val lambda1871207899: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = "Não foi possível carregar esta categoria.",
            modifier = Modifier . padding(8 . dp),
            color = Color(0xFFFF8A80))
    }

    fun getLambda1871207899() = lambda1871207899

    private val lambda522180370: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = "Carregando…",
            modifier = Modifier . padding(8 . dp),
            color = Color(0xFFB4B8C2))
    }

    fun getLambda522180370() = lambda522180370

    private val lambda600301459: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = "Nenhum conteúdo nesta categoria.",
            modifier = Modifier . padding(8 . dp),
            color = Color(0xFFB4B8C2))
    }

    fun getLambda600301459() = lambda600301459
}
