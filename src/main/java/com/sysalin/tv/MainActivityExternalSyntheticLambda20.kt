package com.sysalin.tv

import android.view.MotionEvent

import okhttp3.Cookie

// Runs the predicate selected by classId with the captured value.
class MainActivityExternalSyntheticLambda20(
    @JvmField public val        x: Any?,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Branch 0 needs a MainActivity in x and a MotionEvent argument; every other id treats both
     * values as Cookie instances.
     */
    override fun invoke(obj: Any?): Any? = when (classId) {
        0 -> MainActivity.`$r8$lambda$AVhtKobPn5okdcCbOozAoxH8xaQ`(x as MainActivity, obj as MotionEvent)
        else -> `SysalinApplication$Companion$extensionCookieJar$1`.`$r8$lambda$zKhuPbl__cKAoVNSnne1FfNPjes`(
            x as Cookie, obj as Cookie)
    }
}
