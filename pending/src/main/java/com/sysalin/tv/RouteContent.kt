/*
 * Binds a NavHostController, a route name and a flag to a two-argument composable call. invoke
 * casts its arguments to Composer and Int, then calls RouteScreenContent for classId 0 and
 * RouteOverlayContent for any other value, passing the same three captured values.
 */
package com.sysalin.tv

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

class RouteContent(
    private val controller: NavHostController,
    private val classId: Int,
    private val name: String,
    private val flag: Boolean
) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any =
        when (classId) {
            0 -> RouteScreenContent(
                controller,
                name,
                flag,
                o as Composer,
                o1 as Int,
            )

            else -> RouteOverlayContent(
                controller,
                name,
                flag,
                o as Composer,
                o1 as Int,
            )
        }
}
