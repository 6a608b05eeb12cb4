package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import coil3.request.ImageRequest

/**
 * The single captured value changes type with id: a HomeViewModel for 0, a State otherwise.
 */
class HomeScreenKtExternalSyntheticLambda50(
    val captured: Any?,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs; captured is cast accordingly
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (id) {
            // All three parameters are Strings in this branch and no Composer is passed.
            0 -> homeScreenLabel(captured as HomeViewModel, p1 as String, p2 as String, p3 as String)
            else -> modernHomeHeroImage(captured as State<*>, p1 as ImageRequest, p2 as Composer, p3 as Int)
        }
    }
}
