/*
 * Captures nine values and serves as a two-argument function over a Composer and an Int, passing
 * everything to one of three header functions chosen by id, captured values first in constructor
 * order.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.posteroptions.posterOptionsHeader
import com.sysalin.tv.ui.screens.detail.metaDetailsHeader

class HomeScreenKtExternalSyntheticLambda47(
    val firstText: String,
    val items: List<*>,
    val values: Map<*, *>,
    val flag: Boolean,
    val secondText: String,
    val onItem: Function1<*, *>,
    val firstCallback: () -> Unit,
    val secondCallback: () -> Unit,
    val value: Int,
    val id: Int
) : Function2<Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // 0 selects homeScreenHeader, 1 posterOptionsHeader, and any other id, such as 2,
        // metaDetailsHeader; a non-Composer p1 or non-Int p2 throws in whichever branch runs.
        return when (id) {
            0 -> homeScreenHeader(firstText, items, values, flag, secondText, onItem, firstCallback, secondCallback, value, p1 as Composer, p2 as Int)
            1 -> posterOptionsHeader(firstText, items, values, flag, secondText, onItem, firstCallback, secondCallback, value, p1 as Composer, p2 as Int)
            else -> metaDetailsHeader(firstText, items, values, flag, secondText, onItem, firstCallback, secondCallback, value, p1 as Composer, p2 as Int)
        }
    }
}
