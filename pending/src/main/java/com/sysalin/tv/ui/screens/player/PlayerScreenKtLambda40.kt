/*
 * Captures a single String and exposes it as a three-argument function taking a layout or
 * animation scope, a Composer and an Int. Invoke casts the scope to the type the selected handler
 * needs, then forwards the string, scope, composer and Int in that order.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

class `PlayerScreenKt$$ExternalSyntheticLambda40`(s: String?, classId: Int) : Function3<Any?, Any?, Any?, Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: String? = s

   // The class id selects which lambda body this instance runs.
   override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
      return when (`$r8$classId`) {
         0 -> {
            // Id 0 and any id outside 0 to 3 both expect an AnimatedVisibilityScope, but they go
            // to handlers in different files.
            val scope = scopeArg as AnimatedVisibilityScope?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            PlayerScreenKt.`$r8$lambda$I2K3fSlvVMYmQ77VFiSfg4T2oJs`(`f$0`, scope, composer, intValue)
         }
         1 -> {
            // Ids 1 and 2 share the RowScope signature and differ only in which handler they call.
            val scope = scopeArg as RowScope?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            PlayerScreenKt.`$r8$lambda$zs91CD4xmfQ_XaXigWfc0kZoFaM`(`f$0`, scope, composer, intValue)
         }
         2 -> {
            val scope = scopeArg as RowScope?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            PlayerScreenKt.`$r8$lambda$92Dqd428Zwe7Rvi7saYRm7CC5Bw`(`f$0`, scope, composer, intValue)
         }
         3 -> {
            // Id 3 is the only branch that takes a ColumnScope.
            val scope = scopeArg as ColumnScope?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            PlayerScreenKt.`$r8$lambda$bG3PadvuIWDWL9aMESCjfN9xANA`(`f$0`, scope, composer, intValue)
         }
         else -> {
            val scope = scopeArg as AnimatedVisibilityScope?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            PostPlayRecommendationOverlayKt.`$r8$lambda$PSo8H_Lvz3H6I03dzHGQcJA3ous`(`f$0`, scope, composer,
                  intValue)
         }
      }
   }
}
