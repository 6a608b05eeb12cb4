/*
 * Wraps a PanelApi as a no-argument function; classId 0 runs lambda0, 1 runs lambda1, and any
 * other value runs lambda2.
 */
package com.sysalin.tv.core.iptv

class PanelApiLambda(
    private val api: PanelApi,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> api.lambda0()
        1 -> api.lambda1()
        else -> api.lambda2()
    }
}
