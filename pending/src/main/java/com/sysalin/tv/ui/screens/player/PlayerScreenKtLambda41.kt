/*
 * Captures eight values and a class id as a two-argument function taking a Composer and an Int,
 * and forwards them to a PlayerScreenKt handler or to one of two SpotifyScreenKt handlers. The two
 * constructors fill the same fields with different layouts. The String-based one fixes id 0 and
 * puts a FocusRequester in f$4 and a function in f$6. The UiState-based one puts a Function2 in
 * f$4 and a Song in f$6, matching what the other branches cast.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.spotify.SpotifyScreenKt
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState

class `PlayerScreenKt$$ExternalSyntheticLambda41` : Function2<Any?, Any?, Any?> {
   @JvmField
   val `$r8$classId`: Int
   @JvmField
   val `f$0`: Any?
   @JvmField
   val `f$1`: Boolean
   /**
    * Holds either a Song or a function depending on which constructor ran, and each branch casts
    * it to match.
    */
   @JvmField
   val `f$6`: Any?
   @JvmField
   val `f$3`: Boolean
   @JvmField
   val `f$2`: Function0<*>?
   @JvmField
   val `f$5`: Function0<*>?
   @JvmField
   val `f$4`: Any?
   @JvmField
   val `f$7`: Int

   constructor(state: UiState?, flag: Boolean, song: Song?, flag1: Boolean,
         function: Function0<*>?, function1: Function0<*>?, function2: Function2<*, *, *>?, changed: Int, classId: Int) {
      `$r8$classId` = classId
      `f$0` = state
      `f$1` = flag
      `f$6` = song
      `f$3` = flag1
      `f$2` = function
      `f$5` = function1
      `f$4` = function2
      // f$7 keeps a captured Int that reaches the handler ahead of the composer and the Int
      // argument of invoke.
      `f$7` = changed
   }

   // The class id selects which lambda body this instance runs.
   override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
      return when (`$r8$classId`) {
         0 -> {
            val s = `f$0` as String?
            val requester = `f$4` as FocusRequester?
            val function = `f$6` as Function0<*>?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            // f$2 and f$5 pass through uncast because their fields are already typed as functions.
            PlayerScreenKt.`$r8$lambda$Qa4SAV71PKbv_7WorvbaW7IHzMM`(s, `f$1`, `f$2`, `f$3`, requester, `f$5`,
                  function, `f$7`, composer, intValue)
         }
         1 -> {
            // Id 1 narrows the state to UiState.Success, while other nonzero ids accept any
            // UiState.
            val success = `f$0` as UiState.Success?
            val song = `f$6` as Song?
            val function = `f$4` as Function2<*, *, *>?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            SpotifyScreenKt.`$r8$lambda$ZFvXcOeMJN8nCKsCN09RDz0ZZ1M`(success, `f$1`, song, `f$3`, `f$2`, `f$5`,
                  function, `f$7`, composer, intValue)
         }
         else -> {
            val state = `f$0` as UiState?
            val song = `f$6` as Song?
            val function = `f$4` as Function2<*, *, *>?
            val composer = composerArg as Composer?
            val intValue = changedArg as Int
            SpotifyScreenKt.`$r8$lambda$zjf3x8Qk7bP4_lgEniMBy9eANss`(state, `f$1`, song, `f$3`, `f$2`, `f$5`,
                  function, `f$7`, composer, intValue)
         }
      }
   }

   constructor(s: String?, flag: Boolean, function: Function0<*>?, flag1: Boolean,
         requester: FocusRequester?, function1: Function0<*>?, function2: Function0<*>?, changed: Int) {
      // Branch 0 reads f$4 as a FocusRequester and f$6 as a function, which are the slots this
      // constructor fills.
      `$r8$classId` = 0
      `f$0` = s
      `f$1` = flag
      `f$2` = function
      `f$3` = flag1
      `f$4` = requester
      `f$5` = function1
      `f$6` = function2
      `f$7` = changed
   }
}
