/*
 * Binds MapViewFragment's title_right_tv text view and sends its clicks to onViewClicked. The
 * found view is also kept in titleRightTvView, so unbind can still reach it to remove the listener
 * after the target's field has been set to null.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welneren.Abudhabi2019.R;

/**
 * Binds MapViewFragment's title_right_tv field and its click method.
 */
public class MapViewFragment_ViewBinding<T extends MapViewFragment> implements Unbinder {
  protected T target;

  private View titleRightTvView;

  @UiThread
  public MapViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'onViewClicked'");
    target.title_right_tv = Utils.castView(view, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
    titleRightTvView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts has run on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_right_tv = null;

    // Removing the listener lets go of the anonymous class, which captures target, so the view no
    // longer refers to the fragment.
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;

    this.target = null;
  }
}
