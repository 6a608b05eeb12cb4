/*
 * Holds the arguments of one of five composables: the library top bar, mobile scaffold content,
 * audio selection content, settings section content or supporter panel. It calls that composable
 * when invoked with a Composer and an Int. Each public constructor fixes a classId and spreads its
 * parameters over the shared untyped slots in its own order, so what a slot holds depends on the
 * constructor used and not on the slot's name. invoke casts each slot back to the type its target
 * expects.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import com.sysalin.tv.domain.model.MembershipOverviewState
import com.sysalin.tv.ui.screens.mobile.mobileScaffoldContent
import com.sysalin.tv.ui.screens.player.audioSelectionContent
import com.sysalin.tv.ui.screens.settings.settingsSectionContent
import com.sysalin.tv.ui.screens.settings.supporterPanelContent

/**
 * Restart lambda shared by several composables. The captured values are stored in
 * shared slots whose meaning depends on [classId].
 */
class LibraryScreenLambda7 private constructor(
    val classId: Int,
    val host: Any?,
    val requester: Any?,
    val primaryValue: Any?,
    val secondaryValue: Any?,
    val extraValue: Any?,
    val flag: Boolean,
    val content: Any?,
    val firstCallback: Function<*>,
    val secondCallback: Function<*>,
    val changed: Int,
    val defaults: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Top-bar form, classId 0. The modifier goes to host, the three texts go to primaryValue,
     * secondaryValue and extraValue in order, and the item list goes to content.
     */
    constructor(
        modifier: Modifier,
        requester: FocusRequester,
        firstText: String,
        secondText: String,
        thirdText: String,
        flag: Boolean,
        items: List<Any?>,
        firstCallback: Function1<Any?, Any?>,
        secondCallback: Function1<Any?, Any?>,
        changed: Int,
        defaults: Int,
    ) : this(0, modifier, requester, firstText, secondText, thirdText, flag, items, firstCallback, secondCallback, changed, defaults)

    /**
     * The suppression covers casts to generic types such as List<Any?> and Set<Any?>, whose
     * element types are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // classId values 0 to 3 are matched exactly, and any other value reaches the supporter
        // panel branch.
        return when (classId) {
            // changed and defaults are passed through as stored at construction, while only the
            // Composer and Int come from the caller.
            0 -> libraryTopBar(
                host as Modifier,
                requester as FocusRequester,
                primaryValue as String,
                secondaryValue as String,
                extraValue as String,
                flag,
                content as List<Any?>,
                firstCallback as Function1<Any?, Any?>,
                secondCallback as Function1<Any?, Any?>,
                changed,
                defaults,
                obj as Composer,
                obj2 as Int,
            )
            // Mobile scaffold branch. requester holds the entry set rather than a FocusRequester,
            // and secondCallback is cast to a no-argument function.
            1 -> mobileScaffoldContent(
                host as NavHostController,
                primaryValue as String,
                secondaryValue as String,
                requester as Set<Any?>,
                content as List<Any?>,
                extraValue as String,
                firstCallback as Function1<Any?, Any?>,
                secondCallback as Function0<Any?>,
                flag,
                changed,
                defaults,
                obj as Composer,
                obj2 as Int,
            )
            // Audio selection branch. secondCallback holds onDismiss and firstCallback holds
            // onSelect, so reading them in this order restores the constructor's parameter order.
            2 -> audioSelectionContent(
                host as ImageVector,
                flag,
                requester as FocusRequester,
                primaryValue as FocusRequester,
                secondaryValue as FocusRequester,
                extraValue as FocusRequester,
                content as FocusRequester,
                secondCallback as Function0<Any?>,
                firstCallback as Function1<Any?, Any?>,
                changed,
                defaults,
                obj as Composer,
                obj2 as Int,
            )
            // Settings section branch. extraValue holds the onClick function and content holds the
            // icon, and the slots are read in the order title, subtitle, flag, onClick, modifier,
            // icon, requester, onAction, trailing.
            3 -> settingsSectionContent(
                primaryValue as String,
                secondaryValue as String,
                flag,
                extraValue as Function0<Any?>,
                host as Modifier,
                content as ImageVector,
                requester as FocusRequester,
                firstCallback as Function0<Any?>,
                secondCallback as Function3<Any?, Any?, Any?, Any?>,
                changed,
                defaults,
                obj as Composer,
                obj2 as Int,
            )
            else -> supporterPanelContent(
                secondaryValue as MembershipOverviewState,
                primaryValue as String,
                requester as FocusRequester,
                extraValue as FocusRequester,
                flag,
                content as Function0<Any?>,
                firstCallback as Function0<Any?>,
                secondCallback as Function0<Any?>,
                host as Modifier,
                changed,
                defaults,
                obj as Composer,
                obj2 as Int,
            )
        }
    }

    /**
     * Audio-selection form, classId 2. The second to fifth requesters fill primaryValue,
     * secondaryValue, extraValue and content in that order, and onSelect is stored before
     * onDismiss.
     */
    constructor(
        vector: ImageVector,
        flag: Boolean,
        requester: FocusRequester,
        secondRequester: FocusRequester,
        thirdRequester: FocusRequester,
        fourthRequester: FocusRequester,
        fifthRequester: FocusRequester,
        onDismiss: Function0<Any?>,
        onSelect: Function1<Any?, Any?>,
        changed: Int,
        defaults: Int,
    ) : this(2, vector, requester, secondRequester, thirdRequester, fourthRequester, flag, fifthRequester, onSelect, onDismiss, changed, defaults)

    /**
     * Mobile-scaffold form, classId 1. The entry set is kept in requester and the third text in
     * extraValue, and invoke reads them back in the parameter order given here.
     */
    constructor(
        navController: NavHostController,
        firstText: String,
        secondText: String,
        entries: Set<Any?>,
        items: List<Any?>,
        thirdText: String,
        onSelect: Function1<Any?, Any?>,
        onAction: Function0<Any?>,
        flag: Boolean,
        changed: Int,
        defaults: Int,
    ) : this(1, navController, entries, firstText, secondText, thirdText, flag, items, onSelect, onAction, changed, defaults)

    /**
     * Supporter-panel form, classId 4, which invoke handles in its else branch. The membership
     * state is stored in secondaryValue, the second requester in extraValue, and the three actions
     * in content, firstCallback and secondCallback.
     */
    constructor(
        state: MembershipOverviewState,
        text: String,
        requester: FocusRequester,
        secondRequester: FocusRequester,
        flag: Boolean,
        firstAction: Function0<Any?>,
        secondAction: Function0<Any?>,
        thirdAction: Function0<Any?>,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) : this(4, modifier, requester, text, state, secondRequester, flag, firstAction, secondAction, thirdAction, changed, defaults)

    /**
     * Settings-section form, classId 3. onClick is stored in extraValue and the icon in content,
     * so in this form those two slots hold a function and an ImageVector rather than text and a
     * list.
     */
    constructor(
        title: String,
        subtitle: String,
        flag: Boolean,
        onClick: Function0<Any?>,
        modifier: Modifier,
        vector: ImageVector,
        requester: FocusRequester,
        onAction: Function0<Any?>,
        trailing: Function3<Any?, Any?, Any?, Any?>,
        changed: Int,
        defaults: Int,
    ) : this(3, modifier, requester, title, subtitle, onClick, flag, vector, onAction, trailing, changed, defaults)
}
