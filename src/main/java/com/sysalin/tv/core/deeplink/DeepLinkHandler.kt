/*
 * Installs an addon from a deep-link manifest URL: it first looks for a matching installed addon,
 * then asks the repository to add it, and turns each outcome into a success flag with a localized
 * message.
 */
package com.sysalin.tv.core.deeplink

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.repository.AddonRepository
import kotlinx.coroutines.flow.first

/** Carries out the addon installs deep links ask for. */
class DeepLinkHandler(
    private val addonRepository: AddonRepository,
    private val context: Context,
) {
    /**
     * success is also true when the addon was already installed.
     */
    data class InstallResult(val success: Boolean, val message: String)

    /**
     * Installs the addon at [manifestUrl] unless one with that manifest is installed already;
     * the message says what happened, for a toast.
     */
    suspend fun installAddon(manifestUrl: String): InstallResult {
        val url = manifestUrl.trim()
        /**
         * If reading the installed addons fails, the list counts as empty, so the install is tried
         * anyway.
         */
        val installed = runCatching { addonRepository.getInstalledAddons().first() }.getOrDefault(emptyList())
        installed.firstOrNull { sameManifest(it.baseUrl, url) }?.let { addon ->
            return InstallResult(true, context.getString(R.string.deeplink_addon_already_installed, addon.name))
        }
        return when (val result = addonRepository.addAddon(url)) {
            is NetworkResult.Success ->
                InstallResult(true, context.getString(R.string.deeplink_addon_installed, result.data.name))
            is NetworkResult.Error ->
                InstallResult(false, context.getString(R.string.deeplink_addon_install_failed, result.message))
            // A Loading result counts as a failure, with the URL shown in place of an error
            // message.
            NetworkResult.Loading ->
                InstallResult(false, context.getString(R.string.deeplink_addon_install_failed, url))
        }
    }

    private fun sameManifest(a: String, b: String): Boolean =
        a.trim().trimEnd('/').removeSuffix("/manifest.json").equals(b.trimEnd('/').removeSuffix("/manifest.json"), ignoreCase = true)
}
