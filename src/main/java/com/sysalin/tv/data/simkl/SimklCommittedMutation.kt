package com.sysalin.tv.data.simkl

/** A history write Simkl took: the endpoint and the body sent to it. */
data class SimklCommittedMutation(
    val path: String,
    val body: String
)
