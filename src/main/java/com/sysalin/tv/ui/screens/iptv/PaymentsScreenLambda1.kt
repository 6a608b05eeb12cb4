/*
 * Wraps a no-argument action in a function object that just calls it.
 */
package com.sysalin.tv.ui.screens.iptv

internal class PaymentsScreenLambda1(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
