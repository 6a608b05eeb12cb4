/*
 * Turns one captured PlayerViewModel into a no-argument function for one of twenty-one
 * PlayerScreenKt handlers, each of which receives only that model. Because every branch takes the
 * same single parameter, the class id alone tells the actions apart, so ids must stay in step with
 * whoever constructs the instance.
 */
package com.sysalin.tv.ui.screens.player

class `PlayerScreenKt$$ExternalSyntheticLambda35`(model: PlayerViewModel?, classId: Int) : Function0<Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: PlayerViewModel? = model

   // The class id selects which lambda body this instance runs.
   override fun invoke(): Any? {
      // Ids 0 through 19 each map to their own handler. No cast is needed because the field is
      // already typed.
      return when (`$r8$classId`) {
         0 -> PlayerScreenKt.`$r8$lambda$Tjmy5wyG6IoXEhJS207SE_QpfEo`(`f$0`)
         1 -> PlayerScreenKt.`$r8$lambda$L_ZfjIpvs98P3V3IFUF422GId_Q`(`f$0`)
         2 -> PlayerScreenKt.`$r8$lambda$eD38sl1HQ7Tby9MUiskB0NyR8s0`(`f$0`)
         3 -> PlayerScreenKt.`$r8$lambda$hr_aXsfUSHtIlfCf32tcUF3eXxQ`(`f$0`)
         4 -> PlayerScreenKt.`$r8$lambda$4_FbDketEYXeLJLx3XLyIsmCqYI`(`f$0`)
         5 -> PlayerScreenKt.`$r8$lambda$UpMWvU7vn_OmJWcIR__c8qqzdPc`(`f$0`)
         6 -> PlayerScreenKt.`$r8$lambda$frqeiBbK6EWdJc__cpMT0_GD7nY`(`f$0`)
         7 -> PlayerScreenKt.`$r8$lambda$JyJ9grGN8BS4fu7_XgGOhk2tWEM`(`f$0`)
         8 -> PlayerScreenKt.`$r8$lambda$s4_yVr5_Mg5CuFyCvxr_vHpsmco`(`f$0`)
         9 -> PlayerScreenKt.`$r8$lambda$myrU1rKOCvldSwGstlv5UbOZ1Ao`(`f$0`)
         10 -> PlayerScreenKt.`$r8$lambda$cqIME76c5xo4bo8bQlqCwny8WYw`(`f$0`)
         11 -> PlayerScreenKt.`$r8$lambda$V9RKrJtDV6rZ1UqXnZpV55HMCCM`(`f$0`)
         12 -> PlayerScreenKt.`$r8$lambda$Dluz6wlHs8zvJCw2zh9Ekc62ib8`(`f$0`)
         13 -> PlayerScreenKt.`$r8$lambda$d1HS4yWpWHpBMEGqXMbWqzo3SL0`(`f$0`)
         14 -> PlayerScreenKt.`$r8$lambda$OuWdkRF15F8smCw7rXbpju25Skg`(`f$0`)
         15 -> PlayerScreenKt.`$r8$lambda$36uoHqfurXIzDcuIsuYsHmsIdYs`(`f$0`)
         16 -> PlayerScreenKt.`$r8$lambda$SVPNyYCXRVX4mOF_Um06KRslrhs`(`f$0`)
         17 -> PlayerScreenKt.`$r8$lambda$3Rx7IxAI6XQ1oWrLVmulKV0Fl_Q`(`f$0`)
         18 -> PlayerScreenKt.`$r8$lambda$K75gpklMMuLsYPPZDsmnP_9YzLg`(`f$0`)
         // Id 19 is the last explicit case. Any larger id, and any negative id, runs the final
         // handler below.
         19 -> PlayerScreenKt.`$r8$lambda$QqCwD0wMNRLo2nRs8Wb9ZX002xQ`(`f$0`)
         else -> PlayerScreenKt.`$r8$lambda$z_KSYTc8Ovc4oDKbdC_yYCDrr3Q`(`f$0`)
      }
   }
}
