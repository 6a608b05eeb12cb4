package com.sysalin.tv

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Records of the app's own backend. */
object CoreApiClient {
    /** A catalog avatar; [imagePath] is its object in the avatars bucket, [membersOnly] needs the avatars entitlement. */
    @Serializable
    data class Avatar(
        val id: String,
        @SerialName("image_path") val imagePath: String,
        @SerialName("members_only") val membersOnly: Boolean = false
    )
}
