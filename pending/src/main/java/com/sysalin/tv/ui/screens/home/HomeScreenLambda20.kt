/*
 * Turns four-argument calls into HomeViewModel actions. Each call takes a String key plus either
 * two Int indexes and a Boolean, for opening or playing a stream, or three more Strings, for the
 * EPG. classId 0 opens a stream, 1 opens the EPG, and any other value plays a stream.
 */
package com.sysalin.tv.ui.screens.home

/** Four-argument home screen callbacks bound to a [HomeViewModel], chosen by [classId]. */
class HomeScreenLambda20(val viewModel: HomeViewModel, val classId: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        val id = classId
        // The first argument is cast before the branch, so every classId needs a String first.
        val text = first as String
        return when (id) {
            0 -> {
                val firstIndex = second as Int
                val secondIndex = third as Int
                val flag = fourth as Boolean
                homeOpenStream(viewModel, text, firstIndex, secondIndex, flag)
            }
            // Branch 1 is the only one that reads all four arguments as Strings.
            1 -> {
                val secondText = second as String
                val thirdText = third as String
                val fourthText = fourth as String
                homeOpenEpg(viewModel, text, secondText, thirdText, fourthText)
            }
            else -> {
                // The casts match branch 0; only the view model action differs.
                val firstIndex = second as Int
                val secondIndex = third as Int
                val flag = fourth as Boolean
                homePlayStream(viewModel, text, firstIndex, secondIndex, flag)
            }
        }
    }
}
