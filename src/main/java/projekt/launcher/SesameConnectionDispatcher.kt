/*
 * Passes each Sesame connect or disconnect on to every callback held in App.initCallbacks at that
 * moment.
 */
package projekt.launcher

import ninja.sesame.lib.bridge.v1.SesameInitOnComplete

class SesameConnectionDispatcher : SesameInitOnComplete {

    override fun onConnect() {
        // App.onCreate clears this set before Sesame init, so only callbacks added afterwards are
        // called.
        App.initCallbacks.forEach { it.onConnect() }
    }

    override fun onDisconnect() {
        App.initCallbacks.forEach { it.onDisconnect() }
    }

}
