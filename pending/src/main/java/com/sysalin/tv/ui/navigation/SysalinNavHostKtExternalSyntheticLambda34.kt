/*
 * Defers a read through SysalinNavHostKt on the stored SavedStateHandle; classId 0 selects
 * savedStateHandleGet0 and any other value selects savedStateHandleGet1.
 */
package com.sysalin.tv.ui.navigation

import androidx.lifecycle.SavedStateHandle

class SysalinNavHostKtExternalSyntheticLambda34(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return if (classId != 0) SysalinNavHostKt.savedStateHandleGet1(savedStateHandle) else SysalinNavHostKt.savedStateHandleGet0(savedStateHandle)
    }
}
