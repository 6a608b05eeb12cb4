package com.sysalin.tv.updater

private const val TAG = "UpdateJobs"
private const val JOB_ID_CHECK = 10020
private const val JOB_ID_INSTALL = 10021
private const val JOB_ID_CHECK_NOW = 10022
/**
 * Twelve hours in milliseconds.
 */
private const val CHECK_INTERVAL_MS = 12L * 60L * 60L * 1_000L
