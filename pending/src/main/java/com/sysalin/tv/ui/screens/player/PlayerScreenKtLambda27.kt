/*
 * Packs two captured values and a class id into one single-argument function type that serves
 * eighteen branches across the player screen, its overlays, the subtitle helpers and the media
 * source factory. Both constructors fill the same two untyped fields. Invoke then casts each field
 * and the argument to the types the selected handler declares, so the id chosen at construction
 * must agree with what was stored. Five ids receive a DisposableEffectScope, three a FocusState
 * and two a Float.
 */
package com.sysalin.tv.ui.screens.player

import android.app.Activity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.data.local.SubtitleStyleSettings

class `PlayerScreenKt$$ExternalSyntheticLambda27` : Function1<Any?, Any?> {
   /**
    * Set once at construction and never reassigned, so an instance keeps running the same branch.
    */
   @JvmField
   val `$r8$classId`: Int
   /**
    * Both captured fields are untyped, and each branch of invoke casts them. A null passes any of
    * these nullable casts, but a non-null value of the wrong type throws.
    */
   @JvmField
   val `f$1`: Any?
   @JvmField
   val `f$0`: Any?

   constructor(owner: LifecycleOwner?, model: PlayerViewModel?) {
      // This constructor fixes id 8 and stores the owner in f$1 and the model in f$0, the same
      // slots branch 8 reads them back from.
      `$r8$classId` = 8
      `f$1` = owner
      `f$0` = model
   }

   // The class id selects which lambda body this instance runs.
   override fun invoke(arg: Any?): Any? {
      return when (`$r8$classId`) {
         // Id 0 reads f$0 as the view model and f$1 as a SysalinMpvSurfaceView, with the argument
         // as the effect scope.
         0 -> PlayerScreenKt.`$r8$lambda$tF1GBSdCvJGecA8eubW2hdooRls`(`f$0` as PlayerViewModel?,
               `f$1` as SysalinMpvSurfaceView?, arg as DisposableEffectScope?)
         1 -> `PlayerScreenKt$ProgressBar$1$1`.`$r8$lambda$tNLy0Qtd7ZaRHjBv9tmSSd99eUs`(`f$0` as PointerInputScope?,
               `f$1` as State<*>?, arg as Offset?)
         2 -> SubtitleSelectionOverlayKt.`$r8$lambda$opYnVoPTV5TYdQO7GwM1no_R9F0`(`f$0` as SubtitleOptionRailItem?,
               `f$1` as Function0<*>?, arg as FocusState?)
         3 -> SubtitleSelectionOverlayKt.`$r8$lambda$o_OFQuMpfKN9faKD62gBRHtMzag`(`f$0` as SubtitleLanguageRailItem?,
               `f$1` as Function0<*>?, arg as FocusState?)
         4 -> LoadingOverlayKt.`$r8$lambda$oLPqtlXuoB0YoNsdTw_ex0b2cZw`(`f$0` as State<*>?, `f$1` as State<*>?,
               arg as GraphicsLayerScope?)
         5 -> PlayerMediaSourceFactory.`$r8$lambda$rQGxNECL8yxY_bFhLXFgVG7SG3U`(`f$0` as PlayerMediaSourceFactory?,
               `f$1` as String?, arg as String?)
         6 -> PlayerRuntimeControllerObserversKt.`$r8$lambda$dSrrssaUjhmYE8eABTMZKYXTsw0`(`f$0` as Function1<*, *>?,
               `f$1` as PlayerRuntimeController?, arg as List<*>?)
         7 -> PlayerScreenKt.`$r8$lambda$ZrT_anXk_uqDtf2pAJetIqWaGcg`(`f$0` as State<*>?, `f$1` as MutableFloatState?,
               arg as Float?)
         // Building through the general constructor with (model, owner, 8) gives the same result,
         // since both leave the model in f$0 and the owner in f$1.
         8 -> PlayerScreenKt.`$r8$lambda$ny25NMfIgL6lr3GnJ_j1TACkOj8`(`f$1` as LifecycleOwner?,
               `f$0` as PlayerViewModel?, arg as DisposableEffectScope?)
         9 -> PlayerScreenKt.`$r8$lambda$I_vpeu2HmNmXfbLBCzkE9ML4nPs`(`f$0` as Activity?, `f$1` as MutableState<*>?,
               arg as DisposableEffectScope?)
         10 -> PlayerScreenKt.`$r8$lambda$AW44lUBzzaZ_bTFOlGPfBOkIbXs`(`f$0` as PlayerViewModel?, `f$1` as State<*>?,
               arg as Float?)
         11 -> PlayerScreenKt.`$r8$lambda$fCkoh4EYZQZt4To_qhWKXaLXSec`(`f$0` as PlayerRuntimeController?,
               `f$1` as PlayerView?, arg as DisposableEffectScope?)
         12 -> PlayerScreenKt.`$r8$lambda$V3riXbEVvI8__1Q78m_kLNMydek`(`f$0` as PlayerView?, `f$1` as MutableState<*>?,
               arg as DisposableEffectScope?)
         13 -> PlayerSidecarSubtitlesKt.`$r8$lambda$4RXe0kBTVj6HawWWoAFXroPDLxs`(`f$0` as String?,
               `f$1` as PlayerRuntimeController?, arg as SubtitleView?)
         14 -> PostPlayOverlayKt.`$r8$lambda$TNwBbwKPr2pIAv8_ANCUshLF_p4`(`f$0` as MutableState<*>?,
               `f$1` as FocusRequester?, arg as LayoutCoordinates?)
         15 -> StreamComponentsKt.`$r8$lambda$qOJ8gthYkn2thO1P0arV6qiktac`(`f$0` as MutableState<*>?, `f$1` as MutableState<*>?,
               arg as Boolean?)
         16 -> StreamInfoOverlayKt.`$r8$lambda$3EEPAKrQFi6P4jAn98RLGEYRbx4`(`f$0` as Function1<*, *>?, `f$1` as MutableState<*>?,
               arg as FocusState?)
         else -> {
            // Any id above 16 or below 0 lands here. The handler takes the argument first, then
            // the function, then the settings, which reverses the field order.
            val settings = `f$0` as SubtitleStyleSettings?
            val function = `f$1` as Function1<*, *>?
            SubtitleSelectionOverlayKt.`$r8$lambda$0ciel905Eo2IIRYSkJcFepJ_NKs`(arg as Int?, function,
                  settings)
         }
      }
   }

   /**
    * With the general constructor, the caller picks the id and must pass the pair in the order the
    * matching branch reads it: first into f$0, second into f$1.
    */
   constructor(first: Any?, second: Any?, classId: Int) {
      `$r8$classId` = classId
      `f$0` = first
      `f$1` = second
   }
}
