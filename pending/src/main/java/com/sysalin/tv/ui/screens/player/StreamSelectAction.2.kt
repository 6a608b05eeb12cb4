/*
 * Binds one stream to the selection callback, so calling it with no arguments reports that stream.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Stream

internal class StreamSelectAction(
    private val onStreamSelected: (Stream) -> Unit,
    private val stream: Stream
) : () -> Unit {
    override fun invoke() {
        onStreamSelected(stream)
    }
}
