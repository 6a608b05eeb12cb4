/*
 * Pairs one captured MutableState with a single runtime argument and forwards both to one of
 * twenty-eight handlers, chosen by the id set at construction. Most handlers react to focus
 * changes, layout coordinates, image load errors, Boolean flags or subtitle metrics, and they
 * receive the state first. Id 1 is the exception: it takes the Int argument first and the state
 * second. The argument's type must match the id, or the cast in invoke throws.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.MetaCastMember

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda7` : Function1<Any?, Any?> {
    /**
     * Any id above 26 runs the SubtitleTimingDialogKt handler in the else branch.
     */
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: MutableState<*>?

    constructor(i: Int, state: MutableState<*>?) {
        // Neither value is validated, and every call on this instance shares the same state
        // object.
        this.`$r8$classId` = i
        this.`f$0` = state
    }

    /**
     * Returns the handler's result unchanged after casting the argument for the selected branch.
     */
    override fun invoke(o: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> PauseOverlayKt.`$r8$lambda$ZFWqQcJjmKiqR3K1496RFXo7fzc`(this.`f$0`, o as MetaCastMember?)
            // The argument order is reversed here: the Int comes first and the state second.
            1 -> AudioSelectionOverlayKt.`$r8$lambda$X0mPsOU3llD48YWZySnzZ4BP3lQ`(o as Int?, this.`f$0`)
            // Ids 2 to 6 all take a FocusState for EpisodesSidePanelKt and differ only in which
            // handler runs.
            2 -> EpisodesSidePanelKt.`$r8$lambda$J7L8gRC5CmkSxyo_zJjfb0Qz2Lk`(this.`f$0`, o as FocusState?)
            3 -> EpisodesSidePanelKt.`$r8$lambda$uTx7sr6TI_KnTstXBa8dhSIQPkA`(this.`f$0`, o as FocusState?)
            4 -> EpisodesSidePanelKt.`$r8$lambda$MGGO0TDL9DuzS3rN6WKpBwo3ueM`(this.`f$0`, o as FocusState?)
            5 -> EpisodesSidePanelKt.`$r8$lambda$qCrjv8ZOGBGzXaMQ5dbDvgF4oLY`(this.`f$0`, o as FocusState?)
            6 -> EpisodesSidePanelKt.`$r8$lambda$m8bH7ewkFS8PAGQdokFceaKFveQ`(this.`f$0`, o as FocusState?)
            // Ids 7, 13 and 19 take a Coil AsyncImagePainter.State.Error, each for a different
            // overlay.
            7 -> LoadingOverlayKt.`$r8$lambda$_vkrCP1DgkUr2KwuT2sZAVcxHqc`(this.`f$0`, o as AsyncImagePainter.State.Error?)
            // Ids 8 and 9 both take LayoutCoordinates, one for the phone touch layer and one for
            // the player screen.
            8 -> PhonePlayerTouchLayerKt.`$r8$lambda$UXlyg_OnJOLxfMsLp5dj3YHBQfU`(this.`f$0`, o as LayoutCoordinates?)
            9 -> PlayerScreenKt.`$r8$lambda$Hh6yDLoK41Qxnb1oXaTDztydf8I`(this.`f$0`, o as LayoutCoordinates?)
            // Ids 10 and 11 both take SubtitleTextMetrics and reach separate PlayerScreenKt
            // handlers.
            10 -> PlayerScreenKt.`$r8$lambda$6ee_bk2VchLCptafQvNpNK_6q7o`(this.`f$0`, o as SubtitleTextMetrics?)
            11 -> PlayerScreenKt.`$r8$lambda$4xRwlH7I51Xu9BKMMZqEBg0fHEQ`(this.`f$0`, o as SubtitleTextMetrics?)
            // The Boolean casts here and at ids 20 and 22 are non-null, so invoking these ids with
            // null throws instead of passing null through.
            12 -> PlayerScreenKt.`$r8$lambda$_poGuo_3cOcJKli9pz7EFIjG42U`(this.`f$0`, o as Boolean)
            13 -> PlayerScreenKt.`$r8$lambda$OySKfOU4hKNmfQRc40XjV35ZMA4`(this.`f$0`, o as AsyncImagePainter.State.Error?)
            // Ids 14 to 18 take a FocusState for PlayerScreenKt.
            14 -> PlayerScreenKt.`$r8$lambda$FBD0k6uCWiiNZxDrcjpbAR2xvIY`(this.`f$0`, o as FocusState?)
            15 -> PlayerScreenKt.`$r8$lambda$KYtvQmtSAhJUIhu_ob4jQi8iRFQ`(this.`f$0`, o as FocusState?)
            16 -> PlayerScreenKt.`$r8$lambda$mHcD6KXGMiPRRvXYL9EwA_NPNVI`(this.`f$0`, o as FocusState?)
            17 -> PlayerScreenKt.`$r8$lambda$mIyoh3K1jfJehlgb9GEJreh2lnA`(this.`f$0`, o as FocusState?)
            18 -> PlayerScreenKt.`$r8$lambda$EMSW3tlqo3rwC3iC_e_DV5WlaoI`(this.`f$0`, o as FocusState?)
            19 -> PostPlayRecommendationOverlayKt.`$r8$lambda$yjgt3BO13LnlcgbX3dlG_LlKY14`(this.`f$0`, o as AsyncImagePainter.State.Error?)
            20 -> PostPlayRecommendationOverlayKt.`$r8$lambda$Gg2HDAjnf_Mk2Ab_TLlLkGqE5nQ`(this.`f$0`, o as Boolean)
            // Id 21 is the only branch that takes FocusProperties.
            21 -> StreamComponentsKt.`$r8$lambda$EMd6OAHetSvpaK85sCZ_aM_IcE4`(this.`f$0`, o as FocusProperties?)
            22 -> StreamInfoOverlayKt.`$r8$lambda$9j_WCrVFuaM5lNaSZG8b9BHvauk`(this.`f$0`, o as Boolean)
            // Ids 23 to 26 and the else branch also take a FocusState, for the stream sources,
            // subtitle style and subtitle timing panels.
            23 -> StreamSourcesSidePanelKt.`$r8$lambda$m4vVuJYBVCy1SpqCvL2LwTa_x74`(this.`f$0`, o as FocusState?)
            24 -> StreamSourcesSidePanelKt.`$r8$lambda$K0TihbU30KdPKoUx9zK3_pB0I4w`(this.`f$0`, o as FocusState?)
            25 -> StreamSourcesSidePanelKt.`$r8$lambda$V6qX4UUGK7d2Z5HOIxG5f8Yxdgo`(this.`f$0`, o as FocusState?)
            26 -> SubtitleStyleSidePanelKt.`$r8$lambda$zorEgnfmT9UFxgJyYtLNE4_Lv_w`(this.`f$0`, o as FocusState?)
            else -> SubtitleTimingDialogKt.`$r8$lambda$NC7a1ZlGufUfADv2_qet81_76pM`(this.`f$0`, o as FocusState?)
        }
    }
}
