/*
 * Composable function object with two bodies that share the same fields. classId 0 shows a
 * RetroGame in a PlayerPhase with two actions. classId 1 shows two strings with a Modifier and one
 * action. Each constructor fixes classId and fills the shared slots, and invoke casts the slots
 * back. Both bodies receive flag, changedFlags, defaultFlags and the call's changed bits.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.core.iptv.RetroGame

// Shared composable content; classId selects which lambda body runs.
class RetroScreensKtLambda3 : (Composer, Int) -> Any? {
    val classId: Int
    val captured0: Any?
    val captured1: Any?
    val action: () -> Unit
    /**
     * Holds otherAction for classId 0 and the Modifier for classId 1, so its type depends on
     * classId.
     */
    val captured3: Any?
    val flag: Boolean
    val changedFlags: Int
    /**
     * Stored beside changedFlags and passed unchanged to both bodies after it.
     */
    val defaultFlags: Int

    constructor(
        game: RetroGame,
        phase: PlayerPhase,
        action: () -> Unit,
        otherAction: () -> Unit,
        flag: Boolean,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        classId = 0
        captured0 = game
        captured1 = phase
        this.action = action
        captured3 = otherAction
        this.flag = flag
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    override fun invoke(
        composer: Composer,
        changed: Int,
    ): Any? {
        // Only the two constructors set classId, so the else branch serves exactly classId 1.
        return when (classId) {
            0 -> retroGameContentLambda(
                captured0 as RetroGame,
                captured1 as PlayerPhase,
                action,
                captured3 as () -> Unit,
                flag,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
            else -> retroLabelContentLambda(
                captured0 as String?,
                captured1 as String,
                captured3 as Modifier,
                action,
                flag,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
        }
    }

    constructor(
        text: String,
        otherText: String,
        modifier: Modifier,
        action: () -> Unit,
        flag: Boolean,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        classId = 1
        captured0 = text
        captured1 = otherText
        captured3 = modifier
        this.action = action
        this.flag = flag
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }
}
