package com.sysalin.tv.ui.screens.mobile

/** Content type used for every channel group row. */
internal val MobileLiveNoContentType: (Any?) -> Any? = { null }
