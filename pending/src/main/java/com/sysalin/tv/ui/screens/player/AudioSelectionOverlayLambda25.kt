/*
 * Keeps the full argument list of either the audio controls panel or the tracking provider dialog
 * so invoke can call the matching restart function with a Composer and an Int. Fields are shared
 * between the two forms: each one named with "Or" holds a FocusRequester in the panel form and a
 * dialog value in the other. invoke casts each field back to the type its branch expects, so the
 * constructor that set classId must match the branch taken.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.painter.Painter
import com.sysalin.tv.data.repository.TraktProgressService
import com.sysalin.tv.ui.screens.settings.TrackingDialogBrand
import com.sysalin.tv.ui.screens.settings.restartTrackingProviderDialog
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Restart lambda shared by the audio controls panel (classId 0) and the tracking provider dialog (classId 1).
class AudioSelectionOverlayLambda25 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    /**
     * Panel: the filter focus requester; dialog: the TrackingDialogBrand.
     */
    @JvmField val brandOrFocus: Any?
    @JvmField val iconOrFocus: Any?
    @JvmField val title: String
    /**
     * In the dialog form this holds the message argument, not a subtitle, and message below holds
     * rowTitle; invoke passes title, subtitle, message in that order, which hands the dialog
     * title, message, rowTitle back in the order its constructor received them.
     */
    @JvmField val subtitle: String
    @JvmField val message: String
    @JvmField val rowSubtitleOrFocus: Any?
    @JvmField val statusOrFocus: Any?
    @JvmField val primaryFlag: Boolean
    /**
     * Panel: onSearchRequested; dialog: onPrimaryClick. onSecondary likewise holds
     * onSearchSubmitRequested or onRemoveClick.
     */
    @JvmField val onPrimary: Function0<*>
    @JvmField val onSecondary: Function0<*>
    @JvmField val labelOrFocus: Any?
    @JvmField val statsOrFocus: Any?
    @JvmField val secondaryFlag: Boolean
    /**
     * Declared as the general Function type because the panel stores Function1 result callbacks
     * here and the dialog stores Function0 refresh and dismiss callbacks; invoke casts to the
     * arity each branch needs.
     */
    @JvmField val firstCallback: Function<*>
    @JvmField val secondCallback: Function<*>
    /**
     * changedFlags, changedFlags1 and defaultFlags are passed through unchanged to either restart
     * function as its last Int arguments before the Composer.
     */
    @JvmField val changedFlags: Int
    @JvmField val changedFlags1: Int
    @JvmField val defaultFlags: Int

    /**
     * Dialog form: classId is always 1; primaryFlag takes canRemove and secondaryFlag takes
     * isBusy.
     */
    constructor(
        brand: TrackingDialogBrand,
        brandIcon: Painter,
        title: String,
        message: String,
        rowTitle: String,
        rowSubtitle: String,
        statusText: String,
        canRemove: Boolean,
        onPrimaryClick: Function0<*>,
        onRemoveClick: Function0<*>,
        actionPrimaryLabel: String,
        stats: TraktProgressService.TraktCachedStats,
        isBusy: Boolean,
        onRefresh: Function0<*>,
        onDismissRequest: Function0<*>,
        changedFlags: Int,
        changedFlags1: Int,
        defaultFlags: Int
    ) {
        this.classId = 1
        this.brandOrFocus = brand
        this.iconOrFocus = brandIcon
        this.title = title
        this.subtitle = message
        this.message = rowTitle
        this.rowSubtitleOrFocus = rowSubtitle
        this.statusOrFocus = statusText
        this.primaryFlag = canRemove
        this.onPrimary = onPrimaryClick
        this.onSecondary = onRemoveClick
        this.labelOrFocus = actionPrimaryLabel
        this.statsOrFocus = stats
        this.secondaryFlag = isBusy
        this.firstCallback = onRefresh
        this.secondCallback = onDismissRequest
        this.changedFlags = changedFlags
        this.changedFlags1 = changedFlags1
        this.defaultFlags = defaultFlags
    }

    /**
     * Panel form: classId is always 0; the six focus requesters fill the six "Or" fields in the
     * order filter, language, first result, alternate result, result, action.
     */
    constructor(
        title: String,
        subtitle: String,
        message: String,
        isAuthenticated: Boolean,
        isPremiumUser: Boolean,
        filterFocusRequester: FocusRequester,
        languageFocusRequester: FocusRequester,
        firstResultFocusRequester: FocusRequester,
        altResultFocusRequester: FocusRequester,
        resultFocusRequester: FocusRequester,
        actionFocusRequester: FocusRequester,
        onSearchRequested: Function0<*>,
        onSearchSubmitRequested: Function0<*>,
        onPreviewResult: Function1<*, *>,
        onInsertResult: Function1<*, *>,
        changedFlags: Int,
        changedFlags1: Int,
        defaultFlags: Int
    ) {
        this.classId = 0
        this.title = title
        this.subtitle = subtitle
        this.message = message
        this.primaryFlag = isAuthenticated
        this.secondaryFlag = isPremiumUser
        this.brandOrFocus = filterFocusRequester
        this.iconOrFocus = languageFocusRequester
        this.rowSubtitleOrFocus = firstResultFocusRequester
        this.statusOrFocus = altResultFocusRequester
        this.labelOrFocus = resultFocusRequester
        this.statsOrFocus = actionFocusRequester
        this.onPrimary = onSearchRequested
        this.onSecondary = onSearchSubmitRequested
        this.firstCallback = onPreviewResult
        this.secondCallback = onInsertResult
        this.changedFlags = changedFlags
        this.changedFlags1 = changedFlags1
        this.defaultFlags = defaultFlags
    }

    /**
     * Picks the branch by classId alone; in the dialog branch a FocusRequester left in any "Or"
     * field would fail its String, Painter or stats cast with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            // Panel branch: the arguments come back out in the same order the panel constructor
            // took them, so no reordering happens here.
            0 -> restartAudioControlsPanel(
                title, subtitle, message, primaryFlag, secondaryFlag,
                brandOrFocus as FocusRequester, iconOrFocus as FocusRequester,
                rowSubtitleOrFocus as FocusRequester, statusOrFocus as FocusRequester,
                labelOrFocus as FocusRequester, statsOrFocus as FocusRequester,
                onPrimary, onSecondary, firstCallback as Function1<*, *>, secondCallback as Function1<*, *>,
                changedFlags, changedFlags1, defaultFlags, p1 as Composer, p2 as Int
            )
            else -> restartTrackingProviderDialog(
                brandOrFocus as TrackingDialogBrand, iconOrFocus as Painter, title, subtitle, message,
                rowSubtitleOrFocus as String, statusOrFocus as String, primaryFlag, onPrimary, onSecondary,
                labelOrFocus as String, statsOrFocus as TraktProgressService.TraktCachedStats, secondaryFlag,
                firstCallback as Function0<*>, secondCallback as Function0<*>,
                changedFlags, changedFlags1, defaultFlags, p1 as Composer, p2 as Int
            )
        }
    }
}
