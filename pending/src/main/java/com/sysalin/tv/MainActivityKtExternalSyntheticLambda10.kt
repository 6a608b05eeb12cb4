/*
 * Wraps a NavHostController as a one-argument function. invoke casts its argument to
 * NavOptionsBuilder and passes both to a static handler chosen by `$r8$classId`: 0 goes to
 * MainActivityKt, 1 goes to the `$18$1` holder, and any other id goes to the `$19$1` holder.
 */
package com.sysalin.tv

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class `MainActivityKt$$ExternalSyntheticLambda10`(
    @JvmField val `f$0`: NavHostController,
    i: Int
) : Function1<Any?, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int = i

    /**
     * Each branch casts before its handler runs, so an argument that is not a NavOptionsBuilder
     * throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> MainActivityKt.`$r8$lambda$gd83uIPEfJxYPetknhhZaXLzLAo`(`f$0`, o as NavOptionsBuilder)
            1 -> `MainActivity$onCreate$4$1$10$2$1$1$18$1`.`$r8$lambda$kpC0Vk1w5fJaaIItSW5ptlQ3p_o`(
                `f$0`,
                o as NavOptionsBuilder
            )
            else -> `MainActivity$onCreate$4$1$10$2$1$1$19$1`.`$r8$lambda$R5CxSaC_mwgdBx81QGQNZv3d3Cw`(
                `f$0`,
                o as NavOptionsBuilder
            )
        }
    }
}
