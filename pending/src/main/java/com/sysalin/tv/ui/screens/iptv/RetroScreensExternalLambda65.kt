/*
 * Suppressing INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets this code reference
 * CommonDecorationBox from material3's internal package, which normal visibility rules would
 * reject. Invoke takes a Composer and a changed-flags Int. Kind 0 forwards to the retro list
 * picker, and kind 1 draws a text field decoration box directly around the stored text. Both kinds
 * also carry two captured flag words, changed and changed1, into the body they reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.material3.internal.CommonDecorationBox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags

// Holds the captured values of one of two lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda65 private constructor(
    @JvmField val kind: Int,
    @JvmField val text: CharSequence,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val flag: Boolean,
    @JvmField val fifth: Any?,
    @JvmField val otherFlag: Boolean,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
    @JvmField val tenth: Any?,
    @JvmField val eleventh: Any?,
    @JvmField val changed: Int,
    @JvmField val changed1: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 1 places innerContent in second, interactionSource in third, labelPosition in fifth,
     * labelContent in seventh, otherContent in eighth, contentPadding in ninth, composableLambda
     * in tenth and colors in eleventh.
     */
    constructor(
        text: CharSequence,
        innerContent: Function2<*, *, *>,
        labelPosition: TextFieldLabelPosition.Attached,
        labelContent: Function3<*, *, *, *>,
        otherContent: Function2<*, *, *>,
        flag: Boolean,
        otherFlag: Boolean,
        interactionSource: MutableInteractionSource,
        contentPadding: PaddingValues,
        colors: TextFieldColors,
        composableLambda: ComposableLambdaImpl,
        changed: Int,
        changed1: Int
    ) : this(
        1, text, innerContent, interactionSource, flag, labelPosition, otherFlag, labelContent, otherContent,
        contentPadding, composableLambda, colors, changed, changed1
    )

    /**
     * Kind 0 keeps its arguments in order; text is a String, which the CharSequence slot holds and
     * invoke casts back.
     */
    constructor(
        text: String,
        secondText: String,
        items: List<*>,
        flag: Boolean,
        thirdText: String,
        otherFlag: Boolean,
        fourthText: String,
        fifthText: String,
        callback: Function1<*, *>,
        gridState: LazyGridState,
        otherCallback: Function1<*, *>,
        changed: Int,
        changed1: Int
    ) : this(
        0, text, secondText, items, flag, thirdText, otherFlag, fourthText, fifthText,
        callback, gridState, otherCallback, changed, changed1
    )

    /**
     * Kind 1 ignores extra and uses only the captured flag words.
     */
    override fun invoke(input: Any?, extra: Any?): Any? =
        when (kind) {
            // Kind 0 passes both captured flag words and then the caller's Composer and Int.
            0 -> retroListPickerLambda(
                text as String,
                second as String,
                third as List<*>,
                flag,
                fifth as String,
                otherFlag,
                seventh as String,
                eighth as String,
                ninth as Function1<*, *>,
                tenth as LazyGridState,
                eleventh as Function1<*, *>,
                changed,
                changed1,
                input as Composer,
                extra as Int
            )
            else -> {
                // changed or 1 sets the lowest bit of the first flags word (for example, 4 becomes
                // 5) before both words pass through updateChangedFlags. The arguments go in the
                // decoration box's own parameter order, not in slot order.
                CommonDecorationBox(
                    text,
                    second as Function2<*, *, *>,
                    fifth as TextFieldLabelPosition.Attached,
                    seventh as Function3<*, *, *, *>,
                    eighth as Function2<*, *, *>,
                    flag,
                    otherFlag,
                    third as MutableInteractionSource,
                    ninth as PaddingValues,
                    eleventh as TextFieldColors,
                    tenth as ComposableLambdaImpl,
                    input as Composer,
                    updateChangedFlags(changed or 1),
                    updateChangedFlags(changed1)
                )
                // Returning Unit gives this branch a value for invoke's Any? result.
                Unit
            }
        }
}
