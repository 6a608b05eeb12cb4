// Stand-in for com.lagradost.cloudstream3.plugins.Plugin (not served): the base class of an
// extension's entry point, with the registration call the project's loader collects.
package com.lagradost.cloudstream3.plugins

import android.content.Context
import com.lagradost.cloudstream3.MainAPI

abstract class Plugin {
    /** Providers the extension registered in [load]. */
    val registeredMainApis = mutableListOf<MainAPI>()

    open fun load(context: Context) {}

    fun registerMainAPI(element: MainAPI) {
        registeredMainApis.add(element)
    }
}
