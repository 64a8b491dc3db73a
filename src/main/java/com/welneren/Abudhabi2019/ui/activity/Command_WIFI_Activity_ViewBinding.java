/*
 * ButterKnife binding that fills the five @BindView fields of Command_WIFI_Activity from a root
 * view and clears them again on unbind. findRequiredViewAsType throws if an id is missing or has
 * the wrong type, and its message names the field.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welneren.Abudhabi2019.R;

public class Command_WIFI_Activity_ViewBinding<T extends Command_WIFI_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Command_WIFI_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.wifi_name_et = Utils.findRequiredViewAsType(source, R.id.wifi_name_et, "field 'wifi_name_et'", EditText.class);
    target.wifi_password_et = Utils.findRequiredViewAsType(source, R.id.wifi_password_et, "field 'wifi_password_et'", EditText.class);
    target.wifi_search_Iv = Utils.findRequiredViewAsType(source, R.id.wifi_search_Iv, "field 'wifi_search_Iv'", ImageView.class);
    target.wifi_hide_Iv = Utils.findRequiredViewAsType(source, R.id.wifi_hide_Iv, "field 'wifi_hide_Iv'", ImageView.class);
    target.wifiListLv = Utils.findRequiredViewAsType(source, R.id.wifi_list_lv, "field 'wifiListLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wifi_name_et = null;
    target.wifi_password_et = null;
    target.wifi_search_Iv = null;
    target.wifi_hide_Iv = null;
    target.wifiListLv = null;

    // Dropping the reference makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
