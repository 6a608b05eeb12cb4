/*
 * Defines the five tabs of the screen, each pairing the label shown to the user with a Material
 * icon. Calls to entries or values() return them in declaration order.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

enum class SpotifyTab(val label: String, val icon: ImageVector) {
    HOME("Início", Icons.Default.Home),
    EXPLORE("Explorar", Icons.Default.Explore),
    LIBRARY("Biblioteca", Icons.Default.LibraryMusic),
    SEARCH("Buscar", Icons.Default.Search),
    SPOTIFY("Spotify", Icons.Default.MusicNote)
}
