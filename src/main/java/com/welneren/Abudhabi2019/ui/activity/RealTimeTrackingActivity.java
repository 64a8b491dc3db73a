/*
 * Shows one tracked device's position and status on an AMap map and keeps it current. init builds
 * the tracking request from the user and device ids kept in SharedPref. initData creates the map,
 * wires its listeners, prepares a phone location client, then sends the first tracking request
 * through the presenter. showData takes a tracking reply, gets an avatar bitmap and redraws the
 * single device marker and the status icons; opening the marker's info window renders it and asks
 * for an address, which showAddressData writes into that window. onResume and onPause start and
 * stop a tracking service, and bus refresh events re-request tracking data.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.RealTimeTrackingService;
import com.welneren.Abudhabi2019.adapter.AppAdapter;
import com.welneren.Abudhabi2019.event.RealTimeRefresh;
import com.welneren.Abudhabi2019.model.AddressModel;
import com.welneren.Abudhabi2019.model.AddressRequestModel;
import com.welneren.Abudhabi2019.model.AppInfo;
import com.welneren.Abudhabi2019.model.PersonTrackingModel;
import com.welneren.Abudhabi2019.model.PersonTrackingRequestModel;
import com.welneren.Abudhabi2019.present.RealTimeTrackingPresent;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.welneren.Abudhabi2019.utils.AppUtils;
import com.welneren.Abudhabi2019.utils.CaseData;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.welneren.Abudhabi2019.utils.NavigationUtil;
import com.welneren.Abudhabi2019.utils.ToolsClass;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the map's info window adapter and click listener, so every marker's info window is the
 * one infoWindow view filled by render; info window clicks do nothing.
 */
public class RealTimeTrackingActivity extends XActivity<RealTimeTrackingPresent> implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptypeSatelliteIv;
    @BindView(R.id.location_type_iv)
    CheckBox locationTypeIv;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.pop_rl)
    RelativeLayout pop_rl;
    @BindView(R.id.fab_fence_btn)
    ImageView fab_fence_btn;
    @BindView(R.id.fab_history_btn)
    ImageView fab_history_btn;
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;
    @BindView(R.id.signal_iv)
    ImageView signalIv;
    @BindView(R.id.satellite_iv)
    ImageView satellite_iv;

    /**
     * Obtained once in initMapParam; it stays null until initData has run, and the bus and
     * checkbox listeners use it unguarded.
     */
    private AMap aMap;
    private MarkerOptions markerOption;
    /**
     * Zoom reused by moveToPoint; it starts at 17 and takes the camera's zoom after each camera
     * move, so redrawing the marker keeps the user's zoom instead of resetting it.
     */
    private float zoomlevel = 17;
    /**
     * Never changed, so moveToPoint always gives a flat view.
     */
    private int pitchAngle = 0;
    /**
     * carLatLng is set from the device coordinates in addMarkersToMap; myLocationLatLng is set on
     * each successful phone fix and is null until the first one, which the navigation fallback
     * checks.
     */
    private LatLng carLatLng,myLocationLatLng;
    private DeviceListUtil deviceListUtil;
    /**
     * First item of the latest tracking reply; null until showData accepts a non-empty reply, and
     * setView, render and navigation read it.
     */
    private PersonTrackingModel.ItemsBean deviceModel;
    /**
     * The only device marker on the map; each addMarkersToMap clears the map and replaces it.
     */
    private Marker marker;
    private AddressRequestModel addressRequestModel;
    /**
     * Captured from infoWindow in render, so a later address reply can be written into it; null
     * until the info window has been rendered once.
     */
    private TextView car_address_tv;
    private View carLocationView, infoWindow;
    /**
     * Avatar put into the marker view; it must be set before addMarkersToMap runs, which showData
     * ensures on both of its paths.
     */
    private Bitmap bitmap;
    private SharedPref sp;
    /**
     * Started on the fence and history buttons when the pop_rl click opens the menu.
     */
    private AnimatorSet fenceButtonAnimator;
    private AnimatorSet historyButtonAnimator;
    private Window window;
    private WindowManager.LayoutParams params;
    /**
     * Whether the pop_rl menu is shown; fab and pop_rl toggle it and hideFABMenu forces it false.
     */
    private boolean isMenuOpen;
    /**
     * True after a marker tap and false after a tap on bare map.
     */
    private Boolean showPopupWindow = true;
    /**
     * Started in onResume and stopped in both onPause and onDestroy, so the service runs only
     * while this screen is in the foreground.
     */
    private Intent service;
    private AppAdapter appAdapter;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Installed apps scanned once in init; the same list backs appAdapter, so the dialog's
     * position 'which' indexes it directly.
     */
    private List<AppInfo> appInfos;
    private PersonTrackingRequestModel personTrackingRequestModel;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        addressRequestModel = new AddressRequestModel();
        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        personTrackingRequestModel = new PersonTrackingRequestModel();
        // getInt returns -1 when a key is missing, so an unsaved user or device id is sent as -1.
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);
        // Only built here; starting it is left to onResume.
        service = new Intent(context, RealTimeTrackingService.class);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap is called in initMapParam, hence this order.
        mapView.onCreate(savedInstanceState);
        initMapParam();
        // The stored token falls back to "" when none is saved.
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }

    @Override
    public void initView() {
        // Inflated once and reused; getInfoWindow re-renders it each time it is asked for.
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
    }

    @Override
    protected void initListener() {
        // Bound to the activity's lifecycle, so the subscription ends when it is destroyed.
        BusProvider.getBus().toObservable(RealTimeRefresh.class).compose(this.<RealTimeRefresh>bindToLifecycle()).subscribe(new Action1<RealTimeRefresh>() {
            @Override
            public void call(RealTimeRefresh realTimeRefresh) {
                // Refreshes are skipped while the own-location layer is on, so the redraw from a
                // new reply, which moves the camera to the device, does not run while the user's
                // own position is shown.
                if (!aMap.isMyLocationEnabled()) {
                    getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                }
            }
        });

        maptypeSatelliteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
            }
        });

        locationTypeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                    // Own-location look: gps_point icon, accuracy circle outlined in STROKE_COLOR
                    // at width 5 and filled with FILL_COLOR.
                    MyLocationStyle myLocationStyle = new MyLocationStyle();
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.gps_point));
                    myLocationStyle.strokeColor(STROKE_COLOR);
                    myLocationStyle.strokeWidth(5);
                    myLocationStyle.radiusFillColor(FILL_COLOR);
                    aMap.setMyLocationStyle(myLocationStyle);
                } else {
                    // Before the layer is hidden, the camera goes back to the device, but only
                    // once device data has arrived.
                    if (deviceModel != null) {
                        moveToPoint(carLatLng);
                    }
                    aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                }
            }
        });

    }

    private void initMapParam() {
        // The null check applies the map settings only on the first call; initMapParam is called
        // once, from initData.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setCompassEnabled(true);
            aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
        // Creates and configures the location client; updates start only in onResume.
        initLocation();
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // the device data may not have arrived yet
                if (deviceModel == null) {
                    return;
                }
                setView();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, and the info window is opened explicitly
                // instead.
                showPopupWindow = true;
                marker.showInfoWindow();
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                showPopupWindow = false;
                if (marker != null) {
                    marker.hideInfoWindow();
                }
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reads the final zoom after a pan or pinch so later camera moves keep it.
                zoomlevel = aMap.getCameraPosition().zoom;

            }
        });

    }

    /**
     * Only a fix with error code 0 replaces myLocationLatLng; a failed fix is logged and the last
     * good position stays.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    XLog.d("定位成功");
                } else {
                    //定位失败
                    Log.i("location", location.getErrorCode() + "  错误信息" + location.getErrorInfo());
                }
            }
        }
    };

    //初始化定位相关参数
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(context);
        //获取默认定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);

    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy fixes every 5000 ms with a 30000 ms network timeout, address
        // lookup, Wi-Fi scanning and cached fixes on; GPS is not preferred and sensors are off.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(5000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // A static setter, so the protocol applies to every location client in the process, not
        // only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * The address lands in the info window only if render has already captured car_address_tv;
     * otherwise it is dropped.
     */
    public void showAddressData(AddressModel results) {
        if (car_address_tv != null) {
            car_address_tv.setText(results.Address);
        }

    }

    /**
     * Network errors are ignored and the screen keeps whatever it last showed.
     */
    public void showError(NetError error) {

    }

    public void showData(PersonTrackingModel personTrackingModel) {
        // Only the first item is used. A reply without items (no device) changes nothing.
        if (personTrackingModel.Items == null || personTrackingModel.Items.isEmpty()) {
            return;
        }
        deviceModel = personTrackingModel.Items.get(0);
        // An empty Avatar uses the bundled default image and adds the marker at once; otherwise
        // Glide loads the image asynchronously and the marker is added only when the bitmap is
        // ready.
        if (deviceModel.Avatar.isEmpty()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            Glide.with(context).load(deviceModel.Avatar).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap = resource;
                    addMarkersToMap();
                }
            });
        }
        // Runs without waiting for Glide, so the status icons can update before the marker
        // appears.
        setView();
    }


    /**
     * All three status icons are hidden first, then shown again only for codes found in
     * DeviceParams. For example, "202,201" shows signal and battery and leaves satellite hidden.
     * Only the first three comma-separated entries are read, and each must be a plain integer or
     * Integer.valueOf throws NumberFormatException.
     */
    private void setView() {
        electricityIv.setVisibility(View.GONE);
        signalIv.setVisibility(View.GONE);
        satellite_iv.setVisibility(View.GONE);
        if (!deviceModel.DeviceParams.equals("")) {
            String[] string = deviceModel.DeviceParams.split(",");
            int size;
            if (string.length > 3) {
                size = 3;
            } else {
                size = string.length;
            }
            for (int i = 0; i < size; i++) {
                switch (Integer.valueOf(string[i])) {
                    case 201:
                        electricityIv.setVisibility(View.VISIBLE);
                        break;
                    case 202:
                        signalIv.setVisibility(View.VISIBLE);
                        break;
                    case 203:
                        satellite_iv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } else {
            electricityIv.setVisibility(View.GONE);
            signalIv.setVisibility(View.GONE);
            satellite_iv.setVisibility(View.GONE);
        }
        // Battery 0 and 1 share image 1 and each further 10-point band moves up one image, with 41
        // to 60 sharing image 6. For example, 35 falls in 31 to 40 and gets image 5. A value
        // outside 0 to 100 leaves the previous image.
        int battery = deviceModel.Battery;
        if (battery == 0) {
            electricityIv.setImageResource(R.mipmap.main_electricity_1);
        } else if (battery == 1) {
            electricityIv.setImageResource(R.mipmap.main_electricity_1);
        } else if (battery > 1 && battery <= 10) {
            electricityIv.setImageResource(R.mipmap.main_electricity_2);
        } else if (battery > 10 && battery <= 20) {
            electricityIv.setImageResource(R.mipmap.main_electricity_3);
        } else if (battery > 20 && battery <= 30) {
            electricityIv.setImageResource(R.mipmap.main_electricity_4);
        } else if (battery > 30 && battery <= 40) {
            electricityIv.setImageResource(R.mipmap.main_electricity_5);
        } else if (battery > 40 && battery <= 50) {
            electricityIv.setImageResource(R.mipmap.main_electricity_6);
        } else if (battery > 50 && battery <= 60) {
            electricityIv.setImageResource(R.mipmap.main_electricity_6);
        } else if (battery > 60 && battery <= 70) {
            electricityIv.setImageResource(R.mipmap.main_electricity_7);
        } else if (battery > 70 && battery <= 80) {
            electricityIv.setImageResource(R.mipmap.main_electricity_8);
        } else if (battery > 80 && battery <= 90) {
            electricityIv.setImageResource(R.mipmap.main_electricity_9);
        } else if (battery > 90 && battery <= 100) {
            electricityIv.setImageResource(R.mipmap.main_electricity_10);
        }
        // Signal 0 gets image 0 and each 20-point band up to 100 gets the next image. For example,
        // 55 lies in 41 to 60 and gets image 3. A negative value or one above 100 leaves the image
        // unchanged.
        int signal = deviceModel.Signal;
        if (signal == 0) {
            signalIv.setImageResource(R.mipmap.main_signal_0);
        } else if (signal >= 1 && signal <= 20) {
            signalIv.setImageResource(R.mipmap.main_signal_1);
        } else if (signal > 20 && signal <= 40) {
            signalIv.setImageResource(R.mipmap.main_signal_2);
        } else if (signal > 40 && signal <= 60) {
            signalIv.setImageResource(R.mipmap.main_signal_3);
        } else if (signal > 60 && signal <= 80) {
            signalIv.setImageResource(R.mipmap.main_signal_4);
        } else if (signal > 80 && signal <= 100) {
            signalIv.setImageResource(R.mipmap.main_signal_5);
        }
        // Uneven bands: 0 to 20, 21 to 40, 41 to 70 and 71 to 100 map to images 0 to 3. For
        // example, 45 gets image 2, and values outside 0 to 100 change nothing.
        int satellite = deviceModel.Satellite;
        if (satellite >= 0 && satellite <= 20) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_0);
        } else if (satellite > 20 && satellite <= 40) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_1);
        } else if (satellite > 40 && satellite <= 70) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_2);
        } else if (satellite > 70 && satellite <= 100) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_3);
        }
    }

    /**
     * Builds the marker from a freshly inflated layout holding the avatar in a circle, over a
     * background chosen by device status.
     */
    private void addMarkersToMap() {
        double latitude = deviceModel.Latitude;
        double longitude = deviceModel.Longitude;
        carLatLng = new LatLng(latitude, longitude);
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        RelativeLayout location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        CircleImageView location_image = carLocationView.findViewById(R.id.location_image);
        location_image.setImageBitmap(bitmap);
        int IconId;
        // Status 1 or 2 picks elder_location_big; any other status picks the offline background.
        if (deviceModel.Status == 1 || deviceModel.Status == 2) {
            IconId = R.mipmap.elder_location_big;
        } else {
            IconId = R.mipmap.device_location_offline_bg;
        }
        location_image_RelativeLayout.setBackgroundResource(IconId);
        // The marker icon is made from the inflated view. The marker is draggable, but nothing
        // listens for drags.
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(carLocationView)).position(carLatLng).draggable(true);
        try {
            // Clearing first leaves only one device marker on the map; an exception from clear is
            // swallowed so the new marker is still added.
            aMap.clear();
        } catch (Exception e) {
        }
        marker = aMap.addMarker(markerOption);
        // Opening the info window makes the map call getInfoWindow and so render, which sends a
        // new address request on every redraw.
        marker.showInfoWindow();
        moveToPoint(carLatLng);
    }

    /**
     * Semi-opaque blue outline and a nearly transparent fill for the own-location accuracy circle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    private void moveToPoint(LatLng ll) {
        // Jumps without animation, keeping the current zoom with pitch 0 and bearing 0.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, zoomlevel, pitchAngle, 0f)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public RealTimeTrackingPresent newP() {
        return new RealTimeTrackingPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public void onDestroy() {
        // Releases the map view, stops the tracking service and stops and destroys the location
        // client, then clears both fields.
        super.onDestroy();
        mapView.onDestroy();
        stopService(service);
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reapplies the location option and restarts updates, starts
        // the service and sends command "0039" with the flag false.
        mapView.onResume();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        startService(service);
        // Same command as the location_iv button, which passes true instead.
        deviceListUtil = new DeviceListUtil(context, false);
        deviceListUtil.sendCommand("0039", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates are not stopped here; they keep running until onDestroy.
        stopService(service);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved map state comes back through the bundle that initData passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The whole window is supplied here, which is why getInfoContents returns null.
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the info window from deviceModel and asks for the address of OLat and OLng, which are
     * not the Latitude and Longitude used for the marker.
     */
    private void render(Marker marker, View infoWindow) {
        TextView car_name_tv = infoWindow.findViewById(R.id.car_name_tv);
        TextView car_type_tv = infoWindow.findViewById(R.id.car_type_tv);
        TextView car_date_tv = infoWindow.findViewById(R.id.car_date_tv);
        car_address_tv = infoWindow.findViewById(R.id.car_address_tv);
        // The serial number is shown when no nickname is set.
        if (deviceModel.NickName.isEmpty()) {
            car_name_tv.setText(deviceModel.SerialNumber);
        } else {
            car_name_tv.setText(deviceModel.NickName);
        }
        // CaseData turns PositionType into a string resource id, which is then resolved to text.
        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.PositionType)));
        // An empty time leaves the text from the previous render in place.
        if (!deviceModel.DeviceUtcTime.isEmpty()) {
            car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));
        }
        addressRequestModel.Lat = deviceModel.OLat;
        addressRequestModel.Lng = deviceModel.OLng;
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
    }


    @OnClick({R.id.fence_ll, R.id.history_ll, R.id.electricity_iv, R.id.signal_iv, R.id.navigation_iv, R.id.fab, R.id.pop_rl, R.id.location_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // 悬浮按钮
                isMenuOpen = !isMenuOpen;
                // Opening the menu sets the window dim to 0 and closing it sets 0.5, through the
                // window's layout attributes.
                pop_rl.setVisibility(!isMenuOpen ? View.GONE : View.VISIBLE);
                window = getWindow();
                params = window.getAttributes();
                if (isMenuOpen) {
                    params.dimAmount = 0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);
                break;
            case R.id.pop_rl:
                // 悬浮布局
                isMenuOpen = !isMenuOpen;
                pop_rl.setVisibility(!isMenuOpen ? View.GONE : View.VISIBLE);
                window = getWindow();
                params = window.getAttributes();
                if (isMenuOpen) {
                    params.dimAmount = 0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);
                if (isMenuOpen) {
                    fenceButtonAnimator.setTarget(fab_fence_btn);
                    fenceButtonAnimator.start();
                    historyButtonAnimator.setTarget(fab_history_btn);
                    historyButtonAnimator.start();
                }
                break;
            case R.id.fence_ll:
                // 跳转围栏页面
                Router.newIntent(context).to(FenceListActivity.class).launch();
                // hideFABMenu resets isMenuOpen so the next fab tap reopens the menu. It leaves the
                // window dim as it is.
                hideFABMenu();
                break;
            case R.id.history_ll:
                //跳转历史轨迹回放页面
                if (sp.getInt("MapType", HomeFragment.MAP_GaoDe) == HomeFragment.MAP_GaoDe) {
                    Router.newIntent(context).to(HistoryActivity.class).launch();
                } else {
                    Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                }
                hideFABMenu();
                break;
            case R.id.location_iv:
                //设备定位
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.navigation_iv:
                //导航
                if (NavigationUtil.isPackageInstalled(context,"com.autonavi.minimap")||NavigationUtil.isPackageInstalled(context,"com.baidu.BaiduMap") || NavigationUtil.isPackageInstalled(context,"com.tencent.map"))  {
                    new MaterialDialog.Builder(context)
                            .adapter(appAdapter, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                    AppInfo appInfo = appInfos.get(which);
                                    if (appInfo.getAppName().equals(getString(R.string.DeviceLocationVC_IosAMaps))) {
                                        NavigationUtil.goToGaode(context, deviceModel.Latitude, deviceModel.Longitude);
                                    } else if (appInfo.getAppName().equals(getString(R.string.DeviceLocationVC_BaiduMaps))) {
                                        NavigationUtil.startBaiDu(context, deviceModel.Latitude, deviceModel.Longitude);
                                    } else if (appInfo.getAppName().equals(getString(R.string.DeviceLocationVC_TencentMaps))) {
                                        NavigationUtil.startTengXun(context, deviceModel.Latitude, deviceModel.Longitude);
                                    }
                                }
                            })
                            .show();
                }else {
                    // Without those apps, a web navigation page opens in the browser from the
                    // phone's last fix to the device, both given as longitude then latitude;
                    // without a fix a toast is shown instead.
                    if (myLocationLatLng != null){
                        XLog.d(myLocationLatLng.longitude+","+ myLocationLatLng.latitude);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://uri.amap.com/navigation?from=" + myLocationLatLng.longitude + "," + myLocationLatLng.latitude + "&to=" + deviceModel.Longitude + "," + deviceModel.Latitude + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0"));
                    startActivity(intent);
                    }else {
                        ToastUtils.showShort(R.string.LocationVC_NO);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void hideFABMenu() {
        // Hides the menu and resets the flag so the next fab tap reopens it; the window dim is
        // left as it is.
        pop_rl.setVisibility(View.GONE);
        isMenuOpen = false;
    }
}
