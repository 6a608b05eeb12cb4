/*
 * Captures a Float and an Int and forwards them, with the Composer and flag Int, to one of two
 * functions; classId 0 picks the PartyUiKt divider body.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.iptv.PcGamesScreenKt

// One class backs several composable lambdas; classId selects which body runs.
class PartyUiKtExternalSyntheticLambda3(
    val floatValue: Float,
    val firstInt: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerObject: Any?, flagsObject: Any?): Any? {
        val id = classId
        // Both casts run before the branch, so bad arguments throw whatever the classId is.
        val composer = composerObject as Composer
        val intValue = flagsObject as Int
        return when (id) {
            0 -> PartyUiKt.`PartyArcDivider_d0eda50d$lambda$97`(floatValue, firstInt, composer, intValue)
            else -> PcGamesScreenKt.`$r8$lambda$tksBgfUXAD9N5zvl1OXfRs5OLok`(floatValue, firstInt, composer, intValue)
        }
    }
}
