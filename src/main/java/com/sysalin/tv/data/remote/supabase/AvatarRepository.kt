package com.sysalin.tv.data.remote.supabase

import android.content.Context
import com.sysalin.tv.CoreApiClient
import com.sysalin.tv.data.local.MemberCatalogStorage
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage

/**
 * The profile avatar catalog of the backend. Members-only avatars are listed only for a member
 * holding the avatars entitlement.
 */
class AvatarRepository(
    private val postgrest: Postgrest,
    private val storage: Storage,
    private val serverConfiguration: ServerConfiguration,
    private val memberCatalogStorage: MemberCatalogStorage,
    private val context: Context
) {
    /** The avatars this member may pick; throws when the catalog can't be read. */
    suspend fun getAvatarCatalog(hasProfileAvatarAccess: Boolean = false): List<CoreApiClient.Avatar> =
        postgrest.from(TABLE).select().decodeList<CoreApiClient.Avatar>()
            .filter { hasProfileAvatarAccess || !it.membersOnly }

    /** The image of [avatarId] in [catalog], or null when the catalog lacks it. */
    fun getAvatarImageUrl(avatarId: String, catalog: List<CoreApiClient.Avatar>): String? =
        catalog.firstOrNull { it.id == avatarId }?.let { storage.from(BUCKET).publicUrl(it.imagePath) }

    /** A URL others can load for the profile's picture: its own photo, else its catalog avatar. */
    suspend fun shareableImageUrl(profile: UserProfile): String? {
        profile.avatarUrl?.takeIf { it.isNotBlank() }?.let { return it }
        val avatarId = profile.avatarId ?: return null
        return getAvatarImageUrl(avatarId, runCatching { getAvatarCatalog() }.getOrDefault(emptyList()))
    }

    private companion object {
        const val TABLE = "profile_avatars"
        const val BUCKET = "profile-avatars"
    }
}
