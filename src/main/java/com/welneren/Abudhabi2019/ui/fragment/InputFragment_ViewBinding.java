/*
 * Binds and releases the views InputFragment uses: the constructor looks up the code field and
 * bind button in the inflated view and stores them on the fragment, and unbind sets them back to
 * null.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.welneren.Abudhabi2019.R;

public class InputFragment_ViewBinding<T extends InputFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InputFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type, so a layout change fails at bind time.
    target.cordEdt = Utils.findRequiredViewAsType(source, R.id.cord_edt, "field 'cordEdt'", EditText.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cordEdt = null;
    target.bindBtn = null;

    this.target = null;
  }
}
