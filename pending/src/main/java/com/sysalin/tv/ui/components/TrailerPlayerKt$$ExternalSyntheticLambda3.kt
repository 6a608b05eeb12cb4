/*
 * Provides a three-argument function with no captured values: `$r8$classId` alone selects which of
 * ten functions receives the arguments, after casting them to the types that function takes.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Ids 1 to 9 all take a layout scope, a Composer and an Int; only id 0 takes three Ints.
 */
class `TrailerPlayerKt$$ExternalSyntheticLambda3`(i: Int) : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (`$r8$classId`) {
            // All three arguments must be non-null Ints; a null or another type makes the cast
            // throw.
            0 -> return TrailerPlayerKt.`$r8$lambda$S4VEn_n48e5sUPtCvUw5NDv9tvU`(o as Int, o1 as Int, o2 as Int)
            1 -> return `ComposableSingletons$ContinueWatchingSectionKt`.`$r8$lambda$wO_jOroiPqgiKf6e9_0SjGcoXmc`(o as RowScope,
                o1 as Composer, o2 as Int)
            2 -> return `ComposableSingletons$ContinueWatchingSectionKt`.`$r8$lambda$HCr0sCBCxvO02QnP_P3bcWYdrHs`(o as RowScope,
                o1 as Composer, o2 as Int)
            3 -> return `ComposableSingletons$ContinueWatchingSectionKt`.`$r8$lambda$8VYP53V0hzhYI7mGzmYPOoATrBI`(o as RowScope,
                o1 as Composer, o2 as Int)
            4 -> return `ComposableSingletons$ContinueWatchingSectionKt`.`$r8$lambda$s6yXOFALWKfWuCQmRZpxvgMTfa8`(o as RowScope,
                o1 as Composer, o2 as Int)
            5 -> return `ComposableSingletons$ErrorStateKt`.`$r8$lambda$dtyoLw63JJq11_IJZ_NEuwCdi1s`(o as RowScope,
                o1 as Composer, o2 as Int)
            // Ids 6 and 7 are the only ones whose first argument is not a RowScope: a BoxScope
            // here and a ColumnScope next.
            6 -> return `ComposableSingletons$SysalinDialogKt`.`$r8$lambda$HryCQnh4wPHNEdMPBOYBzZHampM`(o as BoxScope,
                o1 as Composer, o2 as Int)
            7 -> return `ComposableSingletons$P2pConsentDialogKt`.`$r8$lambda$BXTJEuckATYg3vpnrHHfcnO4voU`(o as ColumnScope,
                o1 as Composer, o2 as Int)
            // Id 8 takes this branch; id 9, any higher id and any negative id fall to the final
            // branch, which also expects a RowScope.
            8 -> return `ComposableSingletons$PlayManualOverrideDialogKt`.`$r8$lambda$SyvMJDoVrN26119MIJpBzyftlrQ`(o as RowScope,
                o1 as Composer, o2 as Int)
            else -> return `ComposableSingletons$PlayManualOverrideDialogKt`.`$r8$lambda$C6zVvPIX8BYBw0bNE9s6cl1_htk`(o as RowScope,
                o1 as Composer, o2 as Int)
        }
    }
}
