/*
 * A no-argument callable that holds three captured values and an integer selector. On invoke it
 * casts each value to the type the selected target needs and calls that target, and the argument
 * order changes from case to case. The secondary constructors place their arguments into x2, y and
 * p2 in a fixed shuffled order, so each case's own ordering puts them back in the sequence its
 * target expects. Case 1 is the one branch with an inline body: it writes a worker's progress to
 * the WorkManager database inside an outer and a nested transaction.
 */
package com.sysalin.tv

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkProgressUpdater

import com.lagradost.cloudstream3.LoadResponse
import com.lagradost.cloudstream3.SimklSyncServices
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.core.iptv.GameStorageLocation
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.RetroGame
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.components.ContinueWatchingSectionKt
import com.sysalin.tv.ui.screens.LayoutSelectionScreenKt
import com.sysalin.tv.ui.screens.account.AccountViewModel
import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel
import com.sysalin.tv.ui.screens.account.SyncCodeClaimScreenKt
import com.sysalin.tv.ui.screens.account.SyncCodeGenerateScreenKt
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKt
import com.sysalin.tv.ui.screens.iptv.FootballScreenKt
import com.sysalin.tv.ui.screens.iptv.GtaUpdatePromptKt
import com.sysalin.tv.ui.screens.iptv.IptvLivePlayerScreenKt
import com.sysalin.tv.ui.screens.iptv.PaymentsScreenKt
import com.sysalin.tv.ui.screens.iptv.PcGamesScreenKt
import com.sysalin.tv.ui.screens.iptv.RetroScreensKt
import com.sysalin.tv.ui.screens.library.LibraryScreenKt
import com.sysalin.tv.ui.screens.party.PartyDetailsKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel
import com.sysalin.tv.ui.screens.spotify.SpotifyMobileKt
import com.sysalin.tv.ui.screens.spotify.SpotifyScreenKt
import com.sysalin.tv.ui.screens.stream.StreamScreenKt
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel
import com.sysalin.tv.ui.screens.youtube.YoutubeMobileScreenKt
import com.sysalin.tv.ui.screens.youtube.YoutubeScreenKt
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

import java.util.UUID

// Runs the lambda body selected by classId with the three captured values.
class MainActivityExternalSyntheticLambda11(
    @JvmField val x2: Any?,
    @JvmField val y: Any?,
    @JvmField val p2: Any?,
    @JvmField val classId: Int
) : () -> Any? {

    /**
     * Stores the states in reverse (third in x2, first in p2) with classId 14. Case 14 passes p2,
     * y, x2, so its target receives them as first, second, third.
     */
    constructor(firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>) :
        this(thirdState, secondState, firstState, 14)

    /**
     * Uses classId 29, which no numbered branch matches, so invoke takes the final branch. That
     * branch passes y, p2, x2, and the target gets requester, firstState, secondState in
     * constructor order.
     */
    constructor(requester: FocusRequester, firstState: MutableState<*>, secondState: MutableState<*>) :
        this(secondState, requester, firstState, 29)

    /**
     * Swaps the two states, putting secondState in y and firstState in p2. Cases such as 6, 7, 15,
     * 19, 24, 25 and 27 pass p2 before y, so their targets receive firstState and then
     * secondState.
     */
    constructor(captured: Any?, firstState: MutableState<*>, secondState: MutableState<*>, classId: Int) :
        this(captured, secondState, firstState, classId)

    /**
     * Each branch casts the captured values to the exact types its target takes. If classId does
     * not match what was captured, a ClassCastException is thrown here rather than at
     * construction.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> MainActivity.`$r8$lambda$407L0N9LX19ADOjsbedQXsDELW8`(x2 as MainActivity, y as State<*>,
            p2 as MutableState<*>)
        1 -> {
            // Stores the worker's progress while its work spec is still running.
            val updater = x2 as WorkProgressUpdater
            val uuid = y as UUID
            val data = p2 as Data
            // The UUID's string form is the work spec id. It is used both to look up the spec and
            // to key the progress row.
            val workSpecId = uuid.toString()
            val logger = Logger.get()
            val tag = WorkProgressUpdater.TAG
            logger.debug(tag, "Updating progress for $uuid ($data)")
            val mWorkDatabase: WorkDatabase = updater.mWorkDatabase
            // The outer transaction covers both the spec lookup and the progress write. It is
            // ended exactly once on every path: in the catch's finally when something throws, and
            // after the try otherwise.
            mWorkDatabase.beginTransaction()
            try {
                val workSpec: WorkSpec? = mWorkDatabase.workSpecDao().getWorkSpec(workSpecId)
                // A missing spec is thrown as an error. The catch below logs it and rethrows it
                // after ending the transaction without marking it successful.
                if (workSpec == null) {
                    throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                // Progress is stored only while the spec is RUNNING. In any other state the update
                // is dropped with a warning, and the outer transaction still commits.
                if (workSpec.state == WorkInfo.State.RUNNING) {
                    val progress = WorkProgress(workSpecId, data)
                    // The DAO is cast to its Room implementation so the insert can go straight
                    // through its insertion adapter, inside a transaction opened on the same
                    // database.
                    val impl = mWorkDatabase.workProgressDao() as WorkProgressDao_Impl
                    val database: WorkDatabase = impl.__db as WorkDatabase_Impl
                    // Room's check throws if this blocking write is attempted from inside a
                    // suspending transaction.
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        impl.__insertionAdapterOfWorkProgress.insert(progress)
                        database.setTransactionSuccessful()
                    } finally {
                        // Ends the nested transaction whether or not the insert succeeded. An
                        // inner transaction left unmarked makes the enclosing outer transaction
                        // roll back as well.
                        database.internalEndTransaction()
                    }
                } else {
                    Logger.get()
                        .warning(tag,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state.")
                }
                // Reached for both the RUNNING write and the ignored case, so only a thrown error
                // leaves the outer transaction uncommitted.
                mWorkDatabase.setTransactionSuccessful()
            } catch (e: Throwable) {
                try {
                    Logger.get().error(tag, "Error updating Worker progress", e)
                    // Rethrowing after logging means the finally ends the transaction without
                    // success, so nothing written during this call is kept.
                    throw e
                } finally {
                    mWorkDatabase.internalEndTransaction()
                }
            }
            // Only reached when nothing was thrown, which is why the catch path ends the
            // transaction separately.
            mWorkDatabase.internalEndTransaction()
            // Case 1 always yields null. The other cases return whatever their target returns.
            null
        }
        2 -> LoadResponse.Companion.`$r8$lambda$MCJlOUN9bRBjePT9YV3Jih0W7oc`(x2 as LoadResponse,
            y as SimklSyncServices, p2 as String)
        3 -> ContinueWatchingSectionKt.`$r8$lambda$qXUYP44C_s5udRok361CNTZkLf0`(x2 as String, y as String,
            p2 as MutableState<*>)
        4 -> LayoutSelectionScreenKt.`$r8$lambda$rWfYa4bRQY3BArWmHrU4vV9HUXc`(x2 as LayoutSettingsViewModel,
            y as Function0<*>, p2 as MutableState<*>)
        5 -> ServerConnectionDialogsKt.`$r8$lambda$Rky78Kjmp6xBlYv763GIoAjOdck`(x2 as ServerConnectionViewModel,
            y as State<*>, p2 as MutableState<*>)
        // Unlike case 5, this passes p2 before y.
        6 -> ServerConnectionDialogsKt.`$r8$lambda$CCtxl9eJhnFOiAzMfdcyZoc9RpI`(x2 as ServerConnectionViewModel,
            p2 as MutableState<*>, y as MutableState<*>)
        7 -> SyncCodeClaimScreenKt.`$r8$lambda$McJrW91x_6uvYDf0YrzN8LIjdeM`(x2 as AccountViewModel,
            p2 as MutableState<*>, y as MutableState<*>)
        8 -> SyncCodeGenerateScreenKt.`$r8$lambda$iH5jjEv6ivXVAV2BiwQgpf_CvZA`(x2 as SoftwareKeyboardController,
            y as AccountViewModel, p2 as MutableState<*>)
        // The target takes x2, p2, y, so the State held in y comes last.
        9 -> CastDetailScreenKt.`$r8$lambda$Tw6xTTxLwJi_00q5x2Jab_SbzJ8`(x2 as Function0<*>, p2 as MutableState<*>,
            y as State<*>)
        10 -> CastDetailScreenKt.`$r8$lambda$9iUeKi15K9_8pDRI_ddUAfO6A7o`(x2 as FocusRequester,
            y as FocusRequester, p2 as MutableState<*>)
        11 -> FootballScreenKt.`$r8$lambda$N0brFTcY027uel4C_63yJMfjYhY`(x2 as Function1<*, *>, y as FootballMatch,
            p2 as MutableState<*>)
        12 -> FootballScreenKt.`$r8$lambda$pdzLx0OPr4p_btPizbqJw2BUmwY`(x2 as FootballMatch, y as Context,
            p2 as MutableState<*>)
        13 -> GtaUpdatePromptKt.`$r8$lambda$HBLlbps2k2e04bkolGc74RUa33s`(x2 as Array<String>, y as Context,
            p2 as ManagedActivityResultLauncher<*, *>)
        // The only numbered case that passes x2 last. It matches the three-state constructor,
        // which stores the first state in p2.
        14 -> IptvLivePlayerScreenKt.`$r8$lambda$ruNP3454GcOAWK8J2a1dP3O2B90`(p2 as MutableState<*>, y as State<*>,
            x2 as MutableState<*>)
        15 -> IptvLivePlayerScreenKt.`$r8$lambda$ddTO9ZEzQf_Iz7S_1UjUN5cSDIM`(x2 as IptvItem, p2 as MutableState<*>,
            y as MutableState<*>)
        16 -> PaymentsScreenKt.`$r8$lambda$V5g3uH66p6UH8kSkZbflj5Dx1IQ`(x2 as SnapshotStateMap<*, *>,
            y as SnapshotStateMap<*, *>, p2 as MutableState<*>)
        17 -> PcGamesScreenKt.`$r8$lambda$OPpIATlgz0GmAiqXHEG6CG7VAN0`(x2 as Context, y as GameStorageLocation,
            p2 as Function0<*>)
        18 -> RetroScreensKt.`$r8$lambda$62KoDCWKHyQJ6LgneUVK47ZMK_Y`(x2 as Function1<*, *>, y as RetroGame,
            p2 as MutableState<*>)
        19 -> LibraryScreenKt.`$r8$lambda$ANMKnPN7Q6v0_ZfxmaX7EjcUQVw`(x2 as Function1<*, *>, p2 as MutableState<*>,
            y as MutableState<*>)
        20 -> LibraryScreenKt.`$r8$lambda$Qb9PeTYxiDE3GtBrCDMppy2BM8A`(x2 as Map<*, *>, y as String,
            p2 as MutableState<*>)
        21 -> PartyDetailsKt.`$r8$lambda$L7bB5Pp119mr4KeCSIsF3XMX8do`(x2 as Function1<*, *>, y as PartyMember,
            p2 as MutableState<*>)
        // The target takes the view model, the state in p2, then the profile from y.
        22 -> {
            val model = x2 as ProfileSelectionViewModel
            val profile = y as UserProfile
            ProfileSelectionScreenKt.`$r8$lambda$VWy6hNcV2olFBz9tZ6a_54eepRA`(model, p2 as MutableState<*>,
                profile)
        }
        23 -> SpotifyMobileKt.`$r8$lambda$gqPvoV9tH_nFh8H2UqPs3FitXAM`(x2 as Function2<*, *, *>, y as ShelfItem,
            p2 as HomeShelf)
        24 -> SpotifyScreenKt.`$r8$lambda$99H8_b4CQT6JAN6ZWzI_sv3b26A`(x2 as SnapshotStateList<*>,
            p2 as MutableState<*>, y as MutableState<*>)
        25 -> StreamScreenKt.`$r8$lambda$4DnbzT7dkkN_guW2lsDIuu9gXYw`(x2 as StreamScreenViewModel,
            p2 as MutableState<*>, y as MutableState<*>)
        26 -> StreamScreenKt.`$r8$lambda$nF5jK6dGKhZLy_cPgp3bYmSv2MU`(x2 as String, y as List<*>,
            p2 as Function1<*, *>)
        27 -> YoutubeMobileScreenKt.`$r8$lambda$oMf6_LY2a9Q62PJXFWWDJjizMY8`(x2 as Context, p2 as MutableState<*>,
            y as MutableState<*>)
        28 -> YoutubeMobileScreenKt.`$r8$lambda$wHTkHEBtqeMOrqmYkmLbHSxP6Ec`(x2 as String,
            y as SoftwareKeyboardController, p2 as Function0<*>)
        else -> {
            // Any classId outside 0 to 28 lands here, including the 29 set by the FocusRequester
            // constructor. The requester in y goes first, then p2, then x2.
            val state = p2 as MutableState<*>
            val otherState = x2 as MutableState<*>
            YoutubeScreenKt.`$r8$lambda$PvXm8qbL8jtnlg8n8CY5PaH8_Ew`(y as FocusRequester, state, otherState)
        }
    }
}
