/*
 * Pairs a PlayerViewModel with a MutableState as a no-argument function. Ids 0 and 1 each pick a
 * PlayerScreenKt handler and any other id picks a third, and every one receives both captured
 * values unchanged.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

class `PlayerScreenKt$$ExternalSyntheticLambda30`(model: PlayerViewModel?, state: MutableState<*>?, classId: Int) : Function0<Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: PlayerViewModel? = model
   @JvmField
   val `f$1`: MutableState<*>? = state

   // The class id selects which lambda body this instance runs.
   override fun invoke(): Any? {
      return when (`$r8$classId`) {
         0 -> PlayerScreenKt.`$r8$lambda$Akf1sWJIo344RFDUDIrUQjiqrIc`(`f$0`, `f$1`)
         1 -> PlayerScreenKt.`$r8$lambda$HGtdT5Gm7O9u8lQPWNdK2M1tcP0`(`f$0`, `f$1`)
         else -> PlayerScreenKt.`$r8$lambda$ZIswPGmVTAORpAR11rta6lMheSA`(`f$0`, `f$1`)
      }
   }
}
