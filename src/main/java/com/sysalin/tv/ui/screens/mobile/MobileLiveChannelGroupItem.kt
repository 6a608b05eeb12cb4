/*
 * Draws one live channel row for a lazy list: a fixed-height rounded row with the preferred item's
 * logo, the group name on up to two lines, and a red dot when the row is active. The row is active
 * when its preferred id equals the playing group's preferred id, or when any of its variants has
 * the id held in the playing-variant state. A click runs a PlayGroupAction built from the row's
 * group and flags together with the player, repository, continue-sync object, fullscreen callback
 * and the shared playing, variant, error and buffering states.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * This row state is shared by every index: the group list, the current playback state, and the
 * objects that the click action passes on.
 */
internal class MobileLiveChannelGroupItem(
    private val items: List<LiveChannelGroup>,
    private val playingGroup: LiveChannelGroup?,
    private val searching: Boolean,
    private val handedOff: BooleanArray,
    private val player: ExoPlayer,
    private val onOpenFullscreen: (IptvItem, String?) -> Unit,
    private val autoQualityDelegate: State<Boolean>,
    private val repository: XtreamRepository,
    private val continueSync: IptvContinueSync,
    private val listCategory: String,
    private val playingVariantIdDelegate: MutableState<String?>,
    private val playingDelegate: MutableState<LiveChannelGroup?>,
    private val playErrorDelegate: MutableState<String?>,
    private val bufferingDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside items, or the list lookup throws.
        val group = items[index]
        // Example: the playing group's preferred id is "a", and this group's preferred id is "b"
        // with variants "b" and "c"; a playing-variant state of "c" makes this row active. Reading
        // the state here ties this row's recomposition to it.
        val active = playingGroup?.preferred?.id == group.preferred.id ||
            group.variants.any { it.id == playingVariantIdDelegate.value }
        // A fixed 58dp height keeps every row the same size. Clip before background rounds the
        // fill, and padding after clickable keeps the padded edge tappable.
        Row(
            Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(if (active) RowSelectedBg else RowBg, RectangleShape)
                .border(
                    1.dp,
                    if (active) SysalinTheme.colors.primary else RowBorder,
                    RoundedCornerShape(16.dp),
                )
                .clickable(
                    onClick = remember(
                        active,
                        searching,
                        playingGroup,
                        handedOff,
                        player,
                        onOpenFullscreen,
                        autoQualityDelegate,
                        repository,
                        continueSync,
                        group,
                        listCategory,
                    ) {
                        // The keys include active and searching, so toggling the highlight or
                        // search rebuilds the action with the new values instead of keeping an old
                        // copy.
                        PlayGroupAction(
                            active, group, listCategory, searching, playingGroup, handedOff, player, onOpenFullscreen,
                            playingDelegate, playingVariantIdDelegate, playErrorDelegate, continueSync, autoQualityDelegate,
                            bufferingDelegate, repository,
                        )
                    },
                )
                .padding(horizontal = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ChannelLogo(group.preferred.image, 40.dp)
            Spacer(Modifier.width(10.dp))
            Text(
                group.name,
                color = Color.White,
                fontSize = 13.5.sp,
                fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                lineHeight = 16.sp,
                modifier = Modifier.weight(1f),
            )
            // The red dot appears only on the active row, beside the bold name.
            if (active) {
                Box(
                    Modifier
                        .padding(start = 6.dp)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(LiveRed, RectangleShape),
                )
            }
        }
    }
}
