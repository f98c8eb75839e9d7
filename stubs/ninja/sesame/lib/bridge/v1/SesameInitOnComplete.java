/*
 * Stand-in for the Sesame bridge library (not served by any registry): the callbacks that
 * SesameFrontend.init reports a connection on.
 */
package ninja.sesame.lib.bridge.v1;

public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
