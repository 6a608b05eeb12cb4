/*
 * classId picks one of four no-argument default functions; any id other than 0, 1 or 2 runs the
 * fourth.
 */
package com.sysalin.tv.ui.screens.tmdb

class TmdbEntityBrowseScreenKtLambda19(
private val classId: Int,
) : kotlin.jvm.functions.Function0<kotlin.Any?> {

    override fun invoke() = when (classId) {
        0 -> defaultAction0()
        1 -> defaultAction1()
        2 -> defaultAction2()
        else -> defaultAction3()
    }
}
