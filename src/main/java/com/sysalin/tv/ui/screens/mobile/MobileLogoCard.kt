/*
 * Draws one IPTV item as a fixed-width card for the phone catalog: the item's image, loaded by
 * Coil into a 2:3 tile, with its name under it. The whole column is the click target, so tapping
 * either the image or the text calls onClick.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sysalin.tv.core.iptv.IptvItem

/**
 * Card of an IPTV item in the phone catalog rows and grid: its image (poster or channel logo)
 * fitted on a dark tile, and its name under it.
 */
@Composable
fun MobileLogoCard(item: IptvItem, onClick: () -> Unit) {
    // The clip comes before clickable, so the click ripple is cut to the same 10 dp rounded
    // corners as the tile. The 112 dp width gives every card one size in a row or grid.
    Column(
        Modifier
            .width(112.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
    ) {
        // ContentScale.Fit keeps the whole image inside the 2:3 tile, so a wide logo sits
        // letterboxed on the RowBg background while a poster fills it. The clip comes before the
        // background, so the background gets the rounded corners too.
        AsyncImage(
            model = item.image,
            contentDescription = item.name,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(10.dp))
                .background(RowBg),
        )
        Spacer(Modifier.height(6.dp))
        // The name is cut to two lines with an ellipsis, which keeps the height of the cards in
        // one row bounded.
        Text(
            item.name,
            color = TextDim,
            fontSize = 12.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 2.dp),
        )
    }
}
