/*
 * Keeps ready-made LazyItemScope lambdas for a lazy list: centred progress spinners, small muted
 * section labels, loading boxes with a message and a white playlists heading. As vals of a
 * singleton object that capture no state, the same instances are reused on every recomposition.
 * Their colours come from the package's SpotifyGreen and SpotifyMuted.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsSpotifyScreenKt {
    val circularSmall: @Composable LazyItemScope.() -> Unit = @Composable {
        // fillMaxWidth with Alignment.Center centres the spinner across the row, with 16 dp of
        // padding around it. The two spinner entries differ only in size, 28 dp against 26 dp.
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(28.dp), color = SpotifyGreen)
        }
    }

    val circularMedium: @Composable LazyItemScope.() -> Unit = @Composable {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(26.dp), color = SpotifyGreen)
        }
    }

    val instantResultsLabel: @Composable LazyItemScope.() -> Unit = @Composable {
        // The 6 dp spacer puts a gap above this label; the Sugestões label has no such gap.
        Spacer(Modifier.height(6.dp))
        Text("Resultados instantâneos", color = SpotifyMuted, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }

    val suggestionsLabel: @Composable LazyItemScope.() -> Unit = @Composable {
        Text("Sugestões", color = SpotifyMuted, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }

    val loadingPlaylists: @Composable LazyItemScope.() -> Unit = @Composable {
        SpotifyLoadingBox("Carregando suas playlists do Spotify...")
    }

    val loadingTracks: @Composable LazyItemScope.() -> Unit = @Composable {
        SpotifyLoadingBox("Carregando faixas...")
    }

    val playlistsHeading: @Composable LazyItemScope.() -> Unit = @Composable {
        Text("Suas Playlists do Spotify", color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.Bold)
    }
}
