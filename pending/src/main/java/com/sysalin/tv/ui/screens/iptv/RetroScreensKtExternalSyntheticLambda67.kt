/*
 * Bundles four one-argument callbacks in one class: the constructor keeps two captured values and
 * a variant number, and invoke casts those captures and its argument to the types the selected
 * body needs, then returns that body's result. A capture of the wrong type for its variant is not
 * caught at construction; the cast throws ClassCastException when invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.view.TextureView
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.RetroDownloadState

// One-argument callback shared by several screens; the variant selects which body runs.
class RetroScreensKtExternalSyntheticLambda67(
    val first: Any?,
    val second: Any?,
    val variant: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Only 0, 1 and 2 select a body exactly; every other variant, negative ones included, runs
        // the texture-view body.
        return when (variant) {
            0 -> applyRetroGraphicsLayer(
                first as BoxWithConstraintsScopeImpl,
                second as State<*>,
                input as GraphicsLayerScope,
            )
            1 -> RetroPlayerDownloadCollector.onDownloadState(
                first as Int?,
                second as MutableState<*>,
                input as RetroDownloadState,
            )
            2 -> MatchChannelOpener.openChannelGroup(
                first as MatchChannelOpener,
                second as Function2<*, *, *>,
                input as LiveChannelGroup,
            )
            else -> createLiveTextureView(
                first as Array<TextureView>,
                second as ExoPlayer,
                input as Context,
            )
        }
    }
}
