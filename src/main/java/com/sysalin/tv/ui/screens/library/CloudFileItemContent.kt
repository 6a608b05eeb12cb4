/*
 * Renders one row of a cloud file list by index. It looks up the file, checks whether that file is
 * the one currently being resolved, and shows a full-width Card. The Card's click goes through
 * CloudFilePlayClick and its body is CloudFileCardContent.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryFile
import com.sysalin.tv.ui.theme.SysalinTheme

class CloudFileItemContent(
    private val items: List<CloudLibraryFile>,
    private val resolvingFileKey: String?,
    private val item: CloudLibraryItem,
    private val onPlay: (CloudLibraryFile) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val file = items[index]
        // The resolving key is the parent item's stableKey and the file's stableKey joined by a
        // colon. For example, item "a" with file "b" matches "a:b". A null resolvingFileKey
        // matches no file.
        val isResolving = resolvingFileKey == "${item.stableKey}:${file.stableKey}"
        val onClick = remember(isResolving, onPlay, file) { CloudFilePlayClick(isResolving, onPlay, file) }
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = CardDefaults.shape(RoundedCornerShape(10.dp)),
            colors =
                CardDefaults.colors(
                    containerColor = SysalinTheme.colors.backgroundCard,
                    focusedContainerColor = SysalinTheme.colors.focusBackground,
                ),
            scale = CardDefaults.scale(focusedScale = 1.0f),
        ) {
            CloudFileCardContent(file)(this)
        }
    }
}
