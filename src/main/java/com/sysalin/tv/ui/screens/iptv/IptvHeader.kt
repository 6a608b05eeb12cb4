/*
 * Draws the header of the IPTV screens: a title, the account's expiry date and a slot for caller
 * content. The expiry text is built once for each expiry value. On phones, a column shows the
 * title and the trailing content in one row, with the expiry line below. On TV, a 64 dp box places
 * the title at the start, the expiry as a centred pill and the trailing content at the end.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.ui.theme.SysalinTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun IptvHeader(
    title: String,
    expiresAtSeconds: Long,
    onRefresh: () -> Unit,
    onLogout: () -> Unit,
    showExpiry: Boolean = true,
    trailing: @Composable () -> Unit = {}
) {
    val colors = SysalinTheme.colors
    // Recomputed only when expiresAtSeconds changes. Zero or a negative value means no date was
    // given. Otherwise the seconds are multiplied by 1000 to get the milliseconds Date expects,
    // and the date is formatted in the device's default time zone.
    val expires = remember(expiresAtSeconds) {
        if (expiresAtSeconds <= 0L) {
            "Vencimento não informado"
        } else {
            "Vencimento · " + SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                .format(Date(1000 * expiresAtSeconds))
        }
    }
    // The phone branch returns early, so the TV box below is composed only when LocalIsPhone is
    // false.
    if (LocalIsPhone.current) {
        Column(Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 6.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the width left after the trailing content, so a long
                // title is cut to one line with an ellipsis.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.headlineSmall
                )
                trailing()
            }
            if (showExpiry) {
                Text(expires, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
        return
    }
    Box(Modifier.fillMaxWidth().height(64.dp)) {
        Text(
            title,
            modifier = Modifier.align(Alignment.CenterStart),
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge
        )
        if (showExpiry) {
            Text(
                expires,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(colors.backgroundElevated, RoundedCornerShape(50))
                    .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(50))
                    .padding(horizontal = 18.dp, vertical = 8.dp)
            )
        }
        // Wrapping trailing in a Box lets it be aligned to the end.
        Box(Modifier.align(Alignment.CenterEnd)) {
            trailing()
        }
    }
}
