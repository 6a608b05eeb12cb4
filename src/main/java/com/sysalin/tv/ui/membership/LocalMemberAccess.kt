@file:JvmName("MembershipKt")

package com.sysalin.tv.ui.membership

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.MemberAccess

/** The active member's resolved access. Defaults to [MemberAccess.None] until provided. */
val LocalMemberAccess: ProvidableCompositionLocal<MemberAccess> = staticCompositionLocalOf { MemberAccess.None }
