/*
 * Sends the call's argument into one of four functions, together with two stored objects and an
 * integer. The argument is a lazy list scope, a frame layout or a focus flag, depending on the
 * branch. Both objects must have the types that the chosen branch casts them to.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.ui.AspectRatioFrameLayout
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.iptv.updateIptvPlayerLayout
import com.sysalin.tv.ui.screens.search.onDiscoverGridFocusChanged
import com.sysalin.tv.ui.screens.spotify.spotifyQueueListItems
import com.vellenix.plus.music.playback.MusicPlayerUiState

// Shared one-argument lambda over an indexed pair of values; classId selects which body runs.
class MobileDetailLambda19(val captured0: Any?, val captured1: Int, val captured2: Any?, val classId: Int) : (Any?) -> Any? {
    public override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> detailVideoListItems(captured0 as List<Video>, captured1, captured2 as (Video) -> Unit, p1 as LazyListScope)
        1 -> updateIptvPlayerLayout(captured0 as SnapshotStateList<*>, captured1, captured2 as SnapshotStateList<*>, p1 as AspectRatioFrameLayout)
        // Only this branch casts p1 to Boolean. The other three branches expect a scope or a
        // layout object.
        2 -> onDiscoverGridFocusChanged(captured0 as LazyGridState, captured1, captured2 as MutableState<Int?>, p1 as Boolean)
        else -> spotifyQueueListItems(captured0 as MusicPlayerUiState, captured1, captured2 as Function1<*, *>, p1 as LazyListScope)
    }
}
