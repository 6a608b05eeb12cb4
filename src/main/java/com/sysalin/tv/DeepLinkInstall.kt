/*
 * Installs an addon from the pending deep link before the post-auth flow. This happens only when
 * essential addon setup is still needed or no layout has been chosen yet. It toasts, awaits the
 * install, clears the pending URL and toasts the result.
 */
package com.sysalin.tv

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.sysalin.tv.core.deeplink.DeepLinkParser
import com.sysalin.tv.domain.deeplink.AppDeepLink

suspend fun deepLinkInstall(
    needsEssentialAddonSetup: Boolean,
    layoutChosen: Boolean,
    context: Context,
    activity: MainActivity,
    pendingDeepLink: State<String?>
) {
    val deepLink = pendingDeepLink.value ?: return
    val parsedDeepLink = DeepLinkParser.parse(deepLink)
    if (parsedDeepLink !is AppDeepLink.AddonInstall) return

    val canInstallBeforePostAuth = needsEssentialAddonSetup || !layoutChosen
    if (!canInstallBeforePostAuth) return

    Toast.makeText(context, context.getString(com.sysalin.tv.R.string.addon_installing), Toast.LENGTH_SHORT).show()
    val result = activity.deepLinkHandler.installAddon(parsedDeepLink.manifestUrl)
    // Cleared only if unchanged, so a link that arrived during the install stays pending.
    if (activity.pendingDeepLinkUrl.value == deepLink) {
        activity.pendingDeepLinkUrl.value = null
    }
    Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
}
