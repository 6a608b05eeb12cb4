package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.Json

/**
 * Asks the server which tier and entitlements the signed-in member holds. Unknown tier or
 * entitlement names grant nothing.
 */
class MemberAccessRemoteDataSource(private val postgrest: Postgrest) {
    private val json = Json { ignoreUnknownKeys = true }

    /** Throws when the call or the decoding fails; the caller then grants nothing. */
    suspend fun fetchAccess(): MemberAccess {
        val response = json.decodeFromString(MemberAccessResponse.serializer(), postgrest.rpc(FUNCTION).data)
        return MemberAccess(
            tier = MemberTier.entries.find { it.name == response.tier },
            entitlements = CosmeticEntitlements(
                response.entitlements.mapNotNull { name -> CosmeticEntitlement.entries.find { it.name == name } }.toSet()
            )
        )
    }

    private companion object {
        const val FUNCTION = "get_member_access"
    }
}
