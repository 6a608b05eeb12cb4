/*
 * Packages the catalog text, the RetroCatalog, the session store and two callbacks into a
 * composable (Composer, Int) function. When invoked, it forwards all of them to one of two catalog
 * bodies chosen by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.RetroCatalog

// Shared composable content; classId selects which lambda body runs.
class RetroScreensKtLambda15(
    val text: String,
    val catalog: RetroCatalog,
    val sessionStore: IptvSessionStore,
    val onValue: (String) -> Unit,
    val action: () -> Unit,
    val changedFlags: Int,
    val classId: Int,
) : (Composer, Int) -> Any? {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ): Any? {
        // changedFlags is fixed at construction, while changed arrives with each composition call.
        // Both are passed on untouched, stored flags first.
        return when (classId) {
            0 -> retroCatalogBodyLambda(
                text,
                catalog,
                sessionStore,
                onValue,
                action,
                changedFlags,
                composer,
                changed,
            )
            else -> retroCatalogSectionLambda(
                text,
                catalog,
                sessionStore,
                onValue,
                action,
                changedFlags,
                composer,
                changed,
            )
        }
    }
}
