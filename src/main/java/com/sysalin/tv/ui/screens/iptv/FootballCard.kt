package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Card of one match: league, both teams with their crests, the centre (score, start time or
 * "Encerrado") and the channels that show it. [now] decides the state; [isLoadingStream] shows a
 * spinner while the match's channel is being opened.
 */
@Composable
fun FootballCard(
    match: FootballMatch,
    now: Long,
    isLoadingStream: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val matchState = state(match, now)
    val colors = SysalinTheme.colors
    Column(
        modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(12.dp))
            .background(if (focused) colors.backgroundElevated else Color(0xFF14201A))
            .border(if (focused) 2.dp else 1.dp, if (focused) Color.White else Color(0x1FFFFFFF), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                match.league.ifBlank { "Futebol" },
                modifier = Modifier.weight(1f),
                color = Color(0xFFB7C9B4),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            StatusBadge(matchState)
        }
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            TeamColumn(match.home, match.homeLogo, Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(84.dp)) {
                if (isLoadingStream) {
                    CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp, color = Color.White)
                } else {
                    Text(
                        centreText(match, matchState),
                        color = Color.White,
                        fontSize = if (matchState == MatchState.UPCOMING) 18.sp else 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            TeamColumn(match.away, match.awayLogo, Modifier.weight(1f))
        }
        if (match.channel.isNotBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(
                match.channel,
                color = colors.textSecondary,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Score when the match is on or over (or "×" without one); the start time before it begins, in the device's zone (the
 * source gives São Paulo's: elsewhere the card turned "Ao vivo" an hour off the time it told).
 */
private fun centreText(match: FootballMatch, matchState: MatchState): String = when (matchState) {
    MatchState.UPCOMING -> match.startAtMillis?.let { guideHhmm(it / 1000) } ?: match.time.take(5).ifBlank { "×" }
    else -> match.score.ifBlank { "×" }
}

@Composable
private fun StatusBadge(matchState: MatchState) {
    val (label, bg) = when (matchState) {
        MatchState.LIVE -> "Ao vivo" to Color(0xFFD32F2F)
        MatchState.UPCOMING -> "Em breve" to Color(0x33FFFFFF)
        MatchState.ENDED -> "Encerrado" to Color(0x22FFFFFF)
    }
    Text(
        label,
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.background(bg, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

@Composable
private fun TeamColumn(name: String, logo: String, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (logo.isNotBlank()) {
            AsyncImage(
                model = logo,
                contentDescription = name,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(40.dp),
            )
            Spacer(Modifier.height(6.dp))
        }
        Text(
            name,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
