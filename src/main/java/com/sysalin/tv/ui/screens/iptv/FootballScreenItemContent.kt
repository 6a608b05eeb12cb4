/*
 * Renders one football grid cell: the item at the index is cast to a match and shown as a
 * FootballCard with its scheduled flag. Clicking either records an ended match in ended or selects
 * the match and opens its channel in a coroutine.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.core.iptv.XtreamRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FootballScreenItemContent(
	private val items: List<Any?>,
	private val scheduledIds: HashSet<Any?>,
	private val coroutineScope: CoroutineScope,
	private val repository: XtreamRepository,
	private val onOpenChannel: (Any?, Any?) -> Unit,
	private val now: MutableLongState,
	private val ended: MutableState<FootballMatch?>,
	private val opener: MatchChannelOpener,
	private val selected: MutableState<FootballMatch?>
	) : @Composable (LazyGridItemScope, Int) -> Unit
{
	@Composable
	override fun invoke(itemScope: LazyGridItemScope, index: Int)
	{
		// Throws if the item is not a FootballMatch.
		val match = items[index] as FootballMatch
		val currentTime = now.longValue
		val id = matchReminderId(match)
		val isScheduled = id in scheduledIds
		// The click reads now when it runs, not the captured currentTime, so a match that ends
		// while the grid stays open is still treated as ended.
		val onClick = remember<() -> Unit>(coroutineScope, repository, onOpenChannel, match) {
			{
				// Jogo encerrado mostra o aviso em vez de abrir o canal
				if (now.longValue >= match.endEpochMs)
				{
					ended.value = match
				}
				else
				{
					selected.value = match
					coroutineScope.launch {
						opener.onMatchChannelClick(match, repository, onOpenChannel)
					}
				}
			}
		}
		FootballCard(
			match,
			currentTime,
			isScheduled,
			onClick = onClick)
	}

}
