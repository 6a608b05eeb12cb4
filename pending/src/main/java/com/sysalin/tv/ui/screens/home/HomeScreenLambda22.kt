package com.sysalin.tv.ui.screens.home

/** No-argument home screen callbacks bound to a [HomeViewModel], chosen by [classId]. */
class HomeScreenLambda22(val viewModel: HomeViewModel, val classId: Int) : Function0<Any?> {

    /**
     * Any id other than 0 or 1 reloads.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> homeRetry(viewModel)
            1 -> homeRefresh(viewModel)
            else -> homeReload(viewModel)
        }
    }
}
