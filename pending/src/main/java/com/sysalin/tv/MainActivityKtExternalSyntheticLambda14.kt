/*
 * Wraps a nullable MutableState as a one-argument function chosen by `$r8$classId`. Some branches
 * pass the argument to a MainActivityKt handler, and others read or write the state directly.
 * Every branch except 3 dereferences the state with !!, so a null state throws
 * NullPointerException there.
 */
package com.sysalin.tv

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString

class `MainActivityKt$$ExternalSyntheticLambda14`(
    i: Int,
    @JvmField val `f$0`: MutableState<Any?>?
) : Function1<Any?, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int = i

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> MainActivityKt.`$r8$lambda$Z0_oBVRgP6mgO6R0DOi7K5xXmtw`(`f$0`!!, o as FocusState)
            // Treats the state's value as a function, calls it with the Float, and converts the
            // Number it returns back to Float, so 2 returned as an Int becomes 2.0f.
            1 -> {
                val f = o as Float
                ((`f$0`!!.value as Function1<Any?, Any?>).invoke(f) as Number).toFloat()
            }
            2 -> {
                val value = o as TextAnnotatedStringNode.TextSubstitutionValue
                // Stores the text currently shown: the substitution when isShowingSubstitution is
                // true, otherwise the original.
                val string: AnnotatedString? =
                    if (value.isShowingSubstitution) value.substitution else value.original
                `f$0`!!.value = string
                Unit
            }
            3 -> {
                val list = o as List<*>?
                val state = `f$0`
                // The only branch that accepts a null state; there the list, which may itself be
                // null, is dropped.
                if (state != null) {
                    state.value = list
                }
                Unit
            }
            4 -> {
                val offset = o as Offset
                (`f$0`!!.value as Function1<Any?, Any?>).invoke(offset)
                Unit
            }
            5 -> {
                // Casts to FocusStateImpl rather than FocusState, so any other FocusState
                // implementation throws here.
                val b = (o as FocusStateImpl).hasFocus
                `f$0`!!.value = b
                Unit
            }
            else -> MainActivityKt.`$r8$lambda$eRrygGdX_6Y7qTGauonmNrwcL90`(`f$0`!!, o as FocusState)
        }
    }
}
