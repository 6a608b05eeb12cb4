package com.sysalin.tv

import android.view.MotionEvent

import okhttp3.Cookie

// Runs the predicate selected by classId with the captured value.
class TouchOrCookiePredicate(
    @JvmField public val captured: Any?,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Branch 0 needs a MainActivity in captured and a MotionEvent argument; every other id treats both
     * values as Cookie instances.
     */
    override fun invoke(obj: Any?): Any? = when (classId) {
        0 -> MainActivity.countTouchAsInteraction(captured as MainActivity, obj as MotionEvent)
        else -> ExtensionCookieJar.isSameCookie(
            captured as Cookie, obj as Cookie)
    }
}
