/*
 * Connects a FamilyFragment to its layout: the constructor finds three views in the source view by
 * id and stores them in the fragment's fields, and unbind sets those fields and the held target
 * back to null. unbind works once; a second call finds target already null and throws
 * IllegalStateException.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welneren.Abudhabi2019.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * Binds and clears the views of a FamilyFragment.
 */
public class FamilyFragment_ViewBinding<T extends FamilyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FamilyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // class, so a layout lacking any of these three ids cannot bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.springView = null;
    target.progressActivity = null;

    this.target = null;
  }
}
