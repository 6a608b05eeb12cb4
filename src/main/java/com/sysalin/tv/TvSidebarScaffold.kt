package com.sysalin.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.ui.theme.SysalinSizes

/**
 * The TV scaffold: the sidebar rail (icons, at its collapsed width) beside [content]. Left at the
 * content's edge, or a long Back press on one of [rootRoutes], expands it over the content with
 * labels and focus on [currentRoute]'s item; Right, or choosing an item, collapses it and hands
 * focus back to the content. The key rules are the sidebar's handlers.
 */
@Composable
internal fun TvSidebarScaffold(
    drawerItems: List<DrawerItem>,
    rootRoutes: Set<String>,
    currentRoute: String?,
    onNavigate: (String) -> Unit,
    content: @Composable () -> Unit,
) {
    val sizes = SysalinSizes.tokens.sidebar
    val focusManager = LocalFocusManager.current
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isSidebarExpanded = remember { mutableStateOf(false) }
    val sidebarCollapsePending = remember { mutableStateOf(false) }
    val pendingSidebarFocusRequest = remember { mutableStateOf(false) }
    val pendingContentFocusTransfer = remember { mutableStateOf(false) }
    val longPressBackHeld = remember { mutableStateOf(false) }
    val focusedDrawerIndex = remember { mutableStateOf(-1) }
    // The rail has no floating pill, so the pill states stay as they are.
    val isFloatingPillIconOnly = remember { mutableStateOf(false) }
    val pillExpandRequestCount = remember { mutableIntStateOf(0) }
    val sidebarBlocksContentKeys = rememberUpdatedState(true)
    val drawerItemFocusRequesters = remember(drawerItems) { drawerItems.associate { it.route to FocusRequester() } }
    val contentFocusRequester = remember { FocusRequester() }
    val selectedDrawerRoute = currentRoute?.takeIf { route -> drawerItems.any { it.route == route } }
    // A player fills the screen: no rail beside it, and none opens over it.
    val showSidebar = !PhoneUiPolicy.isFullscreenRoute(currentRoute)

    val backKeys = SidebarBackKeyHandler(
        showSidebar, rootRoutes, currentRoute, longPressBackHeld, isSidebarExpanded, sidebarCollapsePending,
        pendingSidebarFocusRequest, sidebarBlocksContentKeys,
    )
    val directionKeys = remember(isRtl, showSidebar) {
        SidebarDirectionKeyHandler(
            showSidebar, true, isRtl, focusManager, isSidebarExpanded, isFloatingPillIconOnly, pillExpandRequestCount,
            sidebarCollapsePending, pendingSidebarFocusRequest,
        )
    }
    val drawerKeys = remember(isRtl, drawerItems) {
        SidebarDrawerKeyHandler(
            0, focusManager, drawerItems, false, isRtl, isSidebarExpanded, focusedDrawerIndex,
            drawerItemFocusRequesters, pendingContentFocusTransfer, sidebarCollapsePending,
        )
    }

    // The rail has no collapse animation: a flagged collapse ends at once, then focus goes back.
    LaunchedEffect(sidebarCollapsePending.value) {
        if (sidebarCollapsePending.value) {
            isSidebarExpanded.value = false
            sidebarCollapsePending.value = false
            pendingContentFocusTransfer.value = true
        }
    }
    LaunchedEffect(pendingSidebarFocusRequest.value, isSidebarExpanded.value) {
        requestSidebarFocus(true, selectedDrawerRoute, drawerItems, drawerItemFocusRequesters, pendingSidebarFocusRequest, isSidebarExpanded)
    }
    LaunchedEffect(pendingContentFocusTransfer.value, isSidebarExpanded.value) {
        transferContentFocus(true, pendingContentFocusTransfer, isSidebarExpanded, sidebarCollapsePending, contentFocusRequester)
    }
    LaunchedEffect(isSidebarExpanded.value, selectedDrawerRoute) {
        sidebarFocusRecoveryEffect(isSidebarExpanded.value, selectedDrawerRoute, drawerItems, drawerItemFocusRequesters)
    }

    CompositionLocalProvider(LocalSidebarExpanded provides isSidebarExpanded.value) {
        Box(Modifier.fillMaxSize()) {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(start = if (showSidebar) sizes.collapsedWidth + sizes.railGap else 0.dp)
                    .onPreviewKeyEvent(backKeys)
                    .onKeyEvent(directionKeys)
                    .focusRequester(contentFocusRequester)
                    .focusGroup()
            ) { content() }
            // One left open as a player comes in (a reminder's channel) stays until it is closed.
            if (showSidebar || isSidebarExpanded.value) Column(
                Modifier
                    .fillMaxHeight()
                    .width(if (isSidebarExpanded.value) sizes.expandedWidth else sizes.collapsedWidth)
                    .background(Color(0xFF101010))
                    // Back closes the open sidebar (as Right does) instead of reaching the screen behind it; the
                    // release of the long Back that opened it (focus has moved here) is only swallowed.
                    .onPreviewKeyEvent { drawerKeys(it) || closeSidebarOnBack(it, backKeys, isSidebarExpanded, sidebarCollapsePending) }
                    // Taller than a TV's screen with every item shown: the rail scrolls to the item focused.
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                drawerItems.forEachIndexed { index, item ->
                    var focused by remember { mutableStateOf(false) }
                    val selected = item.route == selectedDrawerRoute
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(sizes.itemHeight)
                            .focusRequester(drawerItemFocusRequesters.getValue(item.route))
                            .focusProperties { canFocus = isSidebarExpanded.value }
                            .onFocusChanged {
                                focused = it.isFocused
                                if (it.isFocused) focusedDrawerIndex.value = index
                            }
                            .clickable {
                                onNavigate(item.route)
                                sidebarCollapsePending.value = true
                            }
                            .background(if (focused) Color(0xFF3A6FF7) else if (selected) Color(0xFF2A2A2A) else Color.Transparent)
                            .padding(horizontal = (sizes.collapsedWidth - sizes.iconSize) / 2),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        item.icon?.let { Icon(it, contentDescription = item.label, tint = Color.White, modifier = Modifier.size(sizes.iconSize)) }
                            ?: Spacer(Modifier.size(sizes.iconSize))
                        if (isSidebarExpanded.value) {
                            Text(item.label, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(start = 12.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Back on the expanded sidebar flags its collapse on release; the press and release are both taken. The release
 * of a held Back the content's [backKeys] opened the sidebar with goes to [backKeys], which swallows it.
 */
private fun closeSidebarOnBack(
    event: KeyEvent,
    backKeys: SidebarBackKeyHandler,
    isSidebarExpanded: MutableState<Boolean>,
    sidebarCollapsePending: MutableState<Boolean>,
): Boolean {
    if (event.key != Key.Back || !isSidebarExpanded.value) return false
    if (backKeys(event)) return true
    if (event.type == KeyEventType.KeyUp) sidebarCollapsePending.value = true
    return true
}
