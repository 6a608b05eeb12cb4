/*
 * Captures a string, an action, a modifier, two flags and the changed and defaultMask ints. It
 * forwards them, with the Composer and int from invoke, to one of five composables across the
 * player, profile and settings screens. Three constructors fix classId by where the Modifier and
 * the Booleans sit in their parameter lists, and the fourth takes classId explicitly.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSettingsCopyDialogsKt
import com.sysalin.tv.ui.screens.settings.TrackingProviderDialogsKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Shared holder for several composable lambdas; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda47 : Function2<Any?, Any?, Any?> {
    /**
     * invoke names 0 to 3. Value 4, and any other value supplied through the explicit constructor,
     * falls to the tracking provider dialog.
     */
    val classId: Int
    val text: String
    val action: Function0<*>
    val modifier: Modifier
    val firstFlag: Boolean
    val secondFlag: Boolean
    val changed: Int
    val defaultMask: Int

    /**
     * Chosen when the Modifier directly follows the action; yields classId 4, handled by the else
     * branch.
     */
    constructor(text: String, action: Function0<*>, modifier: Modifier, firstFlag: Boolean,
            secondFlag: Boolean, changed: Int, defaultMask: Int) {
        classId = 4
        this.text = text
        this.action = action
        this.modifier = modifier
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.changed = changed
        this.defaultMask = defaultMask
    }

    /**
     * Every branch receives the fields in the same order, whatever order the constructor took them
     * in. Switching a caller between constructors therefore changes only the target, not the
     * argument mapping.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenOverlay(text, action, modifier, firstFlag, secondFlag, changed, defaultMask, p1 as Composer, p2 as Int)
            1 -> PlayerScreenKt.playerScreenPanel(text, action, modifier, firstFlag, secondFlag, changed, defaultMask, p1 as Composer, p2 as Int)
            2 -> ProfileSelectionScreenKt.profileSelectionDialog(text, action, modifier, firstFlag, secondFlag, changed, defaultMask, p1 as Composer, p2 as Int)
            3 -> ProfileSettingsCopyDialogsKt.profileSettingsCopyDialog(text, action, modifier, firstFlag, secondFlag, changed, defaultMask, p1 as Composer, p2 as Int)
            else -> TrackingProviderDialogsKt.trackingProviderDialog(text, action, modifier, firstFlag, secondFlag, changed, defaultMask, p1 as Composer, p2 as Int)
        }
    }

    /**
     * Chosen when one Boolean sits between the action and the Modifier; yields classId 1, the
     * player screen panel.
     */
    constructor(text: String, action: Function0<*>, firstFlag: Boolean, modifier: Modifier,
            secondFlag: Boolean, changed: Int, defaultMask: Int) {
        classId = 1
        this.text = text
        this.action = action
        this.firstFlag = firstFlag
        this.modifier = modifier
        this.secondFlag = secondFlag
        this.changed = changed
        this.defaultMask = defaultMask
    }

    /**
     * Chosen when both Booleans precede the Modifier; yields classId 0, the player screen overlay.
     */
    constructor(text: String, action: Function0<*>, firstFlag: Boolean, secondFlag: Boolean,
            modifier: Modifier, changed: Int, defaultMask: Int) {
        classId = 0
        this.text = text
        this.action = action
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.modifier = modifier
        this.changed = changed
        this.defaultMask = defaultMask
    }

    /**
     * The only constructor that can produce classId 2 or 3, since none of the others sets them.
     */
    constructor(text: String, firstFlag: Boolean, modifier: Modifier, secondFlag: Boolean,
            action: Function0<*>, changed: Int, defaultMask: Int, classId: Int) {
        this.classId = classId
        this.text = text
        this.firstFlag = firstFlag
        this.modifier = modifier
        this.secondFlag = secondFlag
        this.action = action
        this.changed = changed
        this.defaultMask = defaultMask
    }
}
