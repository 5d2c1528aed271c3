/*
 * Connects LoginActivity's two EditText fields and three buttons: the constructor looks up each
 * required view under the given root and routes every button click to onViewClicked, and unbind
 * releases those references once. ButterKnife.bind(this) in LoginActivity reaches this class by
 * its name.
 */
package com.evdeto.decemberone2019.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeto.decemberone2019.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * The three button views are kept only so unbind can remove their listeners.
   */
  private View registerAndLoginView;

  private View forgetView;

  private View goRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.putPhone = Utils.findRequiredViewAsType(source, R.id.put_phone, "field 'putPhone'", EditText.class);
    target.putPw = Utils.findRequiredViewAsType(source, R.id.put_pw, "field 'putPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_and_login, "method 'onViewClicked'");
    registerAndLoginView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_forget, "method 'onViewClicked'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_go_register, "method 'onViewClicked'");
    goRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.putPhone = null;
    target.putPw = null;

    // Removing the listeners drops their references to the target activity.
    registerAndLoginView.setOnClickListener(null);
    registerAndLoginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    goRegisterView.setOnClickListener(null);
    goRegisterView = null;
  }
}
