/*
 * Stand-in for the Sesame bridge library (not served by any registry). It connects only when the
 * Sesame app is installed; on this machine it never is, so it reports a disconnect and stays
 * unconnected.
 */
package ninja.sesame.lib.bridge.v1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SesameFrontend {

    static final String SESAME_PACKAGE = "ninja.sesame.app.edge";

    private static boolean connected;

    public static void init(Context context, SesameInitOnComplete callback) {
        try {
            context.getPackageManager().getPackageInfo(SESAME_PACKAGE, 0);
            connected = true;
            callback.onConnect();
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
            callback.onDisconnect();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Gives Sesame leave to open the package that the intent starts; with no Sesame connected there
     * is nobody to ask.
     */
    public static void addPackageAuth(Context context, Intent intent) {
        if (connected) {
            context.sendBroadcast(new Intent("ninja.sesame.app.action.ADD_PACKAGE_AUTH")
                    .setPackage(SESAME_PACKAGE).putExtra(Intent.EXTRA_INTENT, intent));
        }
    }

    /** Runs one action of a Sesame shortcut: starts its intent. */
    public static void runAction(Context context, Intent action) {
        context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
