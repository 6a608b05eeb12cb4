/*
 * Packs captured values into a two-argument function that casts its inputs to a Composer and a
 * flag Int, then passes them and the captures to one of four top-level functions chosen by
 * classId. The two secondary constructors fix classId to 0 or 1 and place their arguments into the
 * shared slots. Ids 2 and above come only from the primary constructor. Each branch casts the
 * untyped slots back to the types its target expects.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.screens.iptv.RetroTouchControlsKt
import com.sysalin.tv.ui.screens.mobile.MobileScaffoldKt
import com.sysalin.tv.ui.screens.settings.DiagnosticsCardKt

// One class backs several composable lambdas; classId selects which body runs.
class PartyUiKtExternalSyntheticLambda1(
    val firstRef: Any?,
    val secondRef: Any?,
    val longValue: Long,
    val firstInt: Int,
    val secondInt: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Sets classId 0 and moves modifier into secondRef, so calling this constructor with (state,
     * 5L, mod, 1, 2) stores firstRef=state, secondRef=mod, longValue=5, firstInt=1, secondInt=2.
     */
    constructor(
        partyPresenceState: PartyPresenceState,
        longValue: Long,
        modifier: Modifier,
        firstInt: Int,
        secondInt: Int
    ) : this(partyPresenceState, modifier, longValue, firstInt, secondInt, 0)

    /**
     * Sets classId 1, with the string in firstRef and the function in secondRef.
     */
    constructor(
        text: String,
        longValue: Long,
        firstInt: Int,
        function: Function1<*, *>,
        secondInt: Int
    ) : this(text, function, longValue, firstInt, secondInt, 1)

    override fun invoke(composerObject: Any?, flagsObject: Any?): Any? {
        when (classId) {
            0 -> {
                val state = firstRef as PartyPresenceState
                val modifier = secondRef as Modifier
                val composer = composerObject as Composer
                val intValue = flagsObject as Int
                return PartyUiKt.`PartySectionLabel$lambda$25$lambda$24`(
                    state, longValue, modifier, firstInt, secondInt, composer, intValue
                )
            }
            1 -> {
                val text = firstRef as String
                val function = secondRef as Function1<*, *>
                val composer = composerObject as Composer
                val intValue = flagsObject as Int
                return RetroTouchControlsKt.`$r8$lambda$K8Tl7B92YlAAoM4740wu49tDYxY`(
                    text, longValue, firstInt, function, secondInt, composer, intValue
                )
            }
            2 -> {
                // This is the only nullable cast: firstRef may hold null here, while a null in the
                // other typed slots throws at its cast.
                val number = firstRef as Int?
                val vector = secondRef as ImageVector
                val composer = composerObject as Composer
                val intValue = flagsObject as Int
                return MobileScaffoldKt.`$r8$lambda$AI3TJZRf5Zl7GBF3T3YP9AC7Ndw`(
                    number, vector, longValue, firstInt, secondInt, composer, intValue
                )
            }
            else -> {
                val text = firstRef as String
                val secondText = secondRef as String
                val composer = composerObject as Composer
                val intValue = flagsObject as Int
                return DiagnosticsCardKt.`$r8$lambda$OrOvG2RMNlee7TKvbOKFHrFGfw0`(
                    text, secondText, longValue, firstInt, secondInt, composer, intValue
                )
            }
        }
    }
}
