package com.sysalin.tv.ui.screens.home

// Four-argument callback that forwards its arguments to the lambda body.
class IptvHomeScreenLambda20 : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Expects a String, two Ints and a Boolean. A null in any Int or Boolean position throws
     * during unboxing.
     */
    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
    ): Any? {
        // The arguments are forwarded in the order received, and nothing is captured.
        return IptvHomeScreenKt.`$r8$lambda$rDXWRhJqZWRh_7Vmo8tGO5QGDbc`(
             o as String?,
             o1 as Int,
             o2 as Int,
             o3 as Boolean)
    }
}
