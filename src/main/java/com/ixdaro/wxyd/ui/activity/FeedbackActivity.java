/*
 * Sends the text typed into one field to the server as feedback. The submit button is disabled
 * while a request is out and enabled again on every reply or error. Returning with request code
 * 1990 also enables it again. Empty text is refused before any request. The field is cleared only
 * when the server reports success, so failed text stays for a retry.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;

public class FeedbackActivity extends BaseSwipeBackActivity {
    EditText etContent;
    Button submitButton;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isEmpty is true for null or zero-length text. Text made only of spaces still
                // goes through.
                if (TextUtils.isEmpty(etContent.getText())) {
                    Crouton.showText(FeedbackActivity.this,
                            R.string.feedback_not_null, Style.ALERT);
                } else {
                    submitFeedback(etContent.getText().toString());
                }
            }
        });
    }

    private void submitFeedback(String content) {
        // Disabling the button first stops repeated taps from sending the same feedback more than
        // once.
        submitButton.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        RequestService.submitFeedback(this, params,
                new Response.Listener<ResponseBase>() {

                    @Override
                    public void onResponse(ResponseBase response) {
                        handleResponse(response);
                    }

                    public void handleResponse(ResponseBase response) {
                        // The button is enabled again before the status is checked, so every
                        // reply, good or bad, allows another try.
                        submitButton.setEnabled(true);
                        if (response == null) {
                            showCrouton(Crouton.makeText(
                                    FeedbackActivity.this,
                                    R.string.request_failure, Style.ALERT));
                        } else if (response.getStatus() != 1) {
                            showCrouton(Crouton.makeText(
                                    FeedbackActivity.this, response.getMsg(),
                                    Style.ALERT));
                        } else {
                            showCrouton(Crouton.makeText(
                                    FeedbackActivity.this, response.getMsg(),
                                    Style.CONFIRM));
                            // Only status 1 clears the text. Otherwise it stays so the user can
                            // send it again.
                            etContent.getText().clear();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        submitButton.setEnabled(true);
                        showCrouton(Crouton.makeText(FeedbackActivity.this,
                                R.string.request_failure, Style.ALERT));
                    }
                }, this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
        // A context that is not an Activity has no transition to override, so that step is
        // skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.fake_anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1990 is LoginActivity's request code. Coming back from login enables the button again,
        // whatever the result.
        if (requestCode == 1990) {
            submitButton.setEnabled(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
