package com.sysalin.tv.data.trailer

/** Every client asked to sign in: the cached watch config is no longer accepted. */
internal class StaleConfigException : Exception("YouTube watch config is stale")
