/*
 * Forwards destination calls to one of two SysalinNavHostKt functions. Each receives a captured
 * repository, view model, State and controller, followed by the scope, back-stack entry, Composer
 * and Int passed in. The selector is not a parameter here: the constructor chosen by argument
 * order fixes it, repository-first giving 0 and model-first giving 1.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamRepository

class SysalinNavHostKtExternalSyntheticLambda226 : Function4<Any?, Any?, Any?, Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int
    @JvmField val repository: XtreamRepository
    @JvmField val model: IptvNavViewModel
    @JvmField val state: State<*>
    @JvmField val controller: NavHostController

    /**
     * Sets selector 0. Swapping the first two arguments picks the other constructor and so the
     * other destination body, which matters when editing call sites.
     */
    constructor(repository: XtreamRepository, model: IptvNavViewModel, state: State<*>, controller: NavHostController) {
        this.classId = 0
        this.repository = repository
        this.model = model
        this.state = state
        this.controller = controller
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Both branches pass the captured values in the same order; only the target function
        // differs.
        when (classId) {
            0 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$vX1yfIxHnbIWzzdFX0dIdiQTQmQ`(repository, model, state, controller, scope, entry, composer, intValue)
            }
            else -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$VMk_G_iH_U3wxYFNCNe3UDi8bCw`(repository, model, state, controller, scope, entry, composer, intValue)
            }
        }
    }

    /**
     * Sets selector 1; the fields get the same values as in the repository-first constructor.
     */
    constructor(model: IptvNavViewModel, repository: XtreamRepository, state: State<*>, controller: NavHostController) {
        this.classId = 1
        this.model = model
        this.repository = repository
        this.state = state
        this.controller = controller
    }
}
