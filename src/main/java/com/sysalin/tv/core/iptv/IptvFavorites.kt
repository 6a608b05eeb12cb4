package com.sysalin.tv.core.iptv

import android.content.Context
import android.content.SharedPreferences
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.repository.LibraryRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Favoritos separados por tipo:
 *
 * - Live: guardados localmente nas preferências
 * - Filme e Série: biblioteca da conta, com o tipo definido pelo
 *   modo em que foi adicionado (movie vs series)
 *
 * Os IDs favoritados são repassados ao [XtreamRepository].
 */
class IptvFavorites(
    context: Context,
    private val library: LibraryRepository,
    private val repository: XtreamRepository,
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("iptv_favorites", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Before anything has been saved, the empty string splits to [""] and the blank filter turns
     * it into an empty list.
     */
    private val liveIds = MutableStateFlow(
        prefs.getString(KEY_LIVE, null).orEmpty().split('\n').filter { it.isNotBlank() },
    )

    /**
     * Conjunto de IDs favoritados (live + filmes + séries da biblioteca com ID
     * xtream). Se a biblioteca falhar, conta só os favoritos live.
     */
    val ids: StateFlow<List<String>> = combine(
        liveIds,
        library.libraryItems
            .map { items -> items.map { it.id }.filter(XtreamId::isXtream) }
            .catch { emit(emptyList()) },
    ) { live, library -> (live + library).distinct() }
        .stateIn(scope, SharingStarted.Eagerly, liveIds.value)

    /**
     * This must come after `ids` is initialized, since the lambda reads `ids.value`.
     */
    init {
        // o repositório consulta os favoritos atuais por aqui
        repository.setFavoriteIds { ids.value }
    }

    fun isFavorite(id: String): Boolean = id in ids.value

    suspend fun toggle(kind: IptvKind, item: IptvItem, aliases: Collection<String> = emptyList()): Boolean {
        // Coração e Biblioteca compartilham o MESMO id para o mesmo título:
        // um favoritar reflete no outro. `aliases` cobre entradas antigas
        // gravadas com outros IDs, para o toque desfazer.
        // A grouped channel another category lists in another quality is the same favourite (the favourites list shows the
        // qualities of a starred one as one channel): its star there added that quality, and the channel stayed listed.
        val sameChannel = if (kind != IptvKind.LIVE || !IptvLiveSettings.groupVariants.value) emptyList() else
            runCatching { repository.items(IptvKind.LIVE, "__todos__") }.getOrElse { if (it is CancellationException) throw it else emptyList() }
                .filter { channelBaseName(it.name).equals(channelBaseName(item.name), ignoreCase = true) }.map { it.id }
        val targetIds = (aliases + item.id + sameChannel).toSet()
        // This snapshot can lag behind the library, because library changes only reach `ids`
        // through the flow.
        val current = ids.value
        // The new state is "favorite" only when no target ID is favorited yet, so a title saved
        // under any old alias gets removed by the tap rather than added twice.
        val newState = targetIds.none { it in current }

        if (kind == IptvKind.LIVE) {
            // Live: lista local, o favorito mais recente primeiro
            val others = liveIds.value.filterNot { it in targetIds }
            // Matching IDs are dropped before the new one is prepended, so the list stays free of
            // duplicates. For example, [a, b] plus c gives [c, a, b], and removing a gives [b].
            liveIds.value = if (newState) listOf(item.id) + others else others
            // The list is stored newline-joined and read back by splitting on '\n' with blanks
            // filtered, so an ID containing a newline would not come back whole.
            prefs.edit().putString(KEY_LIVE, liveIds.value.joinToString("\n")).apply()
        } else {
            // Filme e Série = biblioteca da conta
            val libraryIds = if (newState) listOf(item.id) else targetIds.filter { it in current }
            for (libraryId in libraryIds) library.toggleDefault(
                LibraryEntryInput(
                    itemId = libraryId, // id de biblioteca compartilhado com o Coração
                    type = if (kind == IptvKind.SERIES) "series" else "movie",
                    name = item.name,
                    year = item.year?.toIntOrNull(),
                    imdbRating = item.rating,
                    poster = item.image,
                    releaseInfo = item.year,
                ),
            )
        }
        // This returns the intended state; a library change shows up in `ids` only once
        // `libraryItems` emits again.
        return newState
    }

    private companion object {
        const val KEY_LIVE = "live"
    }
}
