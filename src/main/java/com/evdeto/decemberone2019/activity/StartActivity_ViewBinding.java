/*
 * Butter Knife binding for StartActivity. The constructor finds the start_tiem TextView under the
 * given root view and stores it in the activity's startTiem field. unbind clears that field and
 * the target, so a second unbind throws.
 */
package com.evdeto.decemberone2019.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeto.decemberone2019.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // With no root view given, this binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.startTiem = Utils.findRequiredViewAsType(source, R.id.start_tiem, "field 'startTiem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTiem = null;
  }
}
