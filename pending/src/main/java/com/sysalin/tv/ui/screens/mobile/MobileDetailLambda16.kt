/*
 * Calls one of three handlers with the stored object and state. captured0 is cast to a mutable
 * state or to a repository, depending on classId. Only branch 1 passes captured1 without narrowing
 * its type.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.core.iptv.XtreamRepository

// Shared no-argument lambda over two values; classId selects which body runs.
class MobileDetailLambda16(val captured0: Any?, val captured1: State<*>, val classId: Int) : () -> Any? {
    public override fun invoke(): Any? = when (classId) {
        0 -> onDetailStatesUpdate(captured0 as MutableState<Any>, captured1 as MutableState<Boolean>)
        1 -> onThinSeekBarStateCommit(captured0 as MutableState<*>, captured1)
        else -> onXtreamCatalogSelect(captured0 as XtreamRepository, captured1 as MutableIntState)
    }
}
