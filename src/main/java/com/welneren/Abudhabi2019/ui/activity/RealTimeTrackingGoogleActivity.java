/*
 * Shows one tracked device on a Google map, with its status icons, an info window and an optional
 * layer for the phone's own position. The path starts in init, which builds the tracking request
 * from the stored user and device ids, and in initData, which asks the map fragment for the map.
 * onMapReady stores the map, configures it and sends the first tracking request. showData takes
 * the first device of the reply, gets an avatar bitmap, draws the marker through addMarkersToMap
 * and updates the icons through setView. The info window asks for an address, and showAddressData
 * writes the reply into it; RealTimeRefresh bus events send the tracking request again.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

import com.allen.library.CircleImageView;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.RealTimeTrackingService;
import com.welneren.Abudhabi2019.adapter.AppAdapter;
import com.welneren.Abudhabi2019.event.RealTimeRefresh;
import com.welneren.Abudhabi2019.model.AddressModel;
import com.welneren.Abudhabi2019.model.AddressRequestModel;
import com.welneren.Abudhabi2019.model.AppInfo;
import com.welneren.Abudhabi2019.model.PersonTrackingModel;
import com.welneren.Abudhabi2019.model.PersonTrackingRequestModel;
import com.welneren.Abudhabi2019.present.RealTimeTrackingGooglePresent;
import com.welneren.Abudhabi2019.utils.AppUtils;
import com.welneren.Abudhabi2019.utils.CaseData;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.welneren.Abudhabi2019.utils.NavigationUtil;
import com.welneren.Abudhabi2019.utils.ToolsClass;
import com.welneren.Abudhabi2019.view.MapWrapperLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import rx.functions.Action1;

public class RealTimeTrackingGoogleActivity extends XActivity<RealTimeTrackingGooglePresent> implements
        OnMapReadyCallback,
        GoogleMap.InfoWindowAdapter,
        GoogleMap.OnInfoWindowClickListener {
    private int pitchAngle = 0;
    /**
     * Zoom to reuse when moving the camera; -1 means no camera-idle event has been seen yet, so
     * moveToPoint falls back to zoom 17.
     */
    private float zoomlevel = -1;
    private SharedPref sp;
    private List<AppInfo> appInfos;
    private AppAdapter appAdapter;
    private AddressRequestModel addressRequestModel;
    /**
     * Location provider picked in initMapParam; it can stay null, and then setMyLocationEnabled
     * registers no updates and reads no last known location.
     */
    private String provider;
    /**
     * The same listener instance is registered in setMyLocationEnabled and removed in onPause, so
     * it must not be replaced between those calls.
     */
    private MyLocationListener myLocationListenner;
    private LocationManager locationManager;
    /**
     * Built once in init and reused for every tracking request, including the ones sent by
     * RealTimeRefresh events.
     */
    private PersonTrackingRequestModel personTrackingRequestModel;
    //控制浮动菜单的展开
    private boolean isMenuOpen;
    private AnimatorSet fenceButtonAnimator, historyButtonAnimator;
    /**
     * First item of the latest tracking reply; it stays null until showData runs, and setView,
     * render, addMarkersToMap and the navigation click all read it.
     */
    private PersonTrackingModel.ItemsBean deviceModel;
    private GoogleMap googleMap;
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * infoWindow is inflated once and refilled by render each time the map asks for it;
     * carLocationView is inflated again on every marker redraw.
     */
    private View infoWindow, carLocationView;
    /**
     * The marker currently on the map; every googleMap.clear() removes it, so each clear is
     * followed by a new addMarker.
     */
    private Marker marker;
    /**
     * Phone position from the last known location or from MyLocationListener; it stays null until
     * one of them has produced a fix.
     */
    private LatLng myLocationLatLng;
    private LatLng carLatLng;
    private Intent service;
    /**
     * Avatar drawn inside the marker; showData sets it before each addMarkersToMap call from
     * there, and the onMapLoaded path reuses the last value.
     */
    private Bitmap bitmap;
    /**
     * Kept so the marker can be put back after googleMap.clear() when the location checkbox is
     * unchecked.
     */
    private MarkerOptions markerOption;
    private WindowManager.LayoutParams params;
    private Window window;
    private DeviceListUtil deviceListUtil;
    private SupportMapFragment mapFragment;
    @BindView(R.id.pop_rl)
    RelativeLayout pop_rl;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.fab_fence_btn)
    ImageView fab_fence_btn;
    @BindView(R.id.fab_history_btn)
    ImageView fab_history_btn;
    @BindView(R.id.map_relative_layout)
    MapWrapperLayout map_relative_layout;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;
    @BindView(R.id.signal_iv)
    ImageView signalIv;
    @BindView(R.id.satellite_iv)
    ImageView satellite_iv;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    /**
     * Not bound by ButterKnife: render assigns it from infoWindow, so it only points at a view
     * after the info window has been shown once.
     */
    private TextView car_address_tv;
    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptypeSatelliteIv;
    @BindView(R.id.location_type_iv)
    CheckBox locationTypeIv;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        appInfos = AppUtils.scanInstallApp(getApplicationContext()
                .getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        addressRequestModel = new AddressRequestModel();
        personTrackingRequestModel = new PersonTrackingRequestModel();
        // Both ids default to -1 when SharedPref holds no value.
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);

        service = new Intent(context, RealTimeTrackingService.class);

        // Asks for both location permissions up front without acting on the answer here;
        // setMyLocationEnabled checks the permission again before it touches location.
        getRxPermissions().request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {

                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        // getMapAsync delivers the map to onMapReady on the main thread; nothing here may use
        // googleMap before that.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored and configured before the first tracking request, because the reply is
        // drawn onto googleMap by showData.
        this.googleMap = googleMap;
        initMapParam();
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initView() {
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
    }

    @Override
    protected void initListener() {
        // Bound to the activity's lifecycle, so the subscription ends when it is destroyed.
        BusProvider.getBus().toObservable(RealTimeRefresh.class).compose(this.<RealTimeRefresh>bindToLifecycle()).subscribe(new Action1<RealTimeRefresh>() {
            @Override
            public void call(RealTimeRefresh realTimeRefresh) {
                // Map calls must run on the main thread, so the handler posts its work there
                // whatever thread the event arrived on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh refetches the device only while the my-location layer is off,
                        // that is while the location checkbox is unchecked.
                        if (!googleMap.isMyLocationEnabled()) {
                            getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                        } else if (provider != null) {
                        }
                    }
                });
            }
        });
        maptypeSatelliteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // If the box is toggled before onMapReady, googleMap is still null and the
                // resulting exception is only printed.
                try {
                    if (isChecked) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        locationTypeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setMyLocationEnabled runs first so a last known location can fill
                // myLocationLatLng before the camera moves; on the permission-request path that
                // happens later, and moveToPoint ignores a null point.
                if (isChecked) {
                    setMyLocationEnabled(true);
                    moveToPoint(myLocationLatLng);
                } else {
                    // The camera goes back to the device before the my-location layer is turned
                    // off.
                    moveToPoint(carLatLng);
                    setMyLocationEnabled(false);
                    // Replaces the device marker instead of adding a second one.
                    if (markerOption != null) {
                        googleMap.clear();
                        marker = googleMap.addMarker(markerOption);
                    }
                }
            }
        });
    }

    private void initMapParam() {
        if (googleMap != null) {
            myLocationListenner = new MyLocationListener();
            // Initial zoom 17; the camera-idle listener below then records it in zoomlevel.
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(17);
            googleMap.animateCamera(zoom);

            // Get LocationManager object from System Service LOCATION_SERVICE
            locationManager = ( LocationManager ) getSystemService(Context.LOCATION_SERVICE);
            // Create a criteria object to retrieve provider
            Criteria criteria =new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // getBestProvider only returns enabled providers and may return null; the checks below
            // override it, preferring the network provider, then GPS, and keep its result only
            // when neither is enabled.
            provider = locationManager.getBestProvider(criteria, true);

            if (locationManager != null &&  locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)){
                provider = LocationManager.NETWORK_PROVIDER;
            }else if (locationManager != null &&  locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
                provider = LocationManager.GPS_PROVIDER;
            }
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setInfoWindowAdapter(this);
            googleMap.setOnInfoWindowClickListener(this);
            // Recording the zoom after every camera move lets moveToPoint keep the zoom the user
            // chose instead of jumping back to 17.
            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    zoomlevel = googleMap.getCameraPosition().zoom;
                }
            });

            // If the tracking reply arrived before the map finished loading, the icons and marker
            // are drawn again once it has loaded.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (deviceModel != null) {
                        setView();
                        addMarkersToMap();
                    }

                }
            });
        }
    }
    /**
     * Needs fine-location permission; with a provider it registers myLocationListenner for updates
     * at most every 3000 ms or 1 m and seeds myLocationLatLng from the last known fix.
     */
    private void setMyLocationEnabled(final boolean enabled) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(enabled);
            if (provider != null) {
                locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListenner);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null){
                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        } else {
            // Without permission the system is asked first; a grant repeats the same steps, and a
            // refusal only shows a toast.
            getRxPermissions().request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        if (ContextCompat.checkSelfPermission(RealTimeTrackingGoogleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            googleMap.setMyLocationEnabled(enabled);
                            if (provider != null) {

                                locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListenner);
                                Location location = locationManager.getLastKnownLocation(provider);
                                if (location != null){
                                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                }
                            }
                        }
                    } else {
                        getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
                    }
                }
            });
        }
    }

    /**
     * Applies the same network-then-GPS preference as initMapParam; when neither provider is
     * enabled it shows a toast and opens the system location settings with request code 0.
     */
    protected void openGPSSettings() {
        if (locationManager != null &&  locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)){
            provider = LocationManager.NETWORK_PROVIDER;
        }else if (locationManager != null &&  locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
            provider = LocationManager.GPS_PROVIDER;
        }else{
            getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent,0);
        }
    }

    /**
     * All three status icons are hidden, then only those whose codes appear in DeviceParams are
     * shown: for "202,201" the signal and battery icons appear and the satellite icon stays
     * hidden. Each entry goes through Integer.valueOf, so a non-numeric entry throws
     * NumberFormatException.
     */
    private void setView() {
        electricityIv.setVisibility(View.GONE);
        signalIv.setVisibility(View.GONE);
        satellite_iv.setVisibility(View.GONE);
        if (!"".equals(deviceModel.DeviceParams)) {
            String[] split = deviceModel.DeviceParams.split(",");
            int max = 0;
            // At most the first three entries are read; for "204,201,202,203" the 203 is never
            // reached.
            if (split.length > 3) {
                max = 3;
            } else {
                max = split.length;
            }
            for (int i = 0; i < max; i++) {

                switch (Integer.valueOf(split[i])) {

                    case 201:
                        electricityIv.setVisibility(View.VISIBLE);

                        break;

                    case 202:
                        signalIv.setVisibility(View.VISIBLE);

                        break;

                    case 203:
                        satellite_iv.setVisibility(View.VISIBLE);

                        break;
                }
            }
        } else {
            electricityIv.setVisibility(View.GONE);
            signalIv.setVisibility(View.GONE);
            satellite_iv.setVisibility(View.GONE);
        }

        //电池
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

        //信号
        int signal = deviceModel.Signal;

        // Signal 0 uses image 0 and each band of 20 picks the next image, so 45 gives
        // main_signal_3; values outside 0 to 100 leave the previous image.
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

        //卫星
        int satellite = deviceModel.Satellite;
        // Satellite bands are uneven: 0 to 20, 21 to 40, 41 to 70 and 71 to 100, so 50 gives
        // main_satellite_2; values outside 0 to 100 leave the previous image.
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
     * Clears the map, renders location_mark_view with the avatar into a bitmap and adds it as the
     * device marker. The background is elder_location_big for Status 1 or 2 and the offline image
     * for any other status.
     */
    private void addMarkersToMap() {
        googleMap.clear();
        double latitude = deviceModel.Latitude;
        double longitude = deviceModel.Longitude;
        carLatLng = new LatLng(latitude, longitude);
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        RelativeLayout location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        CircleImageView location_image = carLocationView.findViewById(R.id.location_image);
        location_image.setImageBitmap(bitmap);
        int IconId = (deviceModel.Status == 1 || deviceModel.Status == 2) ? R.mipmap.elder_location_big : R
                .mipmap.device_location_offline_bg;
        location_image_RelativeLayout.setBackgroundResource(IconId);
        Bitmap bm = ToolsClass.getBitmapFromView(carLocationView);
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bm))
                .position(carLatLng)
                .draggable(true);
        marker = googleMap.addMarker(markerOption);
        // Showing the info window makes the map call getInfoWindow, which runs render and may send
        // an address request.
        marker.showInfoWindow();
        moveToPoint(carLatLng);
    }

    /**
     * A null point is ignored. moveCamera jumps without animation, using zoom 17 until a
     * camera-idle event has set zoomlevel; after the user zooms to 12, later moves keep 12.
     */
    private void moveToPoint(LatLng ll) {
        if (ll != null) {
            if (zoomlevel == -1) {
                CameraPosition cameraPosition = new
                        CameraPosition.Builder()
                        .target(ll)
                        .zoom(17)
                        .build();
                googleMap.moveCamera(CameraUpdateFactory.
                        newCameraPosition(cameraPosition));
            } else {
                CameraPosition cameraPosition = new
                        CameraPosition.Builder()
                        .target(ll)
                        .zoom(zoomlevel)
                        .build();
                googleMap.moveCamera(CameraUpdateFactory.
                        newCameraPosition(cameraPosition));
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking_google;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public RealTimeTrackingGooglePresent newP() {
        return new RealTimeTrackingGooglePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is stopped both here and in onPause, and started again in each onResume.
        stopService(service);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the tracking service starts and command "0039" is sent through a
        // DeviceListUtil built with false; the location button sends the same command with true.
        startService(service);
        deviceListUtil = new DeviceListUtil(context, false);
        deviceListUtil.sendCommand("0039", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        stopService(service);
        // Location updates are removed when either permission is held; the empty catch also
        // absorbs the case where locationManager was never set because the map never became ready.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            try {
                locationManager.removeUpdates(myLocationListenner);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state to the map fragment.
        mapFragment.onSaveInstanceState(outState);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }

    /**
     * Fills the window from deviceModel: the nickname, or the serial number when the nickname is
     * empty; a location-type string from CaseData; and the converted device time. It compares
     * OLat/OLng, not the marker's Latitude/Longitude, with the last requested position, so redraws
     * at an unchanged position send no new request.
     */
    private void render(Marker marker, View infoWindow) {
        TextView car_name_tv = infoWindow.findViewById(R.id.car_name_tv);
        TextView car_type_tv = infoWindow.findViewById(R.id.car_type_tv);
        TextView car_date_tv = infoWindow.findViewById(R.id.car_date_tv);
        car_address_tv = infoWindow.findViewById(R.id.car_address_tv);
        if (TextUtils.isEmpty(deviceModel.NickName)) {
            car_name_tv.setText(deviceModel.SerialNumber);
        } else {
            car_name_tv.setText(deviceModel.NickName);
        }

        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.PositionType)));

        car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));

        // Only a position not looked up yet sends an address request; the reply lands in
        // car_address_tv through showAddressData.
        if (addressRequestModel.Lat != deviceModel.OLat || addressRequestModel.Lng != deviceModel.OLng) {
            addressRequestModel.Lat = deviceModel.OLat;
            addressRequestModel.Lng = deviceModel.OLng;
            getP().address(sp.getString("Access_Token", ""), addressRequestModel);
        }
    }

    /**
     * Writes the address into the view that the last render bound, so it relies on render having
     * run at least once.
     */
    public void showAddressData(AddressModel results) {
        car_address_tv.setText(results.Address);
        // The map draws the window as it was when shown: showing it again draws the address.
        if (marker != null && marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    public void showError(NetError error) {

    }

    /**
     * Stores the first device and draws its marker. An empty Avatar uses the bundled default icon
     * and draws at once; otherwise Glide loads the image and the marker is drawn in
     * onResourceReady, so a failed load leaves the previous marker in place. setView runs right
     * away in both cases.
     */
    public void showData(PersonTrackingModel personTrackingModel) {
        // Only the first item is used; a reply without items (no device) changes nothing.
        if (personTrackingModel.Items == null || personTrackingModel.Items.isEmpty()) {
            return;
        }
        deviceModel = personTrackingModel.Items.get(0);
        if (deviceModel.Avatar.isEmpty()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            Glide.with(context)
                    .load(deviceModel.Avatar)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                glideAnimation) {
                            bitmap = resource;
                            addMarkersToMap();
                        }
                    });
        }
        setView();
    }

    /**
     * History and fence open other screens and close the menu; pop_rl and fab toggle it;
     * location_iv sends command "0039"; navigation_iv passes the device coordinates to
     * NavigationUtil.startNaviGoogle.
     */
    @OnClick({R.id.history_ll, R.id.pop_rl, R.id.fab, R.id.location_iv, R.id.navigation_iv, R.id.fence_ll})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.history_ll:
                Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                hideFABMenu();
                break;
            case R.id.pop_rl:
                // The window dim is 0 while the menu is open and 0.5 while it is closed.
                isMenuOpen = !isMenuOpen;
                pop_rl.setVisibility(isMenuOpen ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isMenuOpen)
                    params.dimAmount = 0.0f;
                else
                    params.dimAmount = 0.5f;
                window.setAttributes(params);
                // Only a tap on pop_rl that opens the menu starts the button animations.
                if (isMenuOpen) {
                    fenceButtonAnimator.setTarget(fab_fence_btn);
                    fenceButtonAnimator.start();
                    historyButtonAnimator.setTarget(fab_history_btn);
                    historyButtonAnimator.start();
                }
                break;
            case R.id.fab:
                // The same toggle as pop_rl, without the button animations.
                isMenuOpen = !isMenuOpen;
                pop_rl.setVisibility(isMenuOpen ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isMenuOpen)
                    params.dimAmount = 0.0f;
                else
                    params.dimAmount = 0.5f;
                window.setAttributes(params);
                break;
            case R.id.location_iv:
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.navigation_iv:
                NavigationUtil.startNaviGoogle(context, deviceModel.Latitude, deviceModel.Longitude);
                break;
            case R.id.fence_ll:
                Router.newIntent(context).to(FenceListActivity.class).launch();
                hideFABMenu();
                break;
        }
    }

    /**
     * Only stores the newest fix in myLocationLatLng; the camera moves to it only when the
     * location checkbox is checked again.
     */
    public class MyLocationListener implements LocationListener
    {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }else{
                Log.i("mylocation","location null");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Called after leaving for the history or fence list so the menu is closed when the user comes
     * back; the window dim stays as the last toggle set it.
     */
    private void hideFABMenu() {
        //隐藏弹出菜单
        pop_rl.setVisibility(View.GONE);
        // Resetting isMenuOpen makes the next fab or pop_rl tap open the menu again.
        isMenuOpen = false;
    }
}
