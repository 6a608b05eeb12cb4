/*
 * Dispatches four-argument calls with one captured value. For classId 0 and 1 the capture is a
 * HomeViewModel and the arguments are a String, two Ints and a Boolean. For any other value the
 * capture is itself a four-argument function and all four arguments are Strings.
 */
package com.sysalin.tv.ui.screens.home

/** Four-argument callbacks with one captured value, chosen by [classId]. */
class HomeScreenLambda3(val captured: Any?, val classId: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        return when (classId) {
            0 -> homeOpenStreamInPlayer(
                captured as HomeViewModel, first as String,
                second as Int, third as Int, fourth as Boolean
            )
            // Takes the same argument types as branch 0 and differs only in the helper it calls.
            1 -> homeResumeStream(
                captured as HomeViewModel, first as String,
                second as Int, third as Int, fourth as Boolean
            )
            else -> iptvOpenEpgProgram(
                captured as Function4<*, *, *, *, *>, first as String, second as String,
                third as String, fourth as String
            )
        }
    }
}
