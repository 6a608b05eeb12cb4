/*
 * Pairs two landscape flags, with compact layout first and zoom second.
 */
package com.sysalin.tv

private suspend fun landscapeFlagPair(
    compactLandscapePhoneLayout: Boolean,
    landscapeZoomEnabled: Boolean
) = compactLandscapePhoneLayout to landscapeZoomEnabled
