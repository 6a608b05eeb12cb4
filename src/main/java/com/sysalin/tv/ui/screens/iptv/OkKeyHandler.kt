package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import android.view.KeyEvent as AndroidKeyEvent

/**
 * One handler per item; okKey is the same array FocusTracker clears, keeping OK-press state across
 * events for this card.
 */
internal class OkKeyHandler(
    private val okKey: IntArray,
    private val item: IptvItem,
    private val repository: XtreamRepository,
    private val kind: IptvKind,
    private val onItemClick: (IptvItem, String) -> Unit,
    private val selected: MutableState<String?>,
    private val categories: MutableState<List<IptvCategory>>,
    private val scope: CoroutineScope,
    private val favorites: IptvFavorites,
    private val aliasesById: Map<String, List<String>>,
    private val context: Context,
    // Moves the focus to the card taking this one's place in the grid (none to take it: does nothing).
    private val focusNextCard: () -> Unit = {},
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean = handle(ev.nativeKeyEvent)

    /**
     * A short OK press opens the item and a long press toggles it as a favorite; the result
     * reports whether the event was consumed.
     */
    fun handle(native: AndroidKeyEvent): Boolean =
        handleOkKey(
            native = native,
            okKey = okKey,
            onTap = {
                openItem(repository, kind, onItemClick, selected, categories, item)
            },
            onLongPress = {
                // Taken off the favourites listed, the card leaves the grid: the focus is given first to the card taking
                // its place (it fell to the first category, which the held key's release then picked).
                if (selected.value == "__favoritos__") focusNextCard()
                toggleFavorite(scope, favorites, kind, aliasesById, context, item)
            },
        )
}
