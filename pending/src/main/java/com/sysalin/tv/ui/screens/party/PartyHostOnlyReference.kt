/*
 * Adapts a PartyRepository into a one-argument function: invoking it with a Boolean passes that
 * value on to setHostOnly.
 */
package com.sysalin.tv.ui.screens.party

import com.sysalin.tv.core.party.PartyRepository
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class PartyHostOnlyReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PartyRepository::class.java,
    "setHostOnly",
    "setHostOnly(Z)V",
    0,
), Function1<Boolean, Unit> {
    /**
     * The stored receiver is cast on each call, so any receiver other than a PartyRepository
     * throws ClassCastException.
     */
    override fun invoke(p1: Boolean) {
        (receiver as PartyRepository).setHostOnly(p1)
    }
}
