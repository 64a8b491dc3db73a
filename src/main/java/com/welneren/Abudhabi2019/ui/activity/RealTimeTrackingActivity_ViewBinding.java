/*
 * Connects a RealTimeTrackingActivity to its layout through ButterKnife. The constructor looks up
 * twelve views by id into the activity's fields and gives eight views a click listener that
 * forwards to target.onViewClicked; unbind undoes both. Each lookup throws, naming the field or
 * method, when the id is missing or the view is of the wrong type. fence_ll and history_ll are
 * click-only. The other six clickable views are fetched a second time for their listener, apart
 * from their field.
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

import com.amap.api.maps.MapView;
import com.welneren.Abudhabi2019.R;

/**
 * Binds RealTimeTrackingActivity's fields and the eight views of its @OnClick.
 */
public class RealTimeTrackingActivity_ViewBinding<T extends RealTimeTrackingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses null here to refuse a second call.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the click listeners it set.
   */
  private View fenceLlView;

  private View historyLlView;

  private View electricityIvView;

  private View signalIvView;

  private View navigationIvView;

  private View fabView;

  private View popRlView;

  private View locationIvView;

  @UiThread
  public RealTimeTrackingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The com.amap MapView; it is only bound here, with no listener.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // The two map options are CheckBoxes, so the activity can read their checked state.
    target.maptypeSatelliteIv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptypeSatelliteIv'", CheckBox.class);
    target.locationTypeIv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'locationTypeIv'", CheckBox.class);
    target.navigationIv = Utils.findRequiredViewAsType(source, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'locationIv'", ImageView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
    target.pop_rl = Utils.findRequiredViewAsType(source, R.id.pop_rl, "field 'pop_rl'", RelativeLayout.class);
    target.fab_fence_btn = Utils.findRequiredViewAsType(source, R.id.fab_fence_btn, "field 'fab_fence_btn'", ImageView.class);
    target.fab_history_btn = Utils.findRequiredViewAsType(source, R.id.fab_history_btn, "field 'fab_history_btn'", ImageView.class);
    target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", ImageView.class);
    target.signalIv = Utils.findRequiredViewAsType(source, R.id.signal_iv, "field 'signalIv'", ImageView.class);
    target.satellite_iv = Utils.findRequiredViewAsType(source, R.id.satellite_iv, "field 'satellite_iv'", ImageView.class);
    // fence_ll and history_ll get a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.fence_ll, "method 'onViewClicked'");
    fenceLlView = view;
    // The debouncing listener ignores further clicks until the current one's frame has passed, so
    // a double tap gives a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onViewClicked, passing the clicked view as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_ll, "method 'onViewClicked'");
    historyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same electricity_iv view already stored in electricityIv, looked up again for its
    // listener.
    view = Utils.findRequiredView(source, R.id.electricity_iv, "method 'onViewClicked'");
    electricityIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signal_iv, "method 'onViewClicked'");
    signalIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "method 'onViewClicked'");
    navigationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_rl, "method 'onViewClicked'");
    popRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onViewClicked'");
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding views after unbind.
    target.mapView = null;
    target.maptypeSatelliteIv = null;
    target.locationTypeIv = null;
    target.navigationIv = null;
    target.locationIv = null;
    target.fab = null;
    target.pop_rl = null;
    target.fab_fence_btn = null;
    target.fab_history_btn = null;
    target.electricityIv = null;
    target.signalIv = null;
    target.satellite_iv = null;

    // Each listener holds target, so it is removed before the view field is dropped.
    fenceLlView.setOnClickListener(null);
    fenceLlView = null;
    historyLlView.setOnClickListener(null);
    historyLlView = null;
    electricityIvView.setOnClickListener(null);
    electricityIvView = null;
    signalIvView.setOnClickListener(null);
    signalIvView = null;
    navigationIvView.setOnClickListener(null);
    navigationIvView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    popRlView.setOnClickListener(null);
    popRlView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;

    this.target = null;
  }
}
