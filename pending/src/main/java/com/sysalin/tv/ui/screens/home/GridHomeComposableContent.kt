/*
 * Captures the arguments of one of two composables and re-runs it when invoked with a Composer and
 * a changed-flags value. The constructor chooses the target: the icon form selects the subtitle
 * overlay icon button, and the PosterCardStyle form selects the grid home poster card. styleOrIcon
 * and modifierOrCallback hold different types depending on kind, and invoke casts them to match.
 * The captured changed and defaults are passed on unchanged, while the second invoke argument
 * supplies the flags for that call.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.screens.player.restartSubtitleOverlayIconButton

// Shared composable body taking (Composer, changed flags); [kind] selects the target.
class GridHomeComposableContent : (Any?, Any?) -> Any? {
    /**
     * 0 means the poster card and 1 means the icon button; any value other than 0 goes to the icon
     * button.
     */
    val kind: Int
    /**
     * Holds an ImageVector when kind is 1 and a PosterCardStyle when kind is 0.
     */
    val styleOrIcon: Any?
    val firstAction: Function0<*>
    val secondAction: Function0<*>
    val focusRequester: FocusRequester
    val text: String
    /**
     * Holds a Function1 callback for the icon button and a Modifier for the poster card.
     */
    val modifierOrCallback: Any?
    val changed: Int
    /**
     * Stored at construction and forwarded as-is next to changed, ahead of the per-call composer
     * and flags.
     */
    val defaults: Int

    /**
     * The icon constructor sets kind 1; the positional order of its arguments is the order the
     * icon-button restart receives them.
     */
    constructor(
        icon: ImageVector,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        focusRequester: FocusRequester,
        text: String,
        callback: Function1<*, *>,
        changed: Int,
        defaults: Int,
    ) {
        this.kind = 1
        this.styleOrIcon = icon
        this.firstAction = firstAction
        this.secondAction = secondAction
        this.focusRequester = focusRequester
        this.text = text
        this.modifierOrCallback = callback
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * The composer must be a Composer and changedFlags must be an Int, otherwise the casts fail
     * before either target runs.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        return when (kind) {
            // The poster card takes its arguments in a different order: firstAction comes before
            // the style, and focusRequester comes before secondAction.
            0 -> restartGridHomePosterCard(
                firstAction,
                styleOrIcon as PosterCardStyle,
                focusRequester,
                secondAction,
                text,
                modifierOrCallback as Modifier,
                changed,
                defaults,
                composer as Composer,
                changedFlags as Int,
            )
            else -> restartSubtitleOverlayIconButton(
                styleOrIcon as ImageVector,
                firstAction,
                secondAction,
                focusRequester,
                text,
                modifierOrCallback as Function1<*, *>,
                changed,
                defaults,
                composer as Composer,
                changedFlags as Int,
            )
        }
    }

    /**
     * The poster-card constructor sets kind 0 and keeps the Modifier in the slot the icon form
     * uses for its callback.
     */
    constructor(
        firstAction: Function0<*>,
        style: PosterCardStyle,
        focusRequester: FocusRequester,
        secondAction: Function0<*>,
        text: String,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) {
        this.kind = 0
        this.firstAction = firstAction
        this.styleOrIcon = style
        this.focusRequester = focusRequester
        this.secondAction = secondAction
        this.text = text
        this.modifierOrCallback = modifier
        this.changed = changed
        this.defaults = defaults
    }
}
