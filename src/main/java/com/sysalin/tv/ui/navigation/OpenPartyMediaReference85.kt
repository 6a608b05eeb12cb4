/*
 * Adapts openPartyMedia to an untyped one-argument function bound to a nav controller; always
 * returns Unit.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

import com.sysalin.tv.core.party.PartyMedia

internal class OpenPartyMediaReference85(val navController: NavHostController) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        openPartyMedia(navController, obj as PartyMedia)
        return Unit
    }
}
