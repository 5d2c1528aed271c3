/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes clicks on the
 * get-code and register buttons to onViewClicked. The constructor looks up each view by id; Utils
 * fails the bind when an id is missing or the view has the wrong type. It keeps both clickable
 * views so unbind can detach their listeners. unbind clears the fields and listeners and works
 * only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View getKeyView;

  private View registerAndLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.putPhone = Utils.findRequiredViewAsType(source, R.id.put_phone, "field 'putPhone'", EditText.class);
    target.putKey = Utils.findRequiredViewAsType(source, R.id.put_key, "field 'putKey'", EditText.class);
    // get_key is both a bound field and a click target, so it is looked up once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.get_key, "field 'getKey' and method 'onViewClicked'");
    target.getKey = Utils.castView(view, R.id.get_key, "field 'getKey'", TextView.class);
    getKeyView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.putPw = Utils.findRequiredViewAsType(source, R.id.put_pw, "field 'putPw'", EditText.class);
    // register_and_login is bound only for its click handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.register_and_login, "method 'onViewClicked'");
    registerAndLoginView = view;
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
    RegisterActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.putPhone = null;
    target.putKey = null;
    target.getKey = null;
    target.putPw = null;

    getKeyView.setOnClickListener(null);
    getKeyView = null;
    registerAndLoginView.setOnClickListener(null);
    registerAndLoginView = null;
  }
}
