/*
 * Wraps a captured SysalinMpvSurfaceView as a one-argument function that passes the view and the
 * cast argument to a handler.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context

class `PlayerScreenKt$$ExternalSyntheticLambda25`(view: SysalinMpvSurfaceView?, classId: Int) : Function1<Any?, Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: SysalinMpvSurfaceView? = view

   // The class id selects which lambda body this instance runs.
   override fun invoke(arg: Any?): Any? {
      return when (`$r8$classId`) {
         // Id 0 casts the argument to Context, and any other id casts it to String.
         0 -> PlayerScreenKt.`$r8$lambda$G23SABgJfNTGlzPntDNMSqHfrXA`(`f$0`, arg as Context?)
         else -> SysalinMpvSurfaceView.`$r8$lambda$oIVGkN2zNGwBHJq4VYQ4rPHGmmY`(`f$0`, arg as String?)
      }
   }
}
