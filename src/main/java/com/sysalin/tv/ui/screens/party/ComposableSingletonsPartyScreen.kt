/*
 * Holds three stateless composable lambdas for a backdrop, an error line and a hint. They are
 * stored in a singleton so the same instances are reused on every composition.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.R
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.ui.screens.stream.StreamBackdrop
import com.sysalin.tv.ui.theme.SysalinTheme

object ComposableSingletonsPartyScreen {
    /**
     * Composes StreamBackdrop only for a non-null argument, so null leaves the slot empty.
     */
    internal val backdrop: @Composable (String?) -> Unit = {
        it?.let {
            StreamBackdrop(
                it,
                false,
            )
        }
    }

    /**
     * A null error still emits a Text, with an empty string rather than nothing, so the error line
     * keeps one line of height while AnimatedContent switches states. A non-null error shows the
     * string from its messageRes.
     */
    internal val errorMessage: @Composable AnimatedContentScope.(PartyError?) -> Unit = { targetState ->
        Text(
            text =
                targetState?.let {
                    stringResource(
                        it.messageRes,
                    )
                } ?: "",
            color =
                SysalinTheme.colors.error,
            minLines = 1,
            style =
                MaterialTheme.typography
                    .bodyMedium,
        )
    }

    /**
     * Shows static text from party_host_hint in the tertiary colour. The AnimatedVisibilityScope
     * receiver lets the lambda be passed directly as visibility content.
     */
    internal val hostHint: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text =
                stringResource(
                    R.string.party_host_hint,
                ),
            color =
                SysalinTheme.colors.textTertiary,
            style =
                MaterialTheme.typography
                    .bodySmall,
        )
    }
}
