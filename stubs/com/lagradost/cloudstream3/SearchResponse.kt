// Stand-in for com.lagradost.cloudstream3.SearchResponse (not served): the name and url a search
// hit carries.
package com.lagradost.cloudstream3

interface SearchResponse {
    val name: String
    val url: String
}
