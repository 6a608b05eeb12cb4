/*
 * Builds the mobile shell: a full-screen navigation host with a floating bottom bar and a "Mais"
 * list that opens above the bar. MobileScaffold splits the drawer items into bar tabs and list
 * entries, and it keeps the one piece of shared state, whether the list is open. It also works out
 * which route to highlight and hands both to FloatingBottomBar and MoreSheet. Both of those draw
 * their rows through BarItem or NavIcon. Every tap on a tab or list row closes the list before it
 * calls onNavigate, and the "Mais" button only toggles the list.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.sysalin.tv.DrawerItem
import com.sysalin.tv.ui.navigation.SysalinNavHost
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberRawSvgPainter
import com.vellenix.plus.music.playback.MusicPlaybackController

/**
 * Shell principal do mobile: conteúdo fullscreen + barra de navegação flutuante inferior.
 * Os 4 primeiros itens do drawer viram aba direta; o restante (+ itens fixos) cai no botão
 * "Mais", que abre uma lista acima da barra.
 */
@Composable
fun MobileScaffold(
    navController: NavHostController,
    startDestination: String,
    currentRoute: String?,
    rootRoutes: Set<String>,
    drawerItems: List<DrawerItem>,
    forcedRoute: String?,
    onNavigate: (String) -> Unit,
    onExitApp: () -> Unit,
    showSportsTab: Boolean = true,
    overContent: @Composable BoxScope.() -> Unit = {}
) {
    // Keyed on drawerItems, so the split is rebuilt only when that list changes. For example, 6
    // drawer items give 4 tabs here and 2 entries in the list. A drawer item with no vector icon
    // falls back to the Home icon only when it is the Home route; any other item keeps iconRes, or
    // shows no icon if that is null too.
    val pinned = remember(drawerItems) {
        drawerItems.take(4).map { MobileNavEntry(it.route, it.label, it.iconRes, it.icon ?: if (it.route == Screen.Home.route) Icons.Filled.Home else null) }
    }
    // The list holds the drawer items from the fifth on, then Futebol when showSportsTab is true,
    // then Buscar and Configurações, which are always last. With 6 drawer items and sports on,
    // that makes 2 + 1 + 2 = 5 rows. With 4 or fewer drawer items, drop(4) is empty and only the
    // fixed rows remain.
    val more = remember(drawerItems, showSportsTab) {
        val rest = drawerItems.drop(4).map { MobileNavEntry(it.route, it.label, it.iconRes, it.icon) }
        val sportsEntry = MobileNavEntry(route = Screen.Football.route, label = "Futebol", icon = Icons.Filled.SportsSoccer)
        // A entrada de Pagamentos é montada, mas não entra na lista do "Mais".
        val paymentsEntry = MobileNavEntry(route = Screen.Payments.route, label = "Pagamentos", icon = Icons.Filled.Payments)
        (rest + listOfNotNull(sportsEntry.takeIf { showSportsTab }) + listOf(MobileNavEntry(route = Screen.Search.route, label = "Buscar", icon = Icons.Filled.Search), MobileNavEntry(route = Screen.Settings.route, label = "Configurações", icon = Icons.Filled.Settings)))
    }

    // Saveable, so an open list stays open after a configuration change.
    var sheetOpen by rememberSaveable { mutableStateOf(false) }
    // Read as state, so the scaffold recomposes, and barVisible is recomputed, whenever the
    // playback state emits.
    val nowPlaying = MusicPlaybackController.state.collectAsState().value
    // Barra e sheet só quando estamos num destino "raiz"; some também enquanto o player de música
    // expandido está na tela.
    val barVisible = currentRoute in rootRoutes && !(nowPlaying.nowPlayingOpen && nowPlaying.currentSong != null)
    // forcedRoute wins even when it matches no tab or row. Otherwise the current route is
    // highlighted only if some tab or list row uses it. Any other route, such as a detail screen,
    // gives null, so nothing is highlighted.
    val pinnedSelected = forcedRoute ?: if (currentRoute != null && (pinned.any { it.route == currentRoute } || more.any { it.route == currentRoute })) currentRoute else null
    // "Mais" lights up while the list is open, or when the selected route belongs to the list
    // rather than the bar. For example, the Settings route highlights "Mais" instead of a tab.
    val moreSelected = sheetOpen || (pinnedSelected != null && pinned.none { it.route == pinnedSelected })

    // A screen off the tabs opened without the list (a link's party, a reminder's channel) closes it: it stayed open
    // out of sight and came back over the tab returned to.
    LaunchedEffect(currentRoute) { if (currentRoute != null && currentRoute !in rootRoutes) sheetOpen = false }
    // Back goes to the handler added last, so the list's is added as it opens: it comes before the
    // screen's own (a live category, a search) and the nav host's, which were added before it.
    if (sheetOpen) BackHandler { sheetOpen = false }
    // Exits only from the start destination, and it is disabled while the list is open. So a back
    // press there with the list up only closes the list.
    BackHandler(enabled = !sheetOpen && startDestination == currentRoute) { onExitApp() }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black).tvTouchBridge(), contentAlignment = Alignment.TopStart) {
        // Conteúdo fullscreen, abaixo da status bar.
        Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars), contentAlignment = Alignment.TopStart) {
            SysalinNavHost(navController = navController, startDestination = startDestination, isTv = true)
        }
        // Over the screen and under the "Mais" list's veil (the music mini player, the update banner, the refresh
        // progress): the list covers them as it covers the screen.
        overContent()

        // Véu translúcido atrás da lista do "Mais"; tocar nele fecha a lista.
        AnimatedVisibility(
            visible = sheetOpen && barVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The veil fills the screen above the content, so a tap lands here rather than on the
            // screen beneath it. A null indication avoids a ripple across the whole veil.
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f)).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { sheetOpen = false })
        }
        // Lista do "Mais" — só infla enquanto aberta.
        AnimatedVisibility(
            visible = sheetOpen && barVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it / 3 }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it / 3 }) + fadeOut()
        ) {
            // Both the veil and the list also need barVisible. If the music player opens while the
            // list is open, they hide, but sheetOpen stays true. The list then shows again once
            // the player closes on a root route.
            MoreSheet(entries = more, selectedRoute = pinnedSelected, onNavigate = { sheetOpen = false; onNavigate(it) })
        }

        // Barra flutuante.
        AnimatedVisibility(
            visible = barVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            // The selected tab is suppressed while the list is open, so only "Mais" shows as
            // selected. onMore toggles, so a second tap on "Mais" closes the list.
            FloatingBottomBar(entries = pinned, selectedRoute = pinnedSelected.takeIf { !sheetOpen }, moreSelected = moreSelected, onNavigate = { sheetOpen = false; onNavigate(it) }, onMore = { sheetOpen = !sheetOpen })
        }
    }
}

/**
 * Clears the system navigation bar insets first and then adds the side and bottom margins, so the
 * bar floats clear of the gesture area.
 */
@Composable
private fun FloatingBottomBar(entries: List<MobileNavEntry>, selectedRoute: String?, moreSelected: Boolean, onNavigate: (String) -> Unit, onMore: () -> Unit) {
    val shape = RoundedCornerShape(30.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(start = 14.dp, end = 14.dp, bottom = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // The row is capped at 520dp and centred by the outer Box, so it does not stretch on wide
        // screens. shadow comes before clip, so the shadow is drawn outside the rounded shape.
        // clip comes before background, so the fill takes the rounded corners.
        Row(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .fillMaxWidth()
                .shadow(elevation = 18.dp, shape = shape, ambientColor = Color.Black, spotColor = Color.Black)
                .clip(shape)
                .background(Color(0xF2181A20))
                .border(width = 1.dp, color = Color.White.copy(alpha = 0.08f), shape = shape)
                .padding(horizontal = 6.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Every tab and the "Mais" button have weight 1, so the slots share the width equally.
            // With 4 tabs, each of the 5 slots gets a fifth of the row.
            entries.forEach { entry ->
                BarItem(
                    label = entry.label,
                    iconRes = entry.iconRes,
                    icon = entry.icon,
                    selected = entry.route == selectedRoute,
                    modifier = Modifier.weight(1f),
                    onClick = { onNavigate(entry.route) }
                )
            }
            // "Mais" is always the last slot, even when entries is empty.
            BarItem(
                label = "Mais",
                iconRes = null,
                icon = Icons.Filled.MoreHoriz,
                selected = moreSelected,
                modifier = Modifier.weight(1f),
                onClick = onMore
            )
        }
    }
}

@Composable
private fun BarItem(label: String, iconRes: Int?, icon: ImageVector?, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val colors = SysalinTheme.colors
    // Both colours animate between the selected and unselected values, so a change of selection
    // fades rather than jumps.
    val bg by animateColorAsState(if (selected) colors.primary.copy(alpha = 0.18f) else Color.Transparent, label = "barItemBg")
    val fg by animateColorAsState(if (selected) colors.primary else Color(0xFFB8BCC6), label = "barItemFg")
    // clip comes before background and clickable, so the highlight and the touch ripple stay
    // inside the rounded item.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(vertical = 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        NavIcon(iconRes, icon, fg, 24)
        Spacer(modifier = Modifier.height(3.dp))
        // The label is kept to one ellipsized line, so a long label cannot make one slot taller
        // than the others.
        Text(text = label, color = fg, fontSize = 11.sp, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

@Composable
private fun MoreSheet(entries: List<MobileNavEntry>, selectedRoute: String?, onNavigate: (String) -> Unit) {
    val shape = RoundedCornerShape(26.dp)
    // The bottom padding, MobileBottomBarSpace less 6dp, is added on top of the navigation bar
    // insets. It lifts the list so it sits above the floating bar instead of behind it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(start = 14.dp, end = 14.dp, bottom = (MobileBottomBarSpace - 6.dp))
            .clip(shape)
            .background(Color(0xF71C1E25))
            .border(width = 1.dp, color = Color.White.copy(alpha = 0.08f), shape = shape)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        entries.forEach { entry ->
            val sel = entry.route == selectedRoute
            // Only the row whose route equals selectedRoute gets the theme's primary colour, for
            // both its icon and its label.
            val tint = if (sel) SysalinTheme.colors.primary else Color(0xFFE6E8EE)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNavigate(entry.route) }
                    .padding(horizontal = 20.dp, vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                NavIcon(entry.iconRes, entry.icon, tint, 22)
                Spacer(modifier = Modifier.size(16.dp))
                Text(text = entry.label, color = tint, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/**
 * A vector icon takes precedence over the raw resource. When both are null, nothing is drawn and
 * no space is reserved, so the label moves up or to the left.
 */
@Composable
private fun NavIcon(iconRes: Int?, icon: ImageVector?, tint: Color, sizeDp: Int) {
    if (icon != null) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(sizeDp.dp), tint = tint)
    } else if (iconRes != null) {
        // The painter is built at the same size as the Image, and the SrcIn filter paints the tint
        // only where the drawing has pixels, so resource icons follow the selected and unselected
        // colours just as vector icons do.
        val painter = rememberRawSvgPainter(iconRes = iconRes, size = sizeDp.dp)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(sizeDp.dp),
            colorFilter = BlendModeColorFilter(tint, BlendMode.SrcIn)
        )
    }
}

