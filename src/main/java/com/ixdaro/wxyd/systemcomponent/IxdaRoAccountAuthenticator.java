/*
 * Implements the account authenticator that the system account framework calls for this app's
 * accounts. Adding an account is handed to LoginActivity through an intent, and an auth token is
 * served from account user data stored under the token type. The remaining operations return null.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdaro.wxyd.ui.activity.LoginActivity;

public class IxdaRoAccountAuthenticator extends AbstractAccountAuthenticator {
    private Context context;

    /**
     * Keeps the context to build the login intent and to reach AccountManager.
     */
    IxdaRoAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // A bundle holding KEY_INTENT tells AccountManager to launch LoginActivity. The
        // authenticator response travels in the intent so the activity can report the result back.
        Bundle result = new Bundle();
        Intent i = new Intent(context, LoginActivity.class);
        // The extra named authtoken carries the requested token type, not a token value.
        i.putExtra("authtoken", authTokenType);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        result.putParcelable(AccountManager.KEY_INTENT, i);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        final AccountManager manager = AccountManager.get(context);
        // The token is read with getUserData keyed by authTokenType, not from AccountManager's
        // token store, so it is found only if it was saved as user data under that same key.
        final String authToken = manager.getUserData(account, authTokenType);
        if (authToken != null) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }
        // When nothing is stored, the result carries error code 0 and a message instead of an
        // intent, so the caller gets an error rather than a login screen.
        final Bundle result = new Bundle();
        result.putInt(AccountManager.KEY_ERROR_CODE, 0);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, "No auth token was found!");
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }
}
