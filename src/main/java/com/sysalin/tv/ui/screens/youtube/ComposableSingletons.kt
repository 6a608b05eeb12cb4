/*
 * Holds one composable lambda in a top-level val, so every lazy list in this package can reuse the
 * same loading-row content.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Centered loading spinner used as a list item.
internal val loadingItemContent: @Composable LazyItemScope.() -> Unit = @Composable {
    // Full width lets the center alignment place the spinner mid-row, and the padding gives the
    // row its height.
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp), color = YtRed, strokeWidth = 3.dp)
    }
}
