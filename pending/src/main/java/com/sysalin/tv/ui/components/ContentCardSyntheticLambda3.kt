/*
 * Holds two captured values and a case number; invoking it casts both values to the types that
 * case expects and returns the chosen function's result.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

class ContentCardSyntheticLambda3(val first: Any?, val second: Any?, val classId: Int) : () -> Any? {
    /**
     * A call like ("x", s) stores first = s, second = "x" and classId = 1, which routes it to the
     * AvatarPickerGridKt case.
     */
    constructor(text: String, state: MutableState<*>) : this(state, text, 1)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> ContentCardKt.`$r8$lambda$5zuuGHthrzSnsHwXzUdpo5Vph_I`(first as MutableState<*>, second as MutableState<*>)
            1 -> AvatarPickerGridKt.`$r8$lambda$GymS3Qye5xVg7XyH4fZ68dLJ_Yk`(first as MutableState<*>, second as String)
            // Any classId other than 0, 1 and 2 falls through to the SidebarNavigationKt case.
            2 -> ProfileBackgroundPickerKt.`$r8$lambda$9ppkyFcOoWI3WqGhjYXlEz5Hpd4`(first as Function1<*, *>, second as ProfileBackgroundCatalogItem)
            else -> SidebarNavigationKt.`$r8$lambda$QXGNy7nLKIACW3iJ9KaynenULY0`(first as Function1<*, *>, second as SidebarItem)
        }
    }
}
