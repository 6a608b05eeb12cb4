/*
 * Wraps eight four-argument callbacks in one class. Each instance holds an XtreamRepository, an
 * IptvNavViewModel and a NavHostController, plus an integer that picks which SysalinNavHostKt
 * function invoke forwards to. The caller's four arguments are cast to AnimatedContentScope,
 * NavBackStackEntry, Composer and Int, then passed after the three held objects. The three
 * constructors take those objects in different orders but fill the same fields. The selector is
 * fixed at construction and never changes afterwards.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamRepository

/**
 * Implements Function4 with untyped parameters, so passing the wrong argument types only shows up
 * as a ClassCastException inside invoke, not at compile time.
 */
class SysalinNavHostKtExternalSyntheticLambda144 : Function4<Any?, Any?, Any?, Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int
    /**
     * These three values are passed first to every branch, always in the order repository, model,
     * controller, whichever constructor stored them.
     */
    @JvmField val repository: XtreamRepository
    @JvmField val model: IptvNavViewModel
    @JvmField val controller: NavHostController

    /**
     * Takes repository, model, controller; the other two constructors differ only in this order,
     * and overload resolution picks one by the argument types' order.
     */
    constructor(repository: XtreamRepository, model: IptvNavViewModel, controller: NavHostController, classId: Int) {
        this.classId = classId
        this.repository = repository
        this.model = model
        this.controller = controller
    }

    /**
     * Selectors 0 to 6 each reach a different function, and any other value, including negatives,
     * falls to the else branch. For example, a classId of 9 runs the same body as 7 rather than
     * failing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                // A null p4 makes this cast throw instead of yielding a default.
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$bWVuR7gvXLSY5che9hYc_mzr8OA`(repository, model, controller, scope, entry, composer, intValue)
            }
            1 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$p2sIcAQnHQpUZgqYwLlwMkPTE2I`(repository, model, controller, scope, entry, composer, intValue)
            }
            2 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$KJh2B8SaUDx3UnJ8ycFMevDavuQ`(repository, model, controller, scope, entry, composer, intValue)
            }
            3 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$_5r_DgaleWLTXOcfrQ59orMGsqM`(repository, model, controller, scope, entry, composer, intValue)
            }
            4 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$PjvhEa0A7NBMSfDeufDb0eHTlaM`(repository, model, controller, scope, entry, composer, intValue)
            }
            5 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$EB0DB5PanFMtQcWu3CGz6IYBNzc`(repository, model, controller, scope, entry, composer, intValue)
            }
            6 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$4VezATZoikRuD8YLKhllVW_0v4o`(repository, model, controller, scope, entry, composer, intValue)
            }
            else -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = p4 as Int
                return SysalinNavHostKt.`$r8$lambda$DGO9wkjjS5HrR_ZBaVaALSZALVE`(repository, model, controller, scope, entry, composer, intValue)
            }
        }
    }

    /**
     * Takes model, controller, repository, yet ends with exactly the same field contents as the
     * first constructor.
     */
    constructor(model: IptvNavViewModel, controller: NavHostController, repository: XtreamRepository, classId: Int) {
        this.classId = classId
        this.model = model
        this.controller = controller
        this.repository = repository
    }

    /**
     * Takes model, repository, controller; the result is again the same three fields plus the
     * selector.
     */
    constructor(model: IptvNavViewModel, repository: XtreamRepository, controller: NavHostController, classId: Int) {
        this.classId = classId
        this.model = model
        this.repository = repository
        this.controller = controller
    }
}
