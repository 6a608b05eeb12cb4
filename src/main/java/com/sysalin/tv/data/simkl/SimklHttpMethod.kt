/*
 * HTTP methods the Simkl API requests use.
 */
package com.sysalin.tv.data.simkl

enum class SimklHttpMethod { GET, POST, DELETE }
