/*
 * Binds each widget of the sign-in screen to its field on a SignInActivity. inject looks up every
 * view by its layout id through the given finder and casts it to the field's type, and reset nulls
 * the same twelve fields. The finder decides whether source is searched as an activity, a view or
 * a dialog. inject has to run after the layout is set, because every lookup is required and throws
 * if the id is absent. The quoted field name in each call only appears in that failure message.
 */
package com.ixdaro.wxyd.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonRectangle;
import com.ixdaro.wxyd.R;

public class SignInActivity$$ViewInjector {
  /**
   * A ClassCastException on any line here means the view at that id in the layout has a different
   * type than the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.activity.SignInActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'backButton'");
    target.backButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btnClose, "field 'closeButton'");
    target.closeButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.etUserID, "field 'userIdInput'");
    target.userIdInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.etPassword, "field 'passwordInput'");
    target.passwordInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.etPasswordRepeat, "field 'passwordRepeatInput'");
    target.passwordRepeatInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.etEmail, "field 'emailInput'");
    target.emailInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.etTelephone, "field 'telephoneInput'");
    target.telephoneInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.spQuestion1, "field 'question1Spinner'");
    target.question1Spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.etAnswer1, "field 'answer1Input'");
    target.answer1Input = (EditText) view;
    view = finder.findRequiredView(source, R.id.spQuestion2, "field 'question2Spinner'");
    target.question2Spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.etAnswer2, "field 'answer2Input'");
    target.answer2Input = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnSignin, "field 'signinButton'");
    target.signinButton = (ButtonRectangle) view;
  }

  /**
   * Clears every reference that inject set, so the activity stops holding its views. The target
   * itself is not checked for null.
   */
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
