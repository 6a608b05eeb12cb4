/*
 * Renders one scraper row of a lazy list by index, passing its card toggle and test actions bound
 * to the view model. Test progress, results and diagnostics reach the card only when the UI
 * state's testScraperId equals this scraper's id; otherwise it gets false and nulls.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sysalin.tv.domain.model.ScraperInfo

private class PluginScraperItem(
    private val items: List<ScraperInfo>,
    private val viewModel: PluginViewModel,
    private val uiState: PluginUiState
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val scraper = items[index]
        // Callbacks are remembered keyed on the view model and scraper, so they keep the same
        // instance across recompositions until either changes.
        ScraperCard(
            scraper = scraper,
            onToggle = remember(viewModel, scraper) { ScraperCardAction1(viewModel, scraper) },
            onTest = remember(viewModel, scraper) { ScraperCardAction2(viewModel, scraper) },
            isTesting = uiState.isTesting && uiState.testScraperId == scraper.id,
            testResults = if (uiState.testScraperId == scraper.id) uiState.testResults else null,
            testDiagnostics = if (uiState.testScraperId == scraper.id) uiState.testDiagnostics else null,
            isReadOnly = viewModel.isReadOnly
        )
    }
}
