/*
 * Binds a nav controller so any PartyMedia passed in is opened through openPartyMedia; the result
 * is Unit.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

import com.sysalin.tv.core.party.PartyMedia

internal class OpenPartyMediaReference91(val navController: NavHostController) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        openPartyMedia(navController, obj as PartyMedia)
        return Unit
    }
}
