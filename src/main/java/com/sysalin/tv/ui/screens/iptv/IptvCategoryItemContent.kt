/*
 * Draws one category row in a lazy list, looking the category up in items by index. Focus is kept
 * per row in remembered state, while selection is the category id held in the shared
 * selectedDelegate. Both states choose the background, border and text colours. A click is handed
 * to IptvCatalogCategorySelect, along with the coroutine scope, grid scroll state and
 * onPickedAgain. The count shown comes from categoryCounts.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.ui.theme.SysalinColorScheme
import kotlinx.coroutines.CoroutineScope

internal class IptvCategoryItemContent(
    private val items: List<IptvCategory>,
    private val shownCategories: List<IptvCategory>,
    private val firstCategoryFocus: FocusRequester,
    private val colors: SysalinColorScheme,
    private val selectedDelegate: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val itemScroll: LazyGridState,
    private val categoryCounts: SnapshotStateMap<String, Int>,
    private val onPickedAgain: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list supplies index; a value outside items throws.
        val category = items[index]
        val isFocused = remember { mutableStateOf(false) }

        // Reading selectedDelegate.value makes this row recompose whenever the selection changes.
        val isSelected = selectedDelegate.value == category.id

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .then(
                        if (category.id == shownCategories.firstOrNull()?.id) {
                            Modifier.focusRequester(firstCategoryFocus)
                        } else {
                            Modifier
                        },
                    ).onFocusChanged(remember {
                        // The callback is remembered once per row and is given isFocused, the
                        // state the colours below read.
                        CategoryFocusLambda(isFocused)
                    })
                    .background(
                        color =
                            when {
                                // Focused and selected rows share the elevated background, so only
                                // the border tells focus apart.
                                isFocused.value -> colors.backgroundElevated
                                isSelected -> colors.backgroundElevated
                                else -> Color.Transparent
                            },
                        shape = RoundedCornerShape(10.dp),
                    ).border(
                        width = if (isFocused.value) 2.dp else 0.dp,
                        color = if (isFocused.value) colors.primary else Color.Transparent,
                        shape = RoundedCornerShape(10.dp),
                    ).clickable(
                        onClick = remember(selectedDelegate, category, coroutineScope, itemScroll) {
                            IptvCatalogCategorySelect(category, coroutineScope, selectedDelegate, itemScroll, onPickedAgain)
                        },
                    ).padding(11.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = category.name,
                    modifier = Modifier.weight(1f),
                    color =
                        when {
                            // Selected or focused rows use primary text, and all others use
                            // secondary.
                            isSelected -> colors.textPrimary
                            isFocused.value -> colors.textPrimary
                            else -> colors.textSecondary
                        },
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // Shows "…" until categoryCounts has an entry for this id; reading the snapshot
                // map makes the row recompose when that entry appears.
                Text(
                    text = categoryCounts[category.id]?.toString() ?: "…",
                    style = MaterialTheme.typography.labelLarge,
                    color = if (isSelected) colors.primary else colors.textSecondary,
                )
            }
        }
    }
}
