/*
 * Shows a fixed-size green progress spinner centred horizontally. The caller's modifier is applied
 * before fillMaxWidth, so a caller can set height or padding, but the width always fills the
 * available space.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A centred spinner across the width; [modifier] gives its height. */
@Composable
internal fun SpLoading(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = SpGreen, strokeWidth = 3.dp)
    }
}
