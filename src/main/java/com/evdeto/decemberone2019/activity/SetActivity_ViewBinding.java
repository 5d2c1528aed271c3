/*
 * Connects SetActivity's annotated fields to its layout views and routes clicks on a_save, s_head,
 * s_put_sex and s_sex to onViewClicked. Each click target is kept in a field of its own so unbind
 * can remove its listener; s_sex has no activity field and is held only for that purpose. unbind
 * nulls the five view fields and the four listeners, and a second call throws because target is
 * already null. The one-argument constructor searches the window's decor view, so the layout must
 * be set before binding.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View aSaveView;

  private View sHeadView;

  private View sPutSexView;

  private View sSexView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView, then
    // castView checks its type. A missing id or wrong type fails at bind time.
    view = Utils.findRequiredView(source, R.id.a_save, "field 'aSave' and method 'onViewClicked'");
    target.aSave = Utils.castView(view, R.id.a_save, "field 'aSave'", TextView.class);
    aSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_head, "field 'sHead' and method 'onViewClicked'");
    target.sHead = Utils.castView(view, R.id.s_head, "field 'sHead'", RoundedImageView.class);
    sHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lPutNick = Utils.findRequiredViewAsType(source, R.id.l_put_nick, "field 'lPutNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.s_put_sex, "field 'sPutSex' and method 'onViewClicked'");
    target.sPutSex = Utils.castView(view, R.id.s_put_sex, "field 'sPutSex'", TextView.class);
    sPutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lPutIntroduce = Utils.findRequiredViewAsType(source, R.id.l_put_introduce, "field 'lPutIntroduce'", EditText.class);
    // s_sex carries only a click listener; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.s_sex, "method 'onViewClicked'");
    sSexView = view;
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
    SetActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSave = null;
    target.sHead = null;
    target.lPutNick = null;
    target.sPutSex = null;
    target.lPutIntroduce = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    aSaveView.setOnClickListener(null);
    aSaveView = null;
    sHeadView.setOnClickListener(null);
    sHeadView = null;
    sPutSexView.setOnClickListener(null);
    sPutSexView = null;
    sSexView.setOnClickListener(null);
    sSexView = null;
  }
}
