/*
 * Keeps six captured values in untyped slots and, when invoked with a receiver scope, a Composer
 * and an Int, forwards them to one of ten composable content functions chosen by $r8$classId. Each
 * typed constructor fixes one id and writes its parameters into the slots in the order its branch
 * reads them back, so the target gets them in constructor parameter order. The seven-argument
 * constructor takes the id from the caller and fills f$0 to f$5 in sequence, and ids 0, 5 and 8
 * have no typed constructor here. Each branch casts the slots back, so values stored for another
 * id fail at invoke time.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.domain.model.AmbientModeSettings
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel
import com.sysalin.tv.ui.screens.collection.CollectionEditorGenreEmojiPickersKt
import com.sysalin.tv.ui.screens.search.SearchScreenKt
import com.sysalin.tv.ui.screens.search.SearchViewModel
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsKt
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel
import com.sysalin.tv.ui.screens.settings.LayoutCardSettingsKt
import com.sysalin.tv.ui.screens.settings.LayoutSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel
import com.sysalin.tv.ui.screens.settings.MediaServersSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel
import com.sysalin.tv.ui.screens.spotify.SpotifyScreenKt
import com.vellenix.plus.music.data.model.DetailPage

// Shared holder for composable content lambdas taking a scope; the class id picks which body runs.
class `AvatarPickerGridKt$$ExternalSyntheticLambda3` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    /**
     * Slots are typed Any? because their contents change with the id, for example f$3 holds a
     * FocusRequester for ids 0 to 4, 6 and 7, a MutableState for id 5, a Modifier for id 8 and a
     * Function3 for id 9.
     */
    @JvmField val `f$3`: Any?
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?

    constructor(
        focusRequester: FocusRequester?,
        viewModel: ServerConnectionViewModel?,
        state: MutableState<*>?,
        secondState: MutableState<*>?,
        thirdState: MutableState<*>?,
        fourthState: MutableState<*>?,
    ) {
        // For id 1 the focus requester goes to f$3 and the view model to f$0, matching branch 1,
        // which reads f$3 first; the first state is read back as a plain State.
        `$r8$classId` = 1
        `f$3` = focusRequester
        `f$0` = viewModel
        `f$1` = state
        `f$2` = secondState
        `f$4` = thirdState
        `f$5` = fourthState
    }

    /**
     * p1 is the receiver scope, whose type differs by branch, p2 is the Composer, and p3 must be a
     * non-null Int or its cast fails.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Ids outside 0 to 8, including the 9 set by the DetailPage constructor, all reach the
        // last branch.
        return when (`$r8$classId`) {
            // Id 0 is set only through the seven-argument constructor, so its list, key, map,
            // requester and two handlers must be passed there in that order.
            0 -> AvatarPickerGridKt.`$r8$lambda$sCJRtzZtaMgeoJLkbDpiETtGeQY`(`f$0` as List<*>?, `f$1` as String?, `f$2` as Map<*, *>?, `f$3` as FocusRequester?, `f$4` as Function1<*, *>?, `f$5` as Function1<*, *>?, p1 as BoxWithConstraintsScope?, p2 as Composer?, p3 as Int)
            1 -> ServerConnectionDialogsKt.`$r8$lambda$7fSUFgxGSvZH3DuWR9bcneQ_ZZQ`(`f$3` as FocusRequester?, `f$0` as ServerConnectionViewModel?, `f$1` as State<*>?, `f$2` as MutableState<*>?, `f$4` as MutableState<*>?, `f$5` as MutableState<*>?, p1 as ColumnScope?, p2 as Composer?, p3 as Int)
            2 -> AddonManagerScreenKt.`$r8$lambda$wkdunAFuDkPgBbi86iED97es8_s`(`f$0` as AddonManagerViewModel?, `f$3` as FocusRequester?, `f$1` as SoftwareKeyboardController?, `f$2` as State<*>?, `f$4` as MutableState<*>?, `f$5` as FocusRequester?, p1 as BoxScope?, p2 as Composer?, p3 as Int)
            3 -> CollectionEditorGenreEmojiPickersKt.`$r8$lambda$tQoHYXJll_jtpwQItR_LsU2O5hg`(`f$1` as String?, `f$0` as List<*>?, `f$2` as String?, `f$5` as String?, `f$4` as Function1<*, *>?, `f$3` as FocusRequester?, p1 as LazyItemScope?, p2 as Composer?, p3 as Int)
            4 -> SearchScreenKt.`$r8$lambda$S8QzrcZMmDWqR61aXZ2inMJ0P3k`(`f$4` as Function1<*, *>?, `f$0` as SearchViewModel?, `f$3` as FocusRequester?, `f$1` as FocusRequester?, `f$2` as State<*>?, `f$5` as MutableState<*>?, p1 as LazyItemScope?, p2 as Composer?, p3 as Int)
            // Id 5 expects an ArrayList in f$2, not just any List; another list type fails the
            // cast.
            5 -> AmbientModeSettingsKt.`$r8$lambda$ONbzyyAVKpP1lIUJ30oWQl9u7Ss`(`f$0` as AmbientModeSettings?, `f$1` as AmbientModeSettingsViewModel?, `f$2` as ArrayList<*>?, `f$3` as MutableState<*>?, `f$4` as State<*>?, `f$5` as MutableState<*>?, p1 as ColumnScope?, p2 as Composer?, p3 as Int)
            6 -> LayoutCardSettingsKt.`$r8$lambda$4YqNbG8u78xW9dtKHx_VuqwaTTs`(`f$0` as CardDepthStyle?, `f$4` as Function1<*, *>?, `f$3` as FocusRequester?, `f$5` as Function1<*, *>?, `f$1` as Function1<*, *>?, `f$2` as Function0<*>?, p1 as ColumnScope?, p2 as Composer?, p3 as Int)
            7 -> LayoutSettingsScreenKt.`$r8$lambda$Mow3ipHiBQbKN8itENiTQ8r_9gM`(`f$0` as List<*>?, `f$1` as MutableState<*>?, `f$3` as FocusRequester?, `f$2` as State<*>?, `f$4` as State<*>?, `f$5` as LayoutSettingsViewModel?, p1 as ColumnScope?, p2 as Composer?, p3 as Int)
            8 -> MediaServersSettingsScreenKt.`$r8$lambda$8drUaAjvkutdCCvMdXgh2zN9s3Y`(`f$0` as List<*>?, `f$1` as MediaServersViewModel?, `f$2` as State<*>?, `f$3` as Modifier?, `f$4` as Function1<*, *>?, `f$5` as MutableState<*>?, p1 as ColumnScope?, p2 as Composer?, p3 as Int)
            else -> SpotifyScreenKt.`$r8$lambda$M4AFJhPhy_Fex1FRuw10OFHsfW8`(`f$1` as DetailPage?, `f$2` as Function0<*>?, `f$0` as List<*>?, `f$3` as Function3<*, *, *, *>?, `f$4` as Function3<*, *, *, *>?, `f$5` as MutableState<*>?, p1 as LazyItemScope?, p2 as Composer?, p3 as Int)
        }
    }

    constructor(
        style: CardDepthStyle?,
        firstHandler: Function1<*, *>?,
        focusRequester: FocusRequester?,
        secondHandler: Function1<*, *>?,
        thirdHandler: Function1<*, *>?,
        action: Function0<*>?,
    ) {
        // Branch 6 reads f$0, f$4, f$3, f$5, f$1 and f$2 in turn, so these writes must keep that
        // mapping for the style, handlers and action to arrive in parameter order.
        `$r8$classId` = 6
        `f$0` = style
        `f$4` = firstHandler
        `f$3` = focusRequester
        `f$5` = secondHandler
        `f$1` = thirdHandler
        `f$2` = action
    }

    constructor(
        viewModel: AddonManagerViewModel?,
        focusRequester: FocusRequester?,
        keyboardController: SoftwareKeyboardController?,
        state: State<*>?,
        mutableState: MutableState<*>?,
        secondFocusRequester: FocusRequester?,
    ) {
        `$r8$classId` = 2
        `f$0` = viewModel
        `f$3` = focusRequester
        `f$1` = keyboardController
        `f$2` = state
        `f$4` = mutableState
        `f$5` = secondFocusRequester
    }

    constructor(
        page: DetailPage?,
        action: Function0<*>?,
        items: List<*>?,
        firstContent: Function3<*, *, *, *>?,
        secondContent: Function3<*, *, *, *>?,
        state: MutableState<*>?,
    ) {
        // Branch 9 is the else case, which reads f$1, f$2 and f$0 first so that the page, the
        // action and the list reach the target in parameter order.
        `$r8$classId` = 9
        `f$1` = page
        `f$2` = action
        `f$0` = items
        `f$3` = firstContent
        `f$4` = secondContent
        `f$5` = state
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        classId: Int,
    ) {
        // The id is not checked, so the caller must pair it with values that fit that branch's
        // casts; for example id 8 needs a List, a MediaServersViewModel, a State, a Modifier, a
        // Function1 and a MutableState, in that order.
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = fourth
        `f$4` = fifth
        `f$5` = sixth
    }

    constructor(
        text: String?,
        items: List<*>?,
        secondText: String?,
        thirdText: String?,
        handler: Function1<*, *>?,
        focusRequester: FocusRequester?,
    ) {
        // Id 3 puts the first text in f$1 and the third in f$5; branch 3 reads f$1, f$0, f$2 and
        // then f$5, so the three texts and the list keep parameter order.
        `$r8$classId` = 3
        `f$1` = text
        `f$0` = items
        `f$2` = secondText
        `f$5` = thirdText
        `f$4` = handler
        `f$3` = focusRequester
    }

    constructor(
        items: List<*>?,
        state: MutableState<*>?,
        focusRequester: FocusRequester?,
        secondState: MutableState<*>?,
        thirdState: MutableState<*>?,
        viewModel: LayoutSettingsViewModel?,
    ) {
        `$r8$classId` = 7
        `f$0` = items
        `f$1` = state
        `f$3` = focusRequester
        `f$2` = secondState
        `f$4` = thirdState
        `f$5` = viewModel
    }

    constructor(
        handler: Function1<*, *>?,
        viewModel: SearchViewModel?,
        focusRequester: FocusRequester?,
        secondFocusRequester: FocusRequester?,
        state: State<*>?,
        mutableState: MutableState<*>?,
    ) {
        // The handler goes into f$4 because branch 4 passes it first, ahead of the view model from
        // f$0.
        `$r8$classId` = 4
        `f$4` = handler
        `f$0` = viewModel
        `f$3` = focusRequester
        `f$1` = secondFocusRequester
        `f$2` = state
        `f$5` = mutableState
    }
}
