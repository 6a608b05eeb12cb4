/*
 * Renders the options dialog from the controller's two flows and routes each button to a
 * controller call followed by dismiss.
 */
package com.sysalin.tv.ui.components.posteroptions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.components.SysalinDialog
import kotlinx.coroutines.launch

/**
 * The long-press menu of the poster [controller] has open: add it to or remove it from the
 * library, mark it watched (offered only while it is not), or close. A choice closes the menu.
 */
@Composable
fun PosterOptionsDialog(controller: PosterOptionsController) {
    val target by controller.target.collectAsState()
    // A null target means the dialog is closed, so nothing else is composed.
    val current = target ?: return
    // Until the first emission this reads (false, false): the add label shows and the mark-watched
    // button is offered.
    val state by controller.previewState.collectAsState(initial = false to false)
    val (inLibrary, watched) = state
    // This scope leaves composition when the target turns null, which cancels any action still
    // running at that moment.
    val scope = rememberCoroutineScope()
    SysalinDialog(onDismiss = controller::dismiss, title = current.item.name) {
        // dismiss must come after the action, because both actions read the target and return at
        // once when it is null.
        SysalinButton(
            onClick = { scope.launch { controller.toggleLibrary(); controller.dismiss() } },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(if (inLibrary) R.string.poster_options_remove_library else R.string.poster_options_add_library))
        }
        if (!watched) {
            SysalinButton(
                onClick = { scope.launch { controller.markWatched(); controller.dismiss() } },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.poster_options_mark_watched))
            }
        }
        SysalinButton(
            onClick = controller::dismiss,
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsPosterOptionsDialogKt.`lambda$485846951`,
        )
    }
}
