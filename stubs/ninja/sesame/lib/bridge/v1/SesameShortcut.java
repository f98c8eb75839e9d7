/*
 * Stand-in for the Sesame bridge library (not served by any registry): a shortcut that Sesame
 * offers, with the intents of its actions.
 */
package ninja.sesame.lib.bridge.v1;

import android.content.Intent;

public class SesameShortcut {
    public final Intent[] actions;

    public SesameShortcut(Intent... actions) {
        this.actions = actions;
    }
}
