/*
 * A composable callback over a retro catalog, an IPTV session store, a callback, two actions and a
 * changed-flags value. Kind 0 draws the catalog screen body, and any other kind draws the panel
 * body.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.RetroCatalog

// Holds the captured values of one of two lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda6(
    @JvmField val catalog: RetroCatalog,
    @JvmField val store: IptvSessionStore,
    @JvmField val callback: Function1<*, *>,
    @JvmField val firstAction: Function0<*>,
    @JvmField val secondAction: Function0<*>,
    @JvmField val changed: Int,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(input: Any?, extra: Any?): Any? =
        when (kind) {
            // Both bodies get the same captured values plus the caller's Composer and Int, and
            // only the target function differs.
            0 -> retroCatalogScreenLambda(
                catalog, store, callback, firstAction, secondAction, changed,
                input as Composer, extra as Int
            )
            else -> retroCatalogPanelLambda(
                catalog, store, callback, firstAction, secondAction, changed,
                input as Composer, extra as Int
            )
        }
}
