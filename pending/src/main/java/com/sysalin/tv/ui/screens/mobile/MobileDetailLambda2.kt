/*
 * Supplies header content for two kinds of container from one set of captured values. The density,
 * list state, strings, metadata, flag and two mutable states all go unchanged to either the
 * list-item function or the constrained-box function. The scope, composer and integer given at
 * call time follow them.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import com.sysalin.tv.domain.model.Meta

// Shared detail header content lambda; classId selects the list item or the constrained box variant.
class MobileDetailLambda2(val captured0: Density, val captured1: LazyListState, val captured2: String, val captured3: Meta, val captured4: Boolean, val captured5: String, val captured6: String, val captured7: MutableState<*>, val captured8: MutableState<*>, val classId: Int) : (Any?, Any?, Any?) -> Any? {
    public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId) {
        // The two mutable states are cast to a nullable string state and a nullable boolean state.
        // These generic casts are unchecked, so a wrong value type fails only when it is read.
        0 -> detailHeaderItemContent(captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7 as MutableState<String?>, captured8 as MutableState<Boolean?>, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        else -> detailHeaderBoxContent(captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7 as MutableState<String?>, captured8 as MutableState<Boolean?>, p1 as BoxWithConstraintsScope, p2 as Composer, p3 as Int)
    }
}
