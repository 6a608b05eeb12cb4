/*
 * Renders one episode row of a lazy list as a full-width TV button for the Video at the given
 * index, with its label drawn by EpisodeLabelContent. Clicking passes that Video to
 * onEpisodeSelected, and the selected episode gets a highlight color.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.theme.SysalinTheme

class EpisodeItemContent(
    private val items: List<*>,
    private val selectedEpisodeId: String?,
    private val selectedEpisodeFocusRequester: FocusRequester,
    private val episodes: List<Video>,
    private val primaryFocusRequester: FocusRequester,
    private val onEpisodeSelected: (Video) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The item at this index must be a Video, or the cast throws.
        val video = items[index] as Video
        Button(
            onClick = remember(onEpisodeSelected, video) {
                { onEpisodeSelected(video) }
            },
            modifier = when {
                video.id == selectedEpisodeId -> {
                    Modifier
                        .fillMaxWidth()
                        .focusRequester(selectedEpisodeFocusRequester)
                }

                // This branch is reached only when the row is not the selected one, so the first
                // episode gets the primary requester.
                video.id == episodes.firstOrNull()?.id -> {
                    Modifier
                        .fillMaxWidth()
                        .focusRequester(primaryFocusRequester)
                }

                else -> {
                    Modifier.fillMaxWidth()
                }
            },
            colors = ButtonDefaults.colors(
                containerColor = if (video.id == selectedEpisodeId) {
                    SysalinTheme.colors.focusBackground
                } else {
                    SysalinTheme.colors.backgroundCard
                },
                contentColor = SysalinTheme.colors.textPrimary
            ),
            content = { with(EpisodeLabelContent(video)) { Content() } }
        )
    }
}
