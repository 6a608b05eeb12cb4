package com.sysalin.tv.data.mdblist

/**
 * One call to MDBList. [form] is sent form-encoded (the OAuth endpoints), [json] as a JSON body;
 * [accessToken] goes out as a bearer token.
 */
data class MdbListHttpRequest(
    val method: MdbListHttpMethod,
    val path: String,
    val query: Map<String, String> = emptyMap(),
    val form: Map<String, String>? = null,
    val json: String? = null,
    val accessToken: String? = null,
) {
    // Keeps tokens and form secrets out of logs.
    override fun toString(): String = "MdbListHttpRequest($method $path)"
}
