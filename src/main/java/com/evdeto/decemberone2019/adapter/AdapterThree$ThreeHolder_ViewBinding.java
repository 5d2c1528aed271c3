/*
 * Fills the three TextView fields of AdapterThree.ThreeHolder from the item view by id and clears
 * them again on unbind; findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.evdeto.decemberone2019.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeto.decemberone2019.R;

public class AdapterThree$ThreeHolder_ViewBinding implements Unbinder {
  private AdapterThree.ThreeHolder target;

  @UiThread
  public AdapterThree$ThreeHolder_ViewBinding(AdapterThree.ThreeHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterThree.ThreeHolder target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.type = null;
  }
}
