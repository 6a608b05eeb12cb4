package com.sysalin.tv.ui.screens.mobile

import androidx.compose.ui.unit.dp

/** Espaço vertical ocupado pela barra flutuante; a lista do "Mais" abre acima dele. */
val MobileBottomBarSpace = 96.dp
