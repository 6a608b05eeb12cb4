/*
 * Wraps a captured no-argument function so that one of five PlayerScreenKt handlers receives it
 * when this function is invoked.
 */
package com.sysalin.tv.ui.screens.player

/**
 * Unlike the sibling classes, this constructor takes the class id first and the captured function
 * second.
 */
class `PlayerScreenKt$$ExternalSyntheticLambda36`(classId: Int, function: Function0<*>?) : Function0<Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: Function0<*>? = function

   // The class id selects which lambda body this instance runs.
   override fun invoke(): Any? {
      return when (`$r8$classId`) {
         0 -> PlayerScreenKt.`$r8$lambda$djOtjsqHMthZKK3wR0vB8g6gzCQ`(`f$0`)
         1 -> PlayerScreenKt.`$r8$lambda$sxU7PgNT8wIJr3R1oufN1Qx5Wgk`(`f$0`)
         2 -> PlayerScreenKt.`$r8$lambda$DhFoRt_VGKeteBzD8Mkw0RkT3so`(`f$0`)
         3 -> PlayerScreenKt.`$r8$lambda$rt4vUbypkNWlyb8sTz1ilFYCpJU`(`f$0`)
         else -> PlayerScreenKt.`$r8$lambda$ligzt9EJXdGLO_IxVsz4BtM4vos`(`f$0`)
      }
   }
}
