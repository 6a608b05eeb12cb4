/*
 * Holds a flag and one other captured value. The class id decides how that value and the argument
 * are cast, and which handler receives all three.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

class `PlayerScreenKt$$ExternalSyntheticLambda250`(flag: Boolean, captured: Any?, classId: Int) : Function1<Any?, Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: Boolean = flag
   @JvmField
   val `f$1`: Any? = captured

   // The class id selects which lambda body this instance runs.
   override fun invoke(arg: Any?): Any? {
      return when (`$r8$classId`) {
         0 -> {
            // Id 0 reads the captured value as a PlayerViewModel and the argument as a
            // PlayerEvent.
            val model = `f$1` as PlayerViewModel?
            val event = arg as PlayerEvent?
            PlayerScreenKt.`$r8$lambda$68w_2Vq3SmiuNZZwWWewwLc2gag`(`f$0`, model, event)
         }
         else -> {
            // Any other id reads them as a Compose State and an Offset instead.
            val state = `f$1` as State<*>?
            val offset = arg as Offset?
            `PlayerScreenKt$ControlButton$1$1`.`$r8$lambda$oqqePYqTfS78AwwAixK0p62zY_w`(`f$0`, state, offset)
         }
      }
   }
}
