/*
 * Carries three captured values and a class id as a one-argument function. Invoke casts all three
 * fields and the argument to the chosen handler's parameter types and passes them in field order,
 * with the argument last. The handlers cover focus properties, a phone touch layer, the episodes
 * side panel, a disposable effect and post-play recommendations.
 */
package com.sysalin.tv.ui.screens.player

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.Video

class `PlayerScreenKt$$ExternalSyntheticLambda4`(first: Any?, second: Any?, third: Any?, classId: Int) : Function1<Any?, Any?> {
   @JvmField
   val `$r8$classId`: Int = classId
   @JvmField
   val `f$0`: Any? = first
   @JvmField
   val `f$1`: Any? = second
   @JvmField
   val `f$2`: Any? = third

   // The class id selects which lambda body this instance runs.
   override fun invoke(arg: Any?): Any? {
      return when (`$r8$classId`) {
         // Id 0 expects a function and two FocusRequesters, with the argument as FocusProperties.
         0 -> PlayerScreenKt.`$r8$lambda$EqAVY0ke7wkLaIFpiHhqGpozgyU`(`f$0` as Function0<*>?, `f$1` as FocusRequester?,
               `f$2` as FocusRequester?, arg as FocusProperties?)
         1 -> `PhonePlayerTouchLayerKt$PhonePlayerTouchLayer$3$1`.`$r8$lambda$omvYU7EiGWsqX0fMmJX_B1Gi1GA`(`f$0` as View?,
               `f$1` as MutableState<*>?, `f$2` as State<*>?, arg as Offset?)
         // Id 2 receives an Int argument together with the UI state, a Video and a MutableState.
         2 -> EpisodesSidePanelKt.`$r8$lambda$qn2RBfzYQUGiu9sFxfHUMwvL650`(`f$0` as PlayerUiState?, `f$1` as Video?,
               `f$2` as MutableState<*>?, arg as Int?)
         // Id 3 receives an ExoPlayer together with the PlayerView. Ids outside 0 to 3 fall
         // through to the post-play branch, which takes a Boolean argument.
         3 -> PlayerScreenKt.`$r8$lambda$yvJ3KZ4aiEkgEv2wPm60IFLdAvc`(`f$0` as PlayerView?, `f$1` as ExoPlayer?,
               `f$2` as MutableState<*>?, arg as DisposableEffectScope?)
         else -> PostPlayRecommendationOverlayKt.`$r8$lambda$_qD_ZW86ksotI05xdpvaQJ3rjDE`(`f$0` as PostPlayRecommendation?,
               `f$1` as PostPlayRecommendation?, `f$2` as Function1<*, *>?, arg as Boolean?)
      }
   }
}
