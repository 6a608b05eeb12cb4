package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Values are positional, so their order must match the SysalinEffectTokens constructor parameters.
 */
object SysalinEffects {
    // Three size tokens followed by nine alpha values.
    val tokens = SysalinEffectTokens(
        12.dp,
        26.dp,
        40.dp,
        0.28f,
        0.52f,
        0.78f,
        0.18f,
        0.38f,
        0.62f,
        0.42f,
        0.08f,
        0.18f,
    )
}
