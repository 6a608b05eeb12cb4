/*
 * Routes one call-time value, with the stored NavHostController, to one of six SysalinNavHostKt
 * actions chosen by classId. The type the value must have depends on the branch.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo
import com.sysalin.tv.domain.model.ExperienceMode

class SysalinNavHostKtExternalSyntheticLambda6(
    @JvmField val navController: NavHostController,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Case 0 expects a CloudLibraryPlaybackInfo, cases 1 to 4 a String, and any other classId
        // an ExperienceMode.
        return when (classId) {
            0 -> SysalinNavHostKt.cloudPlaybackInfo(navController, value as CloudLibraryPlaybackInfo)
            1 -> SysalinNavHostKt.stringAction1(navController, value as String)
            2 -> SysalinNavHostKt.stringAction2(navController, value as String)
            3 -> SysalinNavHostKt.stringAction3(navController, value as String)
            4 -> SysalinNavHostKt.stringAction4(navController, value as String)
            else -> SysalinNavHostKt.experienceModeAction(navController, value as ExperienceMode)
        }
    }
}
