/*
 * Prepends the locally recorded recently-played shelf, titled "Tocadas recentemente", to the home
 * state when it has items.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.UiState
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain

internal class LoadRecentlyPlayed(private val homeState: MutableState<UiState<List<HomeShelf>>>) {
    suspend operator fun invoke() {
        // A failed or null result leaves the home state unchanged.
        val local = YtMusicRepository.homeRecentlyPlayed().getOrNull()
        // Só quando ainda não há gosto musical registrado, põe a prateleira
        // como "Tocadas recentemente" no topo da lista.
        if (local != null && local.items.isNotEmpty() && MediaTaste.entries(TasteDomain.MUSIC).isEmpty()) {
            // A state that is not Success counts as empty, so the write becomes a one-shelf
            // Success list.
            val current = (homeState.readHomeState() as? UiState.Success<List<HomeShelf>>)?.data.orEmpty()
            homeState.writeHomeState(UiState.Success(listOf(local.copy(title = "Tocadas recentemente")) + current))
        }
    }
}
