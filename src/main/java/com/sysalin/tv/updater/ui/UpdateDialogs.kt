/*
 * Reads one UpdateUiState snapshot per recomposition and draws only from its flags: the banner
 * needs showBanner and an update, its action slot shows progress before install before download,
 * and the permission dialog follows showUnknownSourcesDialog. A feedback message is toasted once
 * and then cleared through the view model.
 */
package com.sysalin.tv.updater.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.UpdateConsumeFeedbackRef
import com.sysalin.tv.UpdateDismissBannerRef
import com.sysalin.tv.UpdateDismissUnknownSourcesRef
import com.sysalin.tv.UpdateDownloadRef
import com.sysalin.tv.UpdateInstallRef
import com.sysalin.tv.UpdateOpenUnknownSourcesRef
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.updater.UpdateViewModel

/**
 * What [UpdateViewModel] offers on screen: the banner of a newer release (download, its progress,
 * install; close hides it), the prompt to let the app install apps, and the one-time message of a
 * failed download or install. The buttons act through the activity's Update*Ref callbacks.
 */
@Composable
fun UpdateDialogs(viewModel: UpdateViewModel, modifier: Modifier = Modifier) {
    // collectAsState recomposes on every state change, and all reads below come from this one
    // snapshot.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // remember keyed on the view model keeps the same callback object across recompositions and
    // builds a new one only for another view model.
    val consumeFeedback = remember(viewModel) { UpdateConsumeFeedbackRef(viewModel) }
    val dismissUnknownSources = remember(viewModel) { UpdateDismissUnknownSourcesRef(viewModel) }

    // Keyed on the message: each new message reruns the effect, and the null left after clearing
    // reruns it only to return at once.
    LaunchedEffect(state.feedbackMessage) {
        val message = state.feedbackMessage ?: return@LaunchedEffect
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        // Clearing the message keeps the toast from showing again if this composable leaves and
        // re-enters composition.
        consumeFeedback()
    }

    // Copied into a local so the null check below lets it be used as non-null.
    val update = state.update
    if (state.showBanner && update != null) {
        Row(
            modifier = modifier
                .background(Color(0xF0101418), RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.update_available, update.title), color = Color.White)
            when {
                // Progress 0.375 shows as 37%, truncated by toInt; null progress, when the size is
                // unknown, shows an ellipsis.
                state.isDownloading ->
                    Text(state.downloadProgress?.let { "${(it * 100).toInt()}%" } ?: "…", color = Color.White)
                // Checked only after isDownloading, so a running download hides the install button
                // even when an earlier file is recorded.
                state.downloadedFile != null ->
                    Button(onClick = remember(viewModel) { UpdateInstallRef(viewModel) }) { Text(stringResource(R.string.update_install)) }
                else ->
                    Button(onClick = remember(viewModel) { UpdateDownloadRef(viewModel) }) { Text(stringResource(R.string.update_download)) }
            }
            // Closing only hides the banner; the offered update stays in the state.
            Button(onClick = remember(viewModel) { UpdateDismissBannerRef(viewModel) }, content = closeButtonLabel)
        }
    }

    if (state.showUnknownSourcesDialog) {
        // Dismissing the dialog and pressing its close button both go through the same callback.
        SysalinDialog(
            onDismiss = dismissUnknownSources,
            title = stringResource(R.string.update_unknown_sources_title),
            subtitle = stringResource(R.string.update_unknown_sources_text),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = remember(viewModel) { UpdateOpenUnknownSourcesRef(viewModel) }, content = openSettingsButtonLabel)
                Button(onClick = dismissUnknownSources, content = closeButtonLabel)
            }
        }
    }
}
