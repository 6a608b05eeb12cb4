/*
 * Signals a login reply that refused the account, carrying the user-facing message.
 */
package com.sysalin.tv.core.iptv

class XtreamAccountRejectedException(message: String) : IllegalArgumentException(message)
