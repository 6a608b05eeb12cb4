/*
 * Forwards each message to the runner's static logLoadLinksMessage and returns whatever that
 * returns.
 */
package com.sysalin.tv.core.plugin.cloudstream

class LoadLinksLogCallback(private val runner: ExternalExtensionRunner) :
    ((String) -> Any?) {
    override fun invoke(msg: String): Any? {
        return ExternalExtensionRunner.logLoadLinksMessage(runner, msg)
    }
}
