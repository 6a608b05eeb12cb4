package com.sysalin.tv.ui.screens.spotify

import androidx.compose.ui.graphics.Color

// Colours of the music screens (TV names first, then the phone layout's).
internal val SpotifyGreen = Color(0xFF1DB954)
internal val SpotifyMuted = Color(0xFFB3B3B3)
internal val SpotifyCardBg = Color(0xFF181818)
internal val SpotifyCardHoverBg = Color(0xFF2A2A2A)
internal val SpGreen = SpotifyGreen
internal val SpMuted = SpotifyMuted
internal val SpChip = Color(0xFF2A2A2A)
