/*
 * Suspends for 80 ms, then asks the first row's FocusRequester for focus; runCatching swallows any
 * exception the request throws.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Request focus on open, after an 80 ms delay. */
internal class ChannelPickerFocusEffect(
    private val first: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = Unit.let { delay(80); runCatching { first.requestFocus() }; Unit }
}
