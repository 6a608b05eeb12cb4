package com.sysalin.tv.ui.screens.youtube

// Opens the video at [index] when invoked.
internal class YoutubeMobileScreenOpenVideo(
    private val openVideo: (Int) -> Unit,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The index is captured at construction, so it stays that item's position when clicked.
        openVideo(index)
    }
}
