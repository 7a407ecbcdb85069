/*
 * Signs a user in with an id and a password, and records the account on the device. The request
 * carries the trimmed id and an MD5 hash of the trimmed password. On status 1, the account is
 * added to AccountManager, or an existing one with the same name gets the new password and token.
 * The user id and reader id are then saved to preferences, a UserChangedEvent is posted, and the
 * activity finishes with RESULT_OK and the user_id extra. When AccountManager's add-account flow
 * starts the activity, the outcome is reported through the authenticator response. The overridden
 * finish reports a cancel if no result was sent. Every failure sets RESULT_CANCELED and keeps the
 * screen open for a retry.
 */
package com.ixdaro.wxyd.ui.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.LoginResp;
import com.ixdaro.wxyd.ui.eventbus.UserChangedEvent;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.MD5Utils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;

public class LoginActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {
	private EditText userIdInput;
	private EditText passwordInput;
	private ProgressDialog progressDialog;
	/**
	 * This is null unless the intent carried an authenticator response. It is set to null once
	 * answered, so only one answer is ever sent.
	 */
	private AccountAuthenticatorResponse authenticatorResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

		userIdInput = (EditText) findViewById(R.id.etUserID);
		passwordInput = (EditText) findViewById(R.id.etPassword);
		findViewById(R.id.btnRetrievePassword).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnSignin).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	private void attemptLogin() {
		if (TextUtils.isEmpty(userIdInput.getText())) {
			Crouton.showText(this, R.string.username_not_null,
					Style.ALERT);
		} else if (TextUtils.isEmpty(passwordInput.getText())) {
			Crouton.showText(this, R.string.password_not_null,
					Style.ALERT);
		} else {

			// The dialog is kept in a field so each callback can dismiss it. The null checks there
			// guard a callback that arrives before it exists.
			progressDialog = CommonUtils.createProgressDialog(this, "正在登录…");
			progressDialog.show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", userIdInput.getText().toString().trim());
			params.put("password", MD5Utils.md5(passwordInput.getText().toString().trim()));
			RequestService.login(
					params, new Response.Listener<LoginResp>() {
						@Override
						public void onResponse(LoginResp response) {
							handleLogin(response);
						}

						public void handleLogin(LoginResp response) {
							if (response == null) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								showCrouton(Crouton.makeText(LoginActivity.this, R.string.request_failure, Style.ALERT));
								// The result is set without finishing, so the user can retry. If
								// they leave instead, the caller sees the cancel.
								setResult(Activity.RESULT_CANCELED);
							} else if (response.getStatus() != 1) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								showCrouton(Crouton.makeText(LoginActivity.this, response.getMsg(), Style.ALERT));
								setResult(Activity.RESULT_CANCELED);
							} else {
								// 添加账号
								Account account = new Account(userIdInput.getText().toString().trim(), getString(R.string.account_type));
								Bundle userData = new Bundle();
								userData.putString("token", response.getToken());
								AccountManager accountManager = AccountManager.get(LoginActivity.this);
								Account[] accountsByType = accountManager.getAccountsByType(getString(R.string.account_type));
								// An account already on the device keeps its place and takes the new password and token.
								boolean existed = false;
								// Each stored account whose name matches gets the new password and
								// token. Any match means no new account is added.
								for (Account existing : accountsByType) {
									if (existing.name.equals(account.name)) {
										accountManager.setPassword(existing, passwordInput.getText().toString());
										accountManager.setUserData(existing, "token", response.getToken());
										existed = true;
									}
								}
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								// addAccountExplicitly runs only when no account matched, thanks
								// to the short-circuit. When it returns false, the failure branch
								// below runs.
								if (existed || accountManager.addAccountExplicitly(account, passwordInput.getText().toString(), userData)) {
									showCrouton(Crouton.makeText(LoginActivity.this, "登录成功", Style.CONFIRM));
									Intent intent = new Intent();
									intent.putExtra("user_id", account.name);
									setResult(Activity.RESULT_OK, intent);
									// The account flow is answered with the name and type, and the
									// field is then nulled. Without that, the finish call below
									// would send a cancel error after the success.
									if (authenticatorResponse != null) {
										Bundle result = new Bundle();
										result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
										result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
										authenticatorResponse.onResult(result);
										authenticatorResponse = null;
									}
									// FavoritesActivity filters its stored favourites on this
									// user_id preference.
									PreferenceUtils.putStringPreference(LoginActivity.this, "user_id", account.name);
                                    PreferenceUtils.putStringPreference(LoginActivity.this, "reader_id", response.getReaderId());
                                    EventBus.getDefault().post(new UserChangedEvent(account.name));
									finish();
								} else {
									showCrouton(Crouton.makeText(LoginActivity.this, "保存账号信息失败，请重试", Style.INFO));
									setResult(Activity.RESULT_CANCELED);
								}

							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network error takes the same path as a null reply: the dialog is
							// closed, an alert is shown, and the result is cancelled.
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							showCrouton(Crouton.makeText(LoginActivity.this, R.string.request_failure, Style.ALERT));
							setResult(Activity.RESULT_CANCELED);
						}
					}, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			convertToTranslucent();
			break;
		case R.id.btnLogin:
			attemptLogin();
			break;
		case R.id.btnSignin:
			startActivity(new Intent(this, SignInActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
			break;
		case R.id.btnRetrievePassword:
            RetrievePwdActivity.start(this);
			break;
		default:
			break;
		}

	}

	@Override
	public void finish() {
		// Any exit before a successful login, such as going back, tells a waiting account flow
		// that it was cancelled.
		if (authenticatorResponse != null) {
			authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
			authenticatorResponse = null;
		}
		super.finish();
	}

    public static void start(Activity activity) {
        // Request code 1990 is the one that FavoritesActivity and FeedbackActivity check in
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1990);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
