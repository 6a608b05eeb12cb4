/*
 * Lets many screens share one single-argument callback type that captures just one state holder,
 * with $r8$classId choosing what happens to the argument. Ids 1 to 4 write the argument straight
 * into the captured state and return Unit. The remaining ids cast it to the type their target
 * expects (focus state, text layout, image-load result, size, player view or string) and forward
 * it with the state. The file-level UNCHECKED_CAST suppression covers the casts to
 * MutableState<Any?> below.
 */
@file:Suppress("UNCHECKED_CAST")

package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import androidx.media3.ui.PlayerView
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.ui.screens.account.AccountSettingsContentKt
import com.sysalin.tv.ui.screens.account.AuthQrSignInScreenKt
import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.account.SyncCodeClaimScreenKt
import com.sysalin.tv.ui.screens.account.SyncCodeGenerateScreenKt
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt

// Shared single-state lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda9` : (Any?) -> Any? {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MutableState<*>

    /**
     * Any id may be passed; 4 gives the same branch as the other constructor.
     */
    constructor(classId: Int, state: MutableState<*>) {
        this.`$r8$classId` = classId
        this.`f$0` = state
    }

    /**
     * Always sets id 4, so the instance stores each TextLayoutResult it receives into the state.
     */
    constructor(state: MutableState<*>, value: Long) {
        this.`$r8$classId` = 4
        this.`f$0` = state
    }

    /**
     * Ids 29 and above, and negatives, take the final AddonManagerScreenKt branch. A wrong
     * argument type throws ClassCastException before the target or the write runs.
     */
    override fun invoke(argument: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Passes the layout result on without storing it here.
            0 -> SynopsisKt.`$r8$lambda$_f7fW9PvQp_QTy_B0VXc66Fgufk`(this.`f$0`, argument as TextLayoutResult)
            // Ids 1, 2 and 3 run the same code. The cast is unchecked, so the write is not
            // type-checked at run time; the captured state must be one meant to hold
            // LayoutCoordinates, or a later typed read throws.
            1 -> {
                (this.`f$0` as MutableState<Any?>).value = argument as LayoutCoordinates
                Unit
            }
            2 -> {
                (this.`f$0` as MutableState<Any?>).value = argument as LayoutCoordinates
                Unit
            }
            3 -> {
                (this.`f$0` as MutableState<Any?>).value = argument as LayoutCoordinates
                Unit
            }
            // Stores the whole layout result, unlike id 0, which hands it to a SynopsisKt function
            // instead.
            4 -> {
                val result = argument as TextLayoutResult
                (this.`f$0` as MutableState<Any?>).value = result
                Unit
            }
            5 -> AvatarPickerGridKt.`$r8$lambda$8srksYSGdPCfo_FhesVn_ZcE6Nc`(this.`f$0`, argument as FocusState)
            6 -> CatalogRowSectionKt.`$r8$lambda$rW3O6Pc1JVxNTlBRu4ZoVc070_M`(this.`f$0`, argument as FocusState)
            // Ids 7 to 11 receive image-load outcomes: 7 gets a success state, and 8 to 11 get an
            // error state.
            7 -> CollectionRowSectionKt.`$r8$lambda$qrTf2rAi3hanfQDER9XebxVrj5M`(this.`f$0`, argument as AsyncImagePainter.State.Success)
            8 -> ContentCardKt.`$r8$lambda$c7dU61i0xDGcpgEO4I4KVyweUjA`(this.`f$0`, argument as AsyncImagePainter.State.Error)
            9 -> ContentCardKt.`$r8$lambda$ScD9yUL3OpkU5S7jE3iZKaTe1Fg`(this.`f$0`, argument as AsyncImagePainter.State.Error)
            10 -> GridContentCardKt.`$r8$lambda$bi0iZCmHtZUz82rnOq36gCemNPI`(this.`f$0`, argument as AsyncImagePainter.State.Error)
            11 -> HeroCarouselKt.`$r8$lambda$pdQ9CruppLYnLX1Xj3jc_d63ChQ`(this.`f$0`, argument as AsyncImagePainter.State.Error)
            12 -> HeroCarouselKt.`$r8$lambda$ewRqyt0o7h4O9c3ECnkKzI2TPkg`(this.`f$0`, argument as FocusState)
            // Only id 13 takes an IntSize.
            13 -> MemberBrandWordmarkKt.`$r8$lambda$VtDQYPmVBCRBSUySWOc814QSAso`(this.`f$0`, argument as IntSize)
            14 -> P2pConsentDialogKt.`$r8$lambda$dohrinwGlbN7BBoiqA2XUfnZiQ8`(this.`f$0`, argument as FocusState)
            15 -> ProfileBackgroundPickerKt.`$r8$lambda$cMMv40PgQIjGwIAZuANWRPUe4Zw`(this.`f$0`, argument as FocusState)
            16 -> ProfileEditorTabsKt.`$r8$lambda$qWFVTgFMLF5FnipCHVYbdnc7CwE`(this.`f$0`, argument as FocusState)
            17 -> SidebarNavigationKt.`$r8$lambda$hFaMqAJUhT4myqQ_uaEP3d0FJL0`(this.`f$0`, argument as FocusState)
            18 -> TrailerPlayerKt.`$r8$lambda$qqD45bz39TCKelO1_tkekkrLoz4`(this.`f$0`, argument as PlayerView)
            19 -> AccountSettingsContentKt.`$r8$lambda$Fz5mgMR0DxBhdCIYMv1p_J88FcQ`(this.`f$0`, argument as FocusState)
            20 -> AccountSettingsContentKt.`$r8$lambda$CEYEpY8Btzhj7PODgpzeua5XOD4`(this.`f$0`, argument as FocusState)
            // Ids 21 to 23 and 25 to 27 forward a String with the state.
            21 -> AuthQrSignInScreenKt.`$r8$lambda$L3knH_0gXhLP_Q0sfW_SlH4_fak`(this.`f$0`, argument as String)
            22 -> AuthQrSignInScreenKt.`$r8$lambda$TbfXJdAEZXPhVGbYntkN8kUup2I`(this.`f$0`, argument as String)
            23 -> ServerConnectionDialogsKt.`$r8$lambda$1xi0VySEunAhBI_DSIC9jJX_tT0`(this.`f$0`, argument as String)
            24 -> ServerConnectionDialogsKt.`$r8$lambda$6NXonUQPev77IqfuUTCgT_FnoL8`(this.`f$0`, argument as FocusState)
            25 -> SyncCodeClaimScreenKt.`$r8$lambda$ereFM9IuZalizcUlgRKRHsgm4H0`(this.`f$0`, argument as String)
            26 -> SyncCodeClaimScreenKt.`$r8$lambda$HJgKeTyF75dLMulKWVFp3MFVBCs`(this.`f$0`, argument as String)
            27 -> SyncCodeGenerateScreenKt.`$r8$lambda$n8PFoN6PGgYT5UDBQxlIbBYWov0`(this.`f$0`, argument as String)
            28 -> AddonManagerScreenKt.`$r8$lambda$FsyMGyzwFz_wfmyLa8dhZMI0nxM`(this.`f$0`, argument as FocusState)
            else -> AddonManagerScreenKt.`$r8$lambda$HKPXNwQjZlE9fOrYukuDZNaISO4`(this.`f$0`, argument as FocusState)
        }
    }
}
