/*
 * A no-argument callable that forwards its one captured MutableState to one of five static
 * functions chosen by classId. Any classId outside 0 to 3 goes to the last one.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState

// Runs the lambda body selected by classId with the captured state.
class MainActivityExternalSyntheticLambda10(
    @JvmField val classId: Int,
    @JvmField public val                 state2: MutableState<*>
) : () -> Any? {

    /**
     * Whatever the chosen function returns is passed back unchanged as Any?.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> MainActivity.`$r8$lambda$gtMDnundy6_7lWhCVBoJqWMGRVU`(state2)
        1 -> MainActivity.`$r8$lambda$chzczvKqrwellSVX2XIsa3THXH0`(state2)
        2 -> MainActivityKt.`$r8$lambda$xbB0hIJ9vh9WeFcnPhAmvGhtous`(state2)
        3 -> MainActivityKt.`$r8$lambda$KDEtW2MtE_RNqOvJXaml6sognGg`(state2)
        else -> MainActivityKt.`$r8$lambda$Qdob0yNkzUjgJXIXuycYsmyfAWA`(state2)
    }
}
