/*
 * Stores the arguments for one of two deferred actions, playItemAndSync or panelAccountAction, and
 * runs that action when invoked with no arguments. The constructor used fixes classId and so the
 * action.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class TvLiveScreenKtExternalSyntheticLambda18 : Function0<Any?> {
    val classId: Int
    val f0: Any
    val f1: Any
    val f2: Any
    val f3: Any
    val f4: Any
    val f5: MutableState<*>
    val f6: MutableState<*>
    val f7: MutableState<*>
    val f8: Any
    val f9: MutableState<*>

    /**
     * Sets classId to 0. Each slot maps one-to-one onto a playItemAndSync parameter.
     */
    constructor(f0: List<*>, f1: IptvItem, f2: IptvContinueSync, f3: String, f4: ExoPlayer, f5: MutableState<*>, f6: MutableState<*>, f7: MutableState<*>, f8: XtreamRepository, f9: MutableState<*>) {
        this.classId = 0
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
        this.f6 = f6
        this.f7 = f7
        this.f8 = f8
        this.f9 = f9
    }

    /**
     * Sets classId to 1 and permutes the slots: PanelApi goes to f3, the MutableFloatState to f8
     * and the fifth state to f9. Invoke's order (f5, f6, f3, f7, f9, f4, f8) then gives
     * panelAccountAction the constructor's own parameter order.
     */
    constructor(f0: PanelDialogKind, f1: JSONObject, f2: CoroutineScope, f3: MutableState<*>, f4: MutableState<*>, f5: PanelApi, f6: MutableState<*>, f7: MutableState<*>, f8: MutableState<*>, f9: MutableFloatState) {
        this.classId = 1
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f5 = f3
        this.f6 = f4
        this.f3 = f5
        this.f7 = f6
        this.f9 = f7
        this.f4 = f8
        this.f8 = f9
    }

    /**
     * Any classId other than 0 goes to panelAccountAction. The casts hold because each constructor
     * sets classId together with the slot types.
     */
    override fun invoke(): Any {
        when (classId) {
            0 -> return playItemAndSync((f0 as List<*>), (f1 as IptvItem), f2 as IptvContinueSync, (f3 as String), (f4 as ExoPlayer), (f5), (f6), (f7), (f8 as XtreamRepository), f9)
            else -> return panelAccountAction((f0 as PanelDialogKind), (f1 as JSONObject), f2 as CoroutineScope, f5, f6, (f3 as PanelApi), f7, f9, (f4 as MutableState<*>), (f8 as MutableFloatState))
        }
    }
}
