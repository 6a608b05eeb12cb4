/*
 * Maps one no-argument callback class onto many settings actions by number, so each action needs
 * only a kind and one MutableState. The theme editor, ambient mode, anime skip, content discovery
 * and debrid handlers share this dispatch. Each branch passes the same state object through and
 * returns what the handler returns.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

// Shared lambda class: kind selects which body runs.
class CustomThemeEditorLambda17(
    private val kind: Int,
    private val state: MutableState<*>,
) : () -> Any? {
    /**
     * The numbers must match the ones used where instances are built. Kind 10 runs debridAction10.
     * Any kind above 28 or below 0 runs debridAction29, so an out-of-range number still calls a
     * handler.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> customThemeEditorState(state)
        1 -> ambientModeAction1(state)
        2 -> ambientModeAction2(state)
        3 -> ambientModeAction3(state)
        4 -> ambientModeAction4(state)
        5 -> animeSkipAction5(state)
        6 -> animeSkipAction6(state)
        7 -> animeSkipAction7(state)
        8 -> contentDiscoveryAction8(state)
        9 -> contentDiscoveryAction9(state)
        10 -> debridAction10(state)
        11 -> debridAction11(state)
        12 -> debridAction12(state)
        13 -> debridAction13(state)
        14 -> debridAction14(state)
        15 -> debridAction15(state)
        16 -> debridAction16(state)
        17 -> debridAction17(state)
        18 -> debridAction18(state)
        19 -> debridAction19(state)
        20 -> debridAction20(state)
        21 -> debridAction21(state)
        22 -> debridAction22(state)
        23 -> debridAction23(state)
        24 -> debridAction24(state)
        25 -> debridAction25(state)
        26 -> debridAction26(state)
        27 -> debridAction27(state)
        28 -> debridAction28(state)
        else -> debridAction29(state)
    }
}
