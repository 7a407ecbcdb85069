package com.ixdaro.wxyd.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonRectangle;
import com.ixdaro.wxyd.R;

public class SignInActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.activity.SignInActivity target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'mBtnBack'");
    target.backButton = (ImageButton) view;
    view = (View) finder.findRequiredView(source, R.id.btnClose, "field 'mBtnClose'");
    target.closeButton = (ImageButton) view;
    view = (View) finder.findRequiredView(source, R.id.etUserID, "field 'mEtUserID'");
    target.userIdInput = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword'");
    target.passwordInput = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.etPasswordRepeat, "field 'mEtPasswordRepeat'");
    target.passwordRepeatInput = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.etEmail, "field 'mEtEmail'");
    target.emailInput = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.etTelephone, "field 'mEtTelephone'");
    target.telephoneInput = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.spQuestion1, "field 'mSpQuestion1'");
    target.question1Spinner = (Spinner) view;
    view = (View) finder.findRequiredView(source, R.id.etAnswer1, "field 'mEtAnswer1'");
    target.answer1Input = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.spQuestion2, "field 'mSpQuestion2'");
    target.question2Spinner = (Spinner) view;
    view = (View) finder.findRequiredView(source, R.id.etAnswer2, "field 'mEtAnswer2'");
    target.answer2Input = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.btnSignin, "field 'mBtnSignin'");
    target.signinButton = (ButtonRectangle) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.activity.SignInActivity target) {
    target.backButton = null;
    target.closeButton = null;
    target.userIdInput = null;
    target.passwordInput = null;
    target.passwordRepeatInput = null;
    target.emailInput = null;
    target.telephoneInput = null;
    target.question1Spinner = null;
    target.answer1Input = null;
    target.question2Spinner = null;
    target.answer2Input = null;
    target.signinButton = null;
  }
}
