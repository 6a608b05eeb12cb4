/*
 * Draws one quality option as a full-width text row in a lazy list. The row is bold when its label
 * matches the controller's current quality label. Tapping it applies that quality through the
 * controller and then closes the list.
 */
package com.vellenix.plus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.vellenix.plus.YoutubePlaybackController.Quality
import com.vellenix.plus.YoutubePlaybackController.applyQuality
import com.vellenix.plus.YoutubePlaybackController.qualityLabel

internal class QualityItem(
    private val items: List<Any>,
    private val activity: YoutubeMobilePlayerActivity,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a Quality; any other type throws ClassCastException.
        val quality = items[index] as Quality
        val selected = quality.label == qualityLabel
        Text(
            text = quality.label,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The quality is applied before onDismiss runs, so the list closes only after
                    // the change is requested.
                    applyQuality(activity, quality)
                    onDismiss()
                }
                .padding(vertical = 12.dp),
        )
    }
}
