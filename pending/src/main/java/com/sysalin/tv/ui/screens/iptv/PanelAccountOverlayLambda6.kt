/*
 * Dispatches a single Compose content call to one of three overlay functions, picked by classId,
 * and passes along every stored value unchanged.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.PanelApi

/**
 * Implements the composable function type (Composer, Int) -> Unit, so an instance can stand in
 * wherever a content lambda is expected.
 */
private class PanelAccountOverlayLambda6(
    private val api: PanelApi,
    private val session: IptvSession,
    private val flag: Boolean,
    private val flag2: Boolean,
    private val callback: () -> Unit,
    private val number: Int,
    private val number2: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // A classId of 0 or 1 picks its matching function; any other value, including a negative
        // one, goes to panelAccountOverlayLambda2.
        when (classId) {
            0 -> panelAccountOverlayLambda0(api, session, flag, flag2, callback, number, number2, composer, changed)
            1 -> panelAccountOverlayLambda1(api, session, flag, flag2, callback, number, number2, composer, changed)
            else -> panelAccountOverlayLambda2(api, session, flag, flag2, callback, number, number2, composer, changed)
        }
    }
}
