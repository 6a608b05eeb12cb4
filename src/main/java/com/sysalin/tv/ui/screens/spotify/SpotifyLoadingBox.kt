/*
 * Shows a loading line: a 26 dp green spinner and muted text, centred as a pair across the full
 * width with 12 dp between them.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A spinner with [text] beside it, filling the row. */
@Composable
internal fun SpotifyLoadingBox(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
    ) {
        // spacedBy with CenterHorizontally both spaces the spinner and the text and centres them
        // as a group in the row.
        CircularProgressIndicator(modifier = Modifier.size(26.dp), color = SpotifyGreen, strokeWidth = 3.dp)
        Text(text, color = SpotifyMuted, fontSize = 15.sp)
    }
}
