/*
 * Holds fixed lambdas typed as LazyItemScope content, so a lazy list can pass them to item() as
 * ready-made placeholders and section headings. Each one only calls SpLoading with a fixed height
 * or SectionTitle with a fixed Portuguese title.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsSpotifyMobileKt {
    /**
     * loadingShortA and loadingShortB make the same 80 dp call, and the two 160 dp entries also
     * match, so changing one height leaves its twin unchanged.
     */
    val loadingShortA: @Composable LazyItemScope.() -> Unit = @Composable {
        SpLoading(Modifier.height(80.dp))
    }

    val loadingTallA: @Composable LazyItemScope.() -> Unit = @Composable {
        SpLoading(Modifier.height(160.dp))
    }

    val loadingShortB: @Composable LazyItemScope.() -> Unit = @Composable {
        SpLoading(Modifier.height(80.dp))
    }

    val sectionRecent: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionTitle(title = "Buscas recentes")
    }

    val sectionNavigate: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionTitle(title = "Navegar por todas as seções")
    }

    val loadingTallB: @Composable LazyItemScope.() -> Unit = @Composable {
        SpLoading(Modifier.height(160.dp))
    }

    val sectionPopular: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionTitle(title = "Populares")
    }

    val sectionNext: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionTitle(title = "A seguir")
    }
}
