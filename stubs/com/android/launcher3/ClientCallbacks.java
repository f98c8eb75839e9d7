// Stand-in for the Play services API client interface under the names that StubServiceConnection uses (the served play-services-base 17.0.0 has other names).
package com.android.launcher3;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import java.util.Set;

/** Clients of Play services APIs. */
public final class ClientCallbacks {

    /** A client that connects to a Play services API. */
    public interface Client {
        void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

        boolean isConnected();

        boolean requiresSignIn();

        Set<Scope> getScopes();

        String getRemoteAccount();

        String getAccountName();

        boolean isRemote();

        void onAuthorized(IAccountAccessor resultHolder, Set<Scope> set);

        void requireSignIn(String str);

        Feature[] getFeatures();

        void disconnect();

        int getMinApkVersion();

        void onError(BaseGmsClient.SignOutCallbacks callbacks);

        boolean isSignedIn();
    }
}
