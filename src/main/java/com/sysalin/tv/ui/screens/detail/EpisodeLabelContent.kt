/*
 * Draws the single-line text inside an episode button: the result of selectedEpisodeLabel, two
 * spaces, then the episode title localized with the current Context.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.util.localizeEpisodeTitle

class EpisodeLabelContent(private val episode: Video) {

    @Composable
    fun RowScope.Content() {
        val context = LocalContext.current
        // Long labels are cut to one line and end in an ellipsis.
        Text(
            text = "${selectedEpisodeLabel(episode)}  ${episode.title.localizeEpisodeTitle(context)}",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
