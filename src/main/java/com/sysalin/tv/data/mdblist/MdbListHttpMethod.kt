/*
 * HTTP verbs the client sends, passed to OkHttp by name.
 */
package com.sysalin.tv.data.mdblist

enum class MdbListHttpMethod { GET, POST, DELETE }
