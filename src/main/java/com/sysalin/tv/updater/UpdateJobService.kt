/*
 * Schedules and runs the updater's background work through JobScheduler. The companion functions
 * register the periodic check, the idle-install job and the manual check. onStartJob gets the
 * repository, preferences and download store from Hilt and launches one IO coroutine per job.
 * Check jobs go to checkAndDownload and the install job goes to installDownloaded. A check that
 * downloads an update schedules the idle install when automatic install is on, so installs follow
 * checks. Scopes are kept by job id so onStopJob cancels only the stopped job.
 */
package com.sysalin.tv.updater

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG = "UpdateJobs"
private const val JOB_ID_CHECK = 10020
private const val JOB_ID_INSTALL = 10021
private const val JOB_ID_CHECK_NOW = 10022
private const val CHECK_INTERVAL_MS = 12L * 60L * 60L * 1_000L

/**
 * Runs update checks, background downloads and silent installs through [JobScheduler].
 *
 * - [JOB_PERIODIC_CHECK]  periodic check + background download
 * - [JOB_IDLE_INSTALL]    runs once the device is idle; installs the pending APK
 * - [JOB_MANUAL_CHECK]    one-shot check + background download
 */
class UpdateJobService : JobService() {

    private var jobScope: CoroutineScope? = null

    // One scope per running job id, so stopping one job leaves the others running.
    private val jobScopes = mutableMapOf<Int, CoroutineScope>()

    /**
     * Returning true tells JobScheduler the work continues asynchronously until jobFinished is
     * called in the coroutine's finally block.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            UpdateJobEntryPoint::class.java,
        )
        jobScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        jobScope?.let { jobScopes[params.jobId] = it }
        jobScope?.launch {
            var reschedule = false
            try {
                when (params.jobId) {
                    JOB_PERIODIC_CHECK, JOB_MANUAL_CHECK -> checkAndDownload(entryPoint)
                    JOB_IDLE_INSTALL -> installDownloaded(entryPoint)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: NoEligibleUpdateException) {
                Log.d(TAG, e.message.orEmpty())
            } catch (e: Exception) {
                Log.w(TAG, "Update job ${params.jobId} failed", e)
                // Any other error, including a failed fetch or download raised by getOrThrow, asks
                // JobScheduler to retry the job with backoff.
                reschedule = true
            } finally {
                jobFinished(params, reschedule)
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        jobScopes.remove(params.jobId)?.cancel()
        // Returning true asks JobScheduler to run the stopped job again later.
        return true
    }

    private suspend fun checkAndDownload(entryPoint: UpdateJobEntryPoint) {
        val prefs = entryPoint.updatePreferences()
        val autoInstall = prefs.autoInstallEnabled.first()
        val updateBanner = prefs.updateBannerEnabled.first()
        // With both switches off there is nothing to show or install, so no network request is
        // made.
        if (!autoInstall && !updateBanner) return

        val downloadStore = entryPoint.updateDownloadStore()
        downloadStore.clearIfInstalled()

        val update = prefs.getOrInitializeUpdateChannel().let { entryPoint.updateRepository().getLatestUpdate(it) }.getOrThrow()
        // The check time is recorded after a successful fetch but before the newer-version and
        // ignored-tag filters, so a check that finds nothing still counts.
        prefs.setLastCheckAtMs(System.currentTimeMillis())
        if (!VersionUtils.isRemoteNewer(update.tag, "1.1.2")) return

        // Skip a tag the user chose to ignore.
        if (update.tag == prefs.ignoredTag.first()) return

        downloadStore.download(update).getOrThrow()
        Log.d(TAG, "Downloaded ${update.tag} in the background")
        // The download also runs when only the banner is on. An install is scheduled only when
        // automatic install is enabled.
        if (autoInstall) scheduleIdleInstall(applicationContext)
    }

    /**
     * Checks the API level, the permission, the switch and the ignored tag again at run time,
     * because any of them can change between scheduling and idle.
     */
    private suspend fun installDownloaded(entryPoint: UpdateJobEntryPoint) {
        val prefs = entryPoint.updatePreferences()
        if (!canInstallSilently(applicationContext)) return
        if (!prefs.autoInstallEnabled.first()) return

        val downloadStore = entryPoint.updateDownloadStore()
        val (tag, apk) = downloadStore.pendingInstall() ?: return
        if (tag == prefs.ignoredTag.first()) return

        Log.d(TAG, "Installing $tag while the device is idle")
        // The tag is stored before the background install starts, so it is set even if the install
        // later fails.
        prefs.setAutoInstalledTag(tag)
        ApkInstaller.install(applicationContext, apk, true)
    }

    companion object {
        const val JOB_PERIODIC_CHECK = 10020
        const val JOB_IDLE_INSTALL = 10021
        const val JOB_MANUAL_CHECK = 10022

        private val INTERVAL_12H_MS = TimeUnit.HOURS.toMillis(12)

        fun schedulePeriodicCheck(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Skipping an already pending job keeps repeated calls from resetting the 12-hour
            // period.
            if (scheduler.allPendingJobs.any { it.id == JOB_PERIODIC_CHECK }) return
            val job = JobInfo.Builder(
                JOB_PERIODIC_CHECK,
                ComponentName(context, UpdateJobService::class.java),
            ).apply {
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                setPeriodic(INTERVAL_12H_MS)
                setPersisted(true)
            }.build()
            scheduler.schedule(job)
        }

        fun cancelPeriodicCheck(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancel(JOB_PERIODIC_CHECK)
        }

        /**
         * No pending check is made here. Scheduling the same id again replaces any idle-install
         * job already queued.
         */
        fun scheduleIdleInstall(context: Context) {
            if (!canInstallSilently(context)) return
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val job = JobInfo.Builder(
                JOB_IDLE_INSTALL,
                ComponentName(context, UpdateJobService::class.java),
            ).apply {
                setRequiresDeviceIdle(true)
                setPersisted(true)
            }.build()
            scheduler.schedule(job)
        }

        fun cancelIdleInstall(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancel(JOB_IDLE_INSTALL)
        }

        /**
         * A one-shot job that is not persisted. It needs only some network and no idle state.
         */
        fun scheduleCheckNow(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val job = JobInfo.Builder(
                JOB_MANUAL_CHECK,
                ComponentName(context, UpdateJobService::class.java),
            ).apply {
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            }.build()
            scheduler.schedule(job)
        }

        /**
         * Silent installs require Android 12 (S) or later and permission to request package
         * installs.
         */
        fun canInstallSilently(context: Context): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ApkInstaller.canRequestPackageInstalls(context)
    }

    /**
     * Lets this framework-created service get Hilt singletons without field injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UpdateJobEntryPoint {
        fun updateRepository(): UpdateRepository
        fun updatePreferences(): UpdatePreferences
        fun updateDownloadStore(): UpdateDownloadStore
    }
}
