/*
 * Supplies two fixed list-item blocks for the detail screen, each kept in a private property and
 * returned unchanged by its getter. One draws a bold white "Episódios" heading, and the other is a
 * spacer footer. Both paint MobileBackground across the full width, so the items are drawn on that
 * color rather than showing what lies behind the list.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object MobileDetailSingletons {
    /**
     * The heading has 22 dp of padding above and 6 dp below, so it sits closer to the item after
     * it than to the item before it.
     */
    private val lambda1295050924: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Episódios",
            modifier = Modifier
                .fillMaxWidth()
                .background(MobileBackground, RectangleShape)
                .padding(start 	= 16 . dp , top = 22 . dp , bottom = 6 . dp),
            color = Color . White,
            fontSize = 17 . sp,
            fontWeight = FontWeight . Bold)
    }

    fun getLambda1295050924() = lambda1295050924

    private val lambda362187483: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MobileBackground, RectangleShape),
            verticalArrangement = Arrangement . Top,
            horizontalAlignment = Alignment . Start) {
            // The fixed 32 dp comes first and the navigation-bar inset is added below it. A 48 dp
            // bar therefore makes the footer 80 dp, and with no bottom inset the footer stays 32
            // dp.
            Spacer(
                modifier = Modifier . height(32 . dp)
            )
            Spacer(Modifier . windowInsetsBottomHeight(WindowInsets . navigationBars))
        }
    }

    fun getLambda362187483() = lambda362187483
}
