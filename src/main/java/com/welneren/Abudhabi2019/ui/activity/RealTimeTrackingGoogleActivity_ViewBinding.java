/*
 * Connects a RealTimeTrackingGoogleActivity to its layout through ButterKnife. Twelve fields are
 * bound, with a MapWrapperLayout in map_relative_layout where the other binding has a map view.
 * Six views get a click listener that forwards to target.onViewClicked, and unbind clears both the
 * fields and the listeners. A view that is both a field and clickable is looked up once and then
 * passed through castView, which checks its type for the field. Missing ids and wrong types throw
 * an exception naming the field.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.view.MapWrapperLayout;

/**
 * Binds RealTimeTrackingGoogleActivity's fields and its six clickable views.
 */
public class RealTimeTrackingGoogleActivity_ViewBinding<T extends RealTimeTrackingGoogleActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which checks it to refuse being run twice.
   */
  protected T target;

  /**
   * Kept only so unbind can take off the listener of each clickable view.
   */
  private View popRlView;

  private View fabView;

  private View locationIvView;

  private View navigationIvView;

  private View historyLlView;

  private View fenceLlView;

  @UiThread
  public RealTimeTrackingGoogleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws when the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.pop_rl, "field 'pop_rl' and method 'onViewClicked'");
    target.pop_rl = Utils.castView(view, R.id.pop_rl, "field 'pop_rl'", RelativeLayout.class);
    popRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fence and history buttons are bound without a listener; the clicks belong to fence_ll
    // and history_ll.
    target.fab_fence_btn = Utils.findRequiredViewAsType(source, R.id.fab_fence_btn, "field 'fab_fence_btn'", ImageView.class);
    target.fab_history_btn = Utils.findRequiredViewAsType(source, R.id.fab_history_btn, "field 'fab_history_btn'", ImageView.class);
    // MapWrapperLayout comes from this app's view package and is bound only as a field.
    target.map_relative_layout = Utils.findRequiredViewAsType(source, R.id.map_relative_layout, "field 'map_relative_layout'", MapWrapperLayout.class);
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onViewClicked'");
    target.locationIv = Utils.castView(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // electricity_iv and signal_iv are fields only here, with no click listener, unlike in the
    // other tracking binding.
    target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", ImageView.class);
    target.signalIv = Utils.findRequiredViewAsType(source, R.id.signal_iv, "field 'signalIv'", ImageView.class);
    target.satellite_iv = Utils.findRequiredViewAsType(source, R.id.satellite_iv, "field 'satellite_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigationIv' and method 'onViewClicked'");
    target.navigationIv = Utils.castView(view, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    navigationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.maptypeSatelliteIv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptypeSatelliteIv'", CheckBox.class);
    target.locationTypeIv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'locationTypeIv'", CheckBox.class);
    // history_ll and fence_ll are click-only, so there is no castView step.
    view = Utils.findRequiredView(source, R.id.history_ll, "method 'onViewClicked'");
    historyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fence_ll, "method 'onViewClicked'");
    fenceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onViewClicked, passing the view that was clicked.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than failing on the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are set to null so they no longer point at the layout.
    target.pop_rl = null;
    target.fab = null;
    target.fab_fence_btn = null;
    target.fab_history_btn = null;
    target.map_relative_layout = null;
    target.locationIv = null;
    target.electricityIv = null;
    target.signalIv = null;
    target.satellite_iv = null;
    target.navigationIv = null;
    target.maptypeSatelliteIv = null;
    target.locationTypeIv = null;

    // Removing each listener drops its reference to target before the view field is cleared.
    popRlView.setOnClickListener(null);
    popRlView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    navigationIvView.setOnClickListener(null);
    navigationIvView = null;
    historyLlView.setOnClickListener(null);
    historyLlView = null;
    fenceLlView.setOnClickListener(null);
    fenceLlView = null;

    // Setting this last makes any later unbind call throw at the check above.
    this.target = null;
  }
}
