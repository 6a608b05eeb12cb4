package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

/** A shelf of the phone layout: its title and a row of cover cards; a tap hands on the card and its shelf. */
@Composable
internal fun SpShelf(shelf: HomeShelf, onItemClick: (ShelfItem, HomeShelf) -> Unit) {
    Column {
        SectionTitle(title = shelf.title)
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            val shelfItems = shelf.items
            @Suppress("UNCHECKED_CAST")
            items(
                shelfItems.size,
                key = `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$2`(
                    { (it as ShelfItem).let { item -> "${item.browseId ?: item.videoId}_${item.title}" } }, shelfItems,
                ) as (Int) -> Any,
                contentType = `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$3`(
                    `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$1`, shelfItems,
                ) as (Int) -> Any?,
            ) { index ->
                val item = shelfItems[index]
                val round = item.browseId?.startsWith("UC") == true
                Column(modifier = Modifier.width(140.dp).clickable { onItemClick(item, shelf) }) {
                    AsyncImage(
                        model = item.thumbnailUrl,
                        contentDescription = item.title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(140.dp).clip(if (round) CircleShape else RoundedCornerShape(6.dp)).background(Color(0xFF282828)),
                    )
                    Text(item.title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
                        overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
                    if (item.subtitle.isNotBlank()) {
                        Text(item.subtitle, color = SpMuted, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
