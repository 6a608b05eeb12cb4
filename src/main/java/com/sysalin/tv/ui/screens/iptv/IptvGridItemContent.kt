/*
 * Renders one cell of an IPTV lazy grid as a composable function object that a grid item builder
 * calls with a scope and an index. The index picks an item from the list, and the cell shows that
 * item's image, name and optional year. While the cell is focused, a primary-colored border is
 * drawn around it. A click clears the shared editing flag, hides the keyboard and passes the item
 * to the open callback. The cell whose id matches the shared opened value carries openedFocus, so
 * the caller can move focus back to it.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import coil.compose.AsyncImage

import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.ui.theme.SysalinColorScheme

internal class IptvGridItemContent(
    private val items: List<IptvItem>,
    private val colors: SysalinColorScheme,
    private val editing: MutableState<Boolean>,
    private val keyboard: SoftwareKeyboardController?,
    private val open: (IptvItem) -> Unit,
    private val live: Boolean,
    private val opened: MutableState<String?>,
    private val openedFocus: FocusRequester,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within the items list, otherwise this lookup throws.
        val item = items[index]
        // The focus flag is remembered per cell, so the border width and color recompose whenever
        // the cell gains or loses focus.
        val focused = remember { mutableStateOf(false) }
        val focus = Modifier.onFocusChanged { focused.value = it.isFocused }
        val border = Modifier
            .background(colors.backgroundElevated, RoundedCornerShape(10.dp))
            .border(
                if (focused.value) 2.dp else 0.dp,
                if (focused.value) colors.primary else Color.Transparent,
                RoundedCornerShape(10.dp),
            )
        // Leaving the search field before opening the selected item
        val press = remember(editing, keyboard, open, item) {
            {
                // The remember keys include item, so the click lambda is rebuilt for a new item
                // rather than opening the previous one.
                editing.value = false
                keyboard?.hide()
                open(item)
            }
        }
        // The focus observer sits before clickable so it sees the clickable's focus. Only cells
        // whose item id equals opened.value attach openedFocus. The padding comes last, so the
        // content is inset inside the border and click area.
        Column(
            modifier = focus.then(if (item.id == opened.value) Modifier.focusRequester(openedFocus) else Modifier)
                .then(border).clickable(onClick = press).padding(7.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Live items get an 80dp image row and others 150dp, and Fit scales the whole image
            // inside that box.
            AsyncImage(
                model = item.image,
                contentDescription = item.name,
                modifier = Modifier.fillMaxWidth().height(if (live) 80.dp else 150.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                item.name,
                color = colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The year row appears only when year is non-null and not blank, so an empty or
            // whitespace year adds no line.
            item.year?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
