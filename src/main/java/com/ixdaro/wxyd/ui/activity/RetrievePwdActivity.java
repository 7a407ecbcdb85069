/*
 * Keeps four values of the retrieval activity across state saving: the current step, both security
 * questions and the token. save writes them into the bundle and restore reads them back onto the
 * same fields. A null bundle leaves the target unchanged.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.RetrievePwdResp;
import com.ixdaro.wxyd.utils.http.RequestService;

import java.util.HashMap;

public class RetrievePwdActivity extends BaseSwipeBackActivity {

    /********************
     * 界面元素
     ******************/
    TextView noticeInfo;
    BootstrapButton nextButton;
    EditText infoInput;
    TextView resultInfo;
    Toolbar toolbar;
    private InputMethodManager inputMethodManager;
    /*********************
     * 数据
     ********************/
    int currentStep = 1;
    String securityQuestion1 = "";
    String securityQuestion2 = "";
    /**
     * Set from the email response and sent as "token" with the question request and with both
     * answer requests.
     */
    String token = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);

        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before each request so it can't be tapped again while one
                // is pending, and the old result text is cleared. Steps 2 and 3 share
                // submitAnswer, which picks the parameter name from currentStep.
                switch (currentStep) {
                    case 1:
                        disableNextButton();
                        showResult("");
                        submitEmail();
                        break;
                    case 2:
                    case 3:
                        disableNextButton();
                        showResult("");
                        submitAnswer();
                        break;
                }
            }
        });

        // 显示当前步骤的问题及提示
        switch (currentStep) {
            case 1:
                showNotice("请输入注册时使用的邮箱号码");
                break;
            case 2:
                showNotice(securityQuestion1);
                break;
            case 3:
                showNotice(securityQuestion2);
                break;
            // Any value outside 1 to 3 shows an empty notice. The click switch above does nothing
            // for such a value.
            default:
                showNotice("");
        }
    }

    /**
     * 提交邮箱
     */
    private void submitEmail() {
        final String email = infoInput.getText().toString();
        // The field is cleared before the check, so a rejected address has to be typed again.
        infoInput.getText().clear();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // The map is final so the nested callback can reuse it. It is cleared there and holds
            // only the token, so the second request carries no email.
            final HashMap<String, String> params = new HashMap<>();
            params.put("email", email);
            RequestService.retrievePassword(params, new Response.Listener<RetrievePwdResp>() {
                @Override
                public void onResponse(RetrievePwdResp response) {
                    handleResponse(response);
                }

                public void handleResponse(RetrievePwdResp response) {
                    // A null response counts as a failure, the same as a network error, and resets
                    // to step 1.
                    if (response == null) {
                        showResult(getString(R.string.request_failure));
                        resetToFirstStep();
                    } else if (response.getStatus() != 1) {
                        showResult(response.getMsg());
                        resetToFirstStep();
                    } else {
                        // The token is stored before the follow-up request, because every later
                        // step sends it.
                        token = response.getToken();
                        // 获取密码找回问题1
                        params.clear();
                        params.put("token", token);
                        RequestService.retrievePassword(params, new Response.Listener<RetrievePwdResp>() {
                            @Override
                            public void onResponse(RetrievePwdResp response) {
                                handleResponse(response);
                            }

                            public void handleResponse(RetrievePwdResp response) {
                                if (response == null) {
                                    showResult(getString(R.string.request_failure));
                                    resetToFirstStep();
                                } else if (response.getStatus() != 1) {
                                    showResult(response.getMsg());
                                    resetToFirstStep();
                                } else {
                                    // On success the response's message carries the question text.
                                    // currentStep then goes from 1 to 2, so the next tap goes to
                                    // submitAnswer with a1.
                                    securityQuestion1 = response.getMsg();
                                    showNotice(securityQuestion1);
                                    currentStep++;
                                    // 恢复按钮状态
                                    enableNextButton();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showResult(getString(R.string.request_failure));
                                resetToFirstStep();
                            }
                        }, RetrievePwdActivity.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showResult(getString(R.string.request_failure));
                    resetToFirstStep();
                }
            }, RetrievePwdActivity.this);
        } else {
            // An invalid address sends no request. The button is enabled again so the user can
            // retry.
            resultInfo.setText(R.string.email_error);
            enableNextButton();
        }
    }

    /**
     * 提交找回答案
     */
    private void submitAnswer() {
        // The input is trimmed, so an answer of only spaces counts as empty and is rejected
        // without a request.
        String input = infoInput.getText().toString().trim();
        infoInput.getText().clear();
        if (TextUtils.isEmpty(input)) {
            showResult("答案不能为空");
            enableNextButton();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            // At step 2 the answer is sent as a1 and at step 3 as a2. Any other step sends only
            // the token.
            if (currentStep == 2) {
                params.put("a1", input);
            } else if (currentStep == 3) {
                params.put("a2", input);
            }
            RequestService.retrievePassword(params, new Response.Listener<RetrievePwdResp>() {
                @Override
                public void onResponse(RetrievePwdResp response) {
                    handleResponse(response);
                }

                public void handleResponse(RetrievePwdResp response) {
                    if (response == null) {
                        showResult(getString(R.string.request_failure));
                        resetToFirstStep();
                    } else if (response.getStatus() != 1) {
                        // An empty server message is replaced with fixed failure text, so the user
                        // always sees some reason.
                        showResult(response.getMsg().equals("") ? "请求失败" : response.getMsg());
                        resetToFirstStep();
                    } else {
                        // A step 2 success returns the second question in the message, and the
                        // step moves to 3.
                        if (currentStep == 2) {
                            securityQuestion2 = response.getMsg();
                            showNotice(securityQuestion2);
                            currentStep++;
                            enableNextButton();
                        } else if (currentStep == 3) {
                            showNotice("密码找回成功");
                            showResult(response.getMsg());
                            // 禁用输入框
                            infoInput.setKeyListener(null);
                            disableNextButton();
                            inputMethodManager.hideSoftInputFromWindow(infoInput.getWindowToken(), 0);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showResult(getString(R.string.request_failure));
                    resetToFirstStep();
                }
            }, RetrievePwdActivity.this);
        }
    }

    /**
     * Only the step, notice and button are reset. The token and questions keep their old values
     * until the next email response replaces the token.
     */
    private void resetToFirstStep() {
        showNotice("请输入注册时使用的邮箱号码");
        enableNextButton();
        currentStep = 1;
    }

    /**
     * The null check covers the views after reset has cleared them.
     */
    private void showNotice(String text) {
        if (noticeInfo != null) {
            noticeInfo.setText(text);
        }
    }

    private void showResult(String text) {
        if (resultInfo != null) {
            resultInfo.setText(text);
        }
    }

    private void disableNextButton() {
        nextButton.setBootstrapButtonEnabled(false);
    }

    private void enableNextButton() {
        nextButton.setBootstrapButtonEnabled(true);
    }

    /**
     * The slide-in transition is applied only when the caller is an Activity, because
     * overridePendingTransition is an Activity method.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RetrievePwdActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }
}
