/*
 * Registers a new user account from a form with an id, the password typed twice, email, telephone
 * and two security questions with their answers. onCreate sets the layout, binds the views and
 * loads both question arrays, and only then does setListeners wire the buttons and fill the
 * spinners from those arrays. submitSignIn shows a Crouton message for empty fields or mismatched
 * passwords, and it sends through RequestService.register only when both checks pass. On status 1
 * the response closes the screen; otherwise it shows the server message or a failure text. Back
 * and close both call convertToTranslucent.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.ui.adapter.MySpinnerAdapter;
import com.ixdaro.wxyd.utils.MD5Utils;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;

public class SignInActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	@InjectView(R.id.btnBack) ImageButton backButton;
	@InjectView(R.id.btnClose) ImageButton closeButton;
	@InjectView(R.id.etUserID) EditText userIdInput;
	@InjectView(R.id.etPassword) EditText passwordInput;
	@InjectView(R.id.etPasswordRepeat) EditText passwordRepeatInput;
	@InjectView(R.id.etEmail) EditText emailInput;
	@InjectView(R.id.etTelephone) EditText telephoneInput;
	@InjectView(R.id.spQuestion1) Spinner question1Spinner;
	@InjectView(R.id.etAnswer1) EditText answer1Input;
	@InjectView(R.id.spQuestion2) Spinner question2Spinner;
	@InjectView(R.id.etAnswer2) EditText answer2Input;
	@InjectView(R.id.btnSignin) ButtonRectangle signinButton;

	/**
	 * Question texts for the first spinner, read from resources in onCreate; getSafeQuestionJson
	 * uses the selected text as a JSON key.
	 */
	private String[] questions1;
	private String[] questions2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);

		// Must follow setContentView, because the lookups search the layout that was just set.
		ButterKnife.inject(this);

		questions1 = getResources().getStringArray(R.array.security_question_1);
		questions2 = getResources().getStringArray(R.array.security_question_2);

		setListeners();
	}

	private void setListeners () {

		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		signinButton.setOnClickListener(this);

		question1Spinner.setAdapter(new MySpinnerAdapter(this, questions1, R.layout.spinner_item_text_white, 0));
		question2Spinner.setAdapter(new MySpinnerAdapter(this, questions2, R.layout.spinner_item_text_white, 0));
	}

	private void submitSignIn () {

		// TextUtils.isEmpty only tests for length zero, so a field holding only spaces counts as
		// filled here, even though the values sent are trimmed. The repeat field is not checked
		// here; an empty repeat fails only through the equality test below.
		if(TextUtils.isEmpty(emailInput.getText()) || TextUtils.isEmpty(passwordInput.getText())
				|| TextUtils.isEmpty(userIdInput.getText()) || TextUtils.isEmpty(answer1Input.getText())
				|| TextUtils.isEmpty(answer2Input.getText()) || TextUtils.isEmpty(telephoneInput.getText())) {
			Crouton.showText(this, R.string.info_not_null, Style.INFO);
		}
		else if(!passwordInput.getText().toString().trim().equals(passwordRepeatInput.getText().toString().trim())) {
			Crouton.showText(this, R.string.password_not_same, Style.INFO);
		}
		else {

			HashMap<String, String> params = new HashMap<>();
			params.put("uid", userIdInput.getText().toString().trim());
			// The trimmed password goes out as its MD5 hash from MD5Utils rather than as typed.
			params.put("password", MD5Utils.md5(passwordInput.getText().toString().trim()));
			params.put("email", emailInput.getText().toString().trim());
			params.put("telephone", telephoneInput.getText().toString().trim());
			// Both questions and their answers travel together as one JSON string under a single
			// key.
			params.put("safe_question", getSafeQuestionJson());

			// Keep the password hash and security answers out of the log
			HashMap<String, String> logParams = new HashMap<>(params);
			logParams.remove("password");
			logParams.remove("safe_question");
			Log.i(TAG, logParams.toString());

			RequestService.register(params, new Response.Listener<ResponseBase>() {
				@Override
				public void onResponse(ResponseBase response) {
					// A null response body is reported with the same failure text as a network
					// error.
					if(response == null) {
						Crouton.showText(SignInActivity.this, R.string.request_failure, Style.ALERT);
					}
					else {
						// Only status 1 counts as success; any other value shows the server's own
						// message as an alert.
						if(response.getStatus() != 1) {
							Crouton.showText(SignInActivity.this, response.getMsg() , Style.ALERT);
						}
						else {
							Crouton.showText(SignInActivity.this, response.getMsg(), Style.CONFIRM);
							// On success the screen closes right after the confirmation message is
							// shown.
							finish();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Crouton.showText(SignInActivity.this, R.string.request_failure, Style.ALERT);
				}
			}, this);
		}
	}

	/**
	 * Maps each selected question text to its typed answer and serializes the map with Gson,
	 * giving for example {"Q1":"a1","Q2":"a2"}. Answers are not trimmed here. If both spinners
	 * show the same text, the second put replaces the first and only one entry is sent.
	 */
	private String getSafeQuestionJson() {
		HashMap<String, String> map = new HashMap<>();
		map.put((String)question1Spinner.getSelectedItem(), answer1Input.getText().toString());
		map.put((String)question2Spinner.getSelectedItem(), answer2Input.getText().toString());
		return new Gson().toJson(map);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three listed are ignored.
		switch (v.getId()) {
			case R.id.btnBack:
				convertToTranslucent();
				break;
			case R.id.btnClose:
				convertToTranslucent();
				break;
			case R.id.btnSignin:
				submitSignIn();
				break;
		}
	}
}
