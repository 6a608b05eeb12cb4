package com.sysalin.tv.core.iptv

/**
 * Wrapper around the native "tf_owner" library.
 *
 * Everything here *fails closed*: when the library cannot be loaded, or a call
 * into it throws, the answer is an empty string or false.
 */
object OwnerSeal {
    /**
     * Evaluated once when the object is first touched; a missing or incompatible library is
     * swallowed here, so every accessor below returns its empty or false default rather than
     * throwing.
     */
    private val loaded = runCatching { System.loadLibrary("tf_owner") }.isSuccess

    @JvmStatic
    private external fun nOwner(): String
    @JvmStatic
    private external fun nCredit(): String
    @JvmStatic
    private external fun nVerify(text: String): Boolean
    @JvmStatic
    private external fun nSign(token: String, payload: String): String
    @JvmStatic
    private external fun nState(licence: String, host: String): Boolean

    /**
     * Re-queried on every access; nothing is cached.
     */
    val owner: String get() = if (loaded) runCatching { nOwner() }.getOrDefault("") else ""

    /** The text after the second "- " in [owner], trimmed; empty when either delimiter is missing. */
    val ownerUrl: String get() = owner.substringAfter("- ", "").substringAfter("- ", "").trim()

    val credit: String get() = if (loaded) runCatching { nCredit() }.getOrDefault("") else ""

    /**
     * Empty values are rejected before the native check, so an unloaded library can never report
     * intact.
     */
    val intact: Boolean get() = owner.isNotEmpty() && credit.isNotEmpty() && verify(owner) && verify(credit)

    fun sign(token: String, payload: String): String =
        if (loaded) runCatching { nSign(token, payload) }.getOrDefault("") else ""

    /**
     * Blank licence or host short-circuits to false without crossing into native code.
     */
    fun state(licence: String, host: String): Boolean =
        if (loaded && licence.isNotEmpty() && host.isNotEmpty()) {
            runCatching { nState(licence, host) }.getOrDefault(false)
        } else false

    fun verify(text: String): Boolean =
        if (loaded) runCatching { nVerify(text) }.getOrDefault(false) else false
}
