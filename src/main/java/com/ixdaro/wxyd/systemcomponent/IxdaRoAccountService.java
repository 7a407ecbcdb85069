/*
 * Hosts the authenticator for the account framework, returning its binder only for the
 * authenticator intent action; any other bind gets null.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IxdaRoAccountService extends Service {
    private IxdaRoAccountAuthenticator authenticator;

    public IxdaRoAccountService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return intent.getAction().equals(AccountManager.ACTION_AUTHENTICATOR_INTENT) ?
                getAuthenticator().getIBinder() : null;
    }

    /**
     * Creates one authenticator lazily and reuses it for later binds of this service instance.
     */
    private IxdaRoAccountAuthenticator getAuthenticator() {
        if (authenticator == null) {
            authenticator = new IxdaRoAccountAuthenticator(this);
        }
        return authenticator;
    }
}
