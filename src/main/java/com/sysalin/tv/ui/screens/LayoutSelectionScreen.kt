/*
 * Runs the first-run pick of a home layout. The stored layout comes from LayoutSettingsViewModel's
 * uiState. A layout button only records a pending choice in saveable state, and that choice
 * overrides the stored layout when deciding which button is ticked. Nothing is written until
 * Continue, which stores the pending choice (or the stored layout if none was picked) through
 * setLayout and then calls onContinue.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * First-run choice of the home layout: one button a layout (the selected one ticked; the stored
 * layout until another is picked), and Continue, which stores the selected layout and hands on to [onContinue].
 */
@Composable
fun LayoutSelectionScreen(
    viewModel: LayoutSettingsViewModel = hiltViewModel(),
    onContinue: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The layout picked (not stored until Continue) outlives a recreate.
    val selected = rememberSaveable { mutableStateOf<HomeLayout?>(null) }
    // With nothing picked and CLASSIC stored, CLASSIC is ticked; after GRID is pressed, GRID is
    // ticked even though CLASSIC is still stored.
    val current = selected.value ?: uiState.layout
    val continueFocus = remember { FocusRequester() }
    // Puts focus on Continue once, when the screen enters composition; runCatching swallows the
    // failure if the requester is not yet attached, leaving focus wherever it falls.
    LaunchedEffect(Unit) { runCatching { continueFocus.requestFocus() } }

    Box(
        modifier = Modifier.fillMaxSize().background(SysalinTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xl)
        ) {
            Text(
                text = stringResource(R.string.layout_selection_title),
                style = MaterialTheme.typography.headlineMedium,
                color = SysalinTheme.colors.textPrimary
            )
            Row(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg)) {
                // One button per enum entry, in declaration order; pressing one only updates
                // selected, so the tick moves but nothing is saved.
                HomeLayout.entries.forEach { layout ->
                    Button(onClick = { selected.value = layout }) {
                        val label = stringResource(layoutLabel(layout))
                        Text(if (layout == current) "\u2713 $label" else label)
                    }
                }
            }
            Button(
                onClick = { continueWithLayout(viewModel, onContinue, selected, uiState.layout) },
                modifier = Modifier.focusRequester(continueFocus)
            ) {
                Text(stringResource(R.string.layout_selection_continue))
            }
        }
    }
}

/**
 * The when has no else branch, so a new HomeLayout entry fails to compile until it gets a label
 * here.
 */
private fun layoutLabel(layout: HomeLayout): Int = when (layout) {
    HomeLayout.MODERN -> R.string.layout_modern
    HomeLayout.CLASSIC -> R.string.layout_classic
    HomeLayout.GRID -> R.string.layout_grid
}

/** Stores the selected layout (the stored one when nothing else was picked), then moves on. */
private fun continueWithLayout(
    viewModel: LayoutSettingsViewModel,
    onContinue: () -> Unit,
    selected: MutableState<HomeLayout?>,
    storedLayout: HomeLayout,
) {
    // Stores first, then navigates, so the next screen is entered only after setLayout has been
    // called.
    viewModel.setLayout(selected.value ?: storedLayout)
    onContinue()
}
