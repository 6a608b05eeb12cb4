/*
 * Fetches two extra shelf groups by id and splices the new ones into the current home list near
 * its top.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.UiState

internal class LoadHomeSupplements(private val homeState: MutableState<UiState<List<HomeShelf>>>) {
    suspend operator fun invoke() {
        val supplements = listOf(
            "FEmusic_new_releases" to "Lançamentos",
            "FEmusic_charts" to "Paradas do Brasil"
        )
        val fresh = buildList {
            for ((id, label) in supplements) {
                // A failed fetch gives no shelves instead of throwing, so the other supplement
                // still loads.
                val shelves = YtMusicRepository.homeSupplement(id).getOrNull().orEmpty()
                // Empty shelves are dropped, and titles are prefixed with the label, for example
                // "Lançamentos · Title".
                shelves.filter { it.items.isNotEmpty() }
                    .forEach { add(it.copy(title = "$label · ${it.title}")) }
            }
        }
        // When nothing was fetched, the home state is left untouched.
        if (fresh.isNotEmpty()) {
            val current = (homeState.readHomeState() as? UiState.Success)?.data.orEmpty()
            // Duplicates are detected by title only, against the shelves already shown.
            val existing = current.map { it.title }.toHashSet()
            val added = fresh.filter { it.title !in existing }
            val anchor = current.indexOfFirst { it.title == "Tocadas recentemente" }
            // Inserts after three shelves if "Tocadas recentemente" exists anywhere, otherwise
            // after two, capped at the list size. For example, a one-shelf list inserts at 1.
            val insertAt = (if (anchor >= 0) 3 else 2).coerceAtMost(current.size)
            val merged = current.take(insertAt) + added + current.drop(insertAt)
            homeState.writeHomeState(UiState.Success(merged))
        }
    }
}
