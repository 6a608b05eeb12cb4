/*
 * A zero-argument function carries a Boolean flag, an action and a classId. When invoked, it
 * routes to one of sixteen handlers chosen by classId. Every branch receives the same action and
 * flag pair. Most branches call helpers in the account, detail, library, profile and settings
 * screens. Case 1 does the work inline and calls the action only when the flag is true.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.ui.screens.account.serverConnectionDialogAction
import com.sysalin.tv.ui.screens.detail.shufflePreviewFifthAction
import com.sysalin.tv.ui.screens.detail.shufflePreviewFirstAction
import com.sysalin.tv.ui.screens.detail.shufflePreviewFourthAction
import com.sysalin.tv.ui.screens.detail.shufflePreviewSecondAction
import com.sysalin.tv.ui.screens.detail.shufflePreviewThirdAction
import com.sysalin.tv.ui.screens.detail.shuffleButtonAction
import com.sysalin.tv.ui.screens.library.libraryScreenAction
import com.sysalin.tv.ui.screens.profile.profileSettingsCopyDialogAction
import com.sysalin.tv.ui.screens.settings.appIconPickerAction
import com.sysalin.tv.ui.screens.settings.settingsDesignSystemFirstAction
import com.sysalin.tv.ui.screens.settings.settingsDesignSystemSecondAction
import com.sysalin.tv.ui.screens.settings.settingsValueRowFirstAction
import com.sysalin.tv.ui.screens.settings.settingsValueRowSecondAction

// Lambdas sintéticas compartidas: classId elige el cuerpo que se ejecuta (generado)

class LiveGuideLambda2(val flag: Boolean, val action: Function0<*>, val classId: Int) : Function0<Any?> {
    /**
     * Ids from 0 to 14 select explicit branches. Any other value, including 15 and negative ids,
     * reaches settingsValueRowSecondAction.
     */
    override fun invoke(): Any? = when (classId) {
        // The helpers take action first and flag second, which is the reverse of the constructor's
        // order.
        0 -> liveGuideGuardedAction(action, flag)
        // With flag false, the action is skipped. Either way the result is Unit, whatever the
        // action returns.
        1 -> { if(flag) action(); Unit }
        2 -> serverConnectionDialogAction(action, flag)
        // Cases 3 through 7 each select a different shuffle-preview helper, but all five receive
        // the same pair.
        3 -> shufflePreviewFirstAction(action, flag)
        4 -> shufflePreviewSecondAction(action, flag)
        5 -> shufflePreviewThirdAction(action, flag)
        6 -> shufflePreviewFourthAction(action, flag)
        7 -> shufflePreviewFifthAction(action, flag)
        8 -> shuffleButtonAction(action, flag)
        // The branches from here to the end are one-to-one with their helpers, so changing an id
        // changes which screen's handler runs.
        9 -> libraryScreenAction(action, flag)
        10 -> profileSettingsCopyDialogAction(action, flag)
        11 -> appIconPickerAction(action, flag)
        12 -> settingsDesignSystemFirstAction(action, flag)
        13 -> settingsDesignSystemSecondAction(action, flag)
        14 -> settingsValueRowFirstAction(action, flag)
        else -> settingsValueRowSecondAction(action, flag)
    }
}
