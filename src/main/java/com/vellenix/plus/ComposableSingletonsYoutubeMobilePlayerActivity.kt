/*
 * Holds reusable composable lambdas for a player screen's list and controls, with hardcoded
 * Portuguese text instead of string resources.
 */
package com.vellenix.plus

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Bold white section header, with extra top padding to separate it from the items above.
 */
internal val relatedHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Relacionados",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 14.dp, top = 20.dp, bottom = 6.dp)
    )
}

/**
 * Receives a row scope, so it fits slots such as a button's content.
 */
internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Fechar")
}

/**
 * Takes no receiver scope, so it fits any slot that expects a plain composable.
 */
internal val qualityLabel: @Composable () -> Unit = {
    Text(text = "Qualidade")
}

/**
 * Reserves bottom space tied to the navigation bar inset, so list content can scroll clear of that
 * bar.
 */
internal val bottomInsetSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .windowInsetsBottomHeight(WindowInsets.navigationBars)
            .height(24.dp)
    )
}
