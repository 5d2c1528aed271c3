/*
 * Binds the seven views of CheckMoreActivity, including the RecyclerView and the
 * SmartRefreshLayout, by id into its package-visible fields. The root is the window's decor view
 * or a given view. unbind nulls every field, and a second call throws.
 */
package com.evdeto.decemberone2019.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeto.decemberone2019.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CheckMoreActivity_ViewBinding implements Unbinder {
  private CheckMoreActivity target;

  @UiThread
  public CheckMoreActivity_ViewBinding(CheckMoreActivity target) {
    // The decor view is only searchable after setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckMoreActivity_ViewBinding(CheckMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the found view is not the stated
    // class, so a layout missing any of these seven views fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sRl = Utils.findRequiredViewAsType(source, R.id.s_rl, "field 'sRl'", RelativeLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'freshLayout'", SmartRefreshLayout.class);
    target.timeOut = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'timeOut'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.dataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'dataNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckMoreActivity target = this.target;
    // The target is cleared on the first unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sRl = null;
    target.recycle = null;
    target.freshLayout = null;
    target.timeOut = null;
    target.progressBar = null;
    target.dataNull = null;
  }
}
