/*
 * Attaches MainActivity's bound fields and click handlers: the constructor looks up each view
 * under a root, fails if one is missing, and installs a debouncing listener per button; unbind
 * reverses that once. Each button view is kept in its own field solely so unbind can detach its
 * listener.
 */
package com.evdeto.decemberone2019.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.view.ViewSearch;

/**
 * Binds search and drawerLayout, and wires clicks on rb_one, rb_two, rb_three, user_content and the
 * drawer's user_login and user_set to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target makes a second unbind throw.
   */
  private MainActivity target;

  private View rbOneView;

  private View rbTwoView;

  private View rbThreeView;

  private View userContentView;

  private View userLoginView;

  private View userSetView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity, its window decor view is the root, so views in both the drawer and
    // the main content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts to the given class, so a layout view of another type fails
    // here rather than later.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ViewSearch.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_one, "method 'onViewClicked'");
    rbOneView = view;
    // All six listeners call the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_two, "method 'onViewClicked'");
    rbTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_three, "method 'onViewClicked'");
    rbThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_content, "method 'onViewClicked'");
    userContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_login, "method 'onViewClicked'");
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_set, "method 'onViewClicked'");
    userSetView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any later call.
    this.target = null;

    // Nulling these fields means the activity no longer holds the bound views.
    target.search = null;
    target.drawerLayout = null;

    // Each listener holds the activity as its target, so removing it breaks the link from view to
    // activity.
    rbOneView.setOnClickListener(null);
    rbOneView = null;
    rbTwoView.setOnClickListener(null);
    rbTwoView = null;
    rbThreeView.setOnClickListener(null);
    rbThreeView = null;
    userContentView.setOnClickListener(null);
    userContentView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    userSetView.setOnClickListener(null);
    userSetView = null;
  }
}
