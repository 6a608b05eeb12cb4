// Stand-in for com.txnuvio.srv.TxSrv, a private library that is not served: only the members the
// app calls, doing the neutral thing (no server of its own, the DNS as given, the app's version).
package com.txnuvio.srv

import android.content.Context
import com.sysalin.tv.core.iptv.PanelApi

object TxSrv {
    fun init(api: PanelApi, context: Context) = Unit

    /** The DNS the login goes to; the stand-in keeps the one chosen. */
    fun dns(dns: String): String = dns

    fun onLogin(panel: PanelApi) = Unit

    /** Version code the app reports to the panel (PanelApi.appUpdate sends 1074). */
    fun vc(): Int = 1074

    fun vlabel(): String = "Versão "
}
