package com.sysalin.tv.core.iptv

import java.io.IOException

/** The IPTV account is not authorized. */
class IptvAuthorizationException : IOException("Conta IPTV não autorizada. Entre novamente.")
