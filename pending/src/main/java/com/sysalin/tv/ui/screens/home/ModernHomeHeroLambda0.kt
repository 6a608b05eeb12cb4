/*
 * Turns one callback into a no-argument function whose invoke forwards it to one of thirteen
 * handlers picked by classId.
 */
package com.sysalin.tv.ui.screens.home

class ModernHomeHeroLambda0(
    private val classId: Int, private val callback: () -> Unit,
) : () -> Unit {
    /**
     * Ids 0 through 11 map to the handler with the same number, and any other value, including a
     * negative one, falls through to heroLambda12.
     */
    override fun invoke(): Unit = when(classId) {
        0 -> heroLambda0(callback)
        1 -> heroLambda1(callback)
        2 -> heroLambda2(callback)
        3 -> heroLambda3(callback)
        4 -> heroLambda4(callback)
        5 -> heroLambda5(callback)
        6 -> heroLambda6(callback)
        7 -> heroLambda7(callback)
        8 -> heroLambda8(callback)
        9 -> heroLambda9(callback)
        10 -> heroLambda10(callback)
        11 -> heroLambda11(callback)
        else ->
        heroLambda12(callback)
    }
}
