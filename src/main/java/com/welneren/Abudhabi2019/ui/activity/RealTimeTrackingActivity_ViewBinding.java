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
 * Binds RealTimeTrackingActivity's fields by name and its click method by the eight numbers of its
 * @OnClick, which res/values/public.xml gives to views of the layout.
 */
public class RealTimeTrackingActivity_ViewBinding<T extends RealTimeTrackingActivity> implements Unbinder {
  protected T target;

  private View view2131296753;

  private View view2131296794;

  private View view2131296710;

  private View view2131297112;

  private View view2131296955;

  private View view2131296742;

  private View view2131296996;

  private View view2131296906;

  @UiThread
  public RealTimeTrackingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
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
    view = Utils.findRequiredView(source, 2131296753, "method 'onViewClicked'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296794, "method 'onViewClicked'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296710, "method 'onViewClicked'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297112, "method 'onViewClicked'");
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296955, "method 'onViewClicked'");
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296742, "method 'onViewClicked'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296996, "method 'onViewClicked'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296906, "method 'onViewClicked'");
    view2131296906 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;

    this.target = null;
  }
}
