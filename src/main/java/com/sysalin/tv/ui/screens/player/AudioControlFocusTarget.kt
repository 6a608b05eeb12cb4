/*
 * Seven focus targets: Minus/Plus pairs for Delay, Amp and Center, then Persist.
 */
package com.sysalin.tv.ui.screens.player

enum class AudioControlFocusTarget {
    DelayMinus,
    DelayPlus,
    AmpMinus,
    AmpPlus,
    CenterMinus,
    CenterPlus,
    Persist,
}
