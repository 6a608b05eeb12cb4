/*
 * Counts progress as loaded when either the local or the remote flag is true.
 */
package com.sysalin.tv.data.repository

internal class ObserveAllProgressEffectiveLoadedFunction {
    suspend operator fun invoke(local: Boolean, remote: Boolean): Boolean = local || remote
}
