/*
 * Binds ForgetPWActivity's three input fields and its code-request label by id. It routes clicks
 * on that label and on the register button to onViewClicked, which tells them apart by view id.
 * Both views are kept so that unbind can detach their listeners, and the four fields are nulled; a
 * second unbind throws.
 */
package com.evdeto.decemberone2019.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeto.decemberone2019.R;

public class ForgetPWActivity_ViewBinding implements Unbinder {
  private ForgetPWActivity target;

  private View viewGetVerificationCode;

  private View viewRegister;

  @UiThread
  public ForgetPWActivity_ViewBinding(ForgetPWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPWActivity_ViewBinding(final ForgetPWActivity target, View source) {
    this.target = target;

    View view;
    target.fPutAccount = Utils.findRequiredViewAsType(source, R.id.f_put_account, "field 'fPutAccount'", EditText.class);
    target.fPutPw = Utils.findRequiredViewAsType(source, R.id.f_put_pw, "field 'fPutPw'", EditText.class);
    target.fVerificationCode = Utils.findRequiredViewAsType(source, R.id.f_verification_code, "field 'fVerificationCode'", EditText.class);
    // Looked up once and used both as the field and as the click target, so it is cast separately.
    view = Utils.findRequiredView(source, R.id.f_get_the_verification_code, "field 'fGetTheVerificationCode' and method 'onViewClicked'");
    target.fGetTheVerificationCode = Utils.castView(view, R.id.f_get_the_verification_code, "field 'fGetTheVerificationCode'", TextView.class);
    viewGetVerificationCode = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The register button is bound only for clicks; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.f_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fPutAccount = null;
    target.fPutPw = null;
    target.fVerificationCode = null;
    target.fGetTheVerificationCode = null;

    // Detaching the listeners removes the views' references to the activity through the click
    // handlers.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
