/*
 * Shows the currently selected tracker device on one screen: a map with its position, a header
 * with avatar, name, online state and battery, rows of health readings, and buttons for location,
 * calling, chat, more commands and trunk activation. getData reads the "MapType" preference, shows
 * the AMap or Google MapView to match, and starts a device-list load through DeviceListUtil. Its
 * listener takes the entry at deviceListUtil.getPosition(), restyles the views, draws the marker
 * and fires address and health requests through the presenter, whose replies are rendered by the
 * public show* methods. Shared preferences hold the token, device Id, Sim and cached avatar and
 * name used across these steps. getData runs again on every resume and every TimedRefresh event.
 * Both MapViews receive the fragment's lifecycle calls, and DeviceListService runs from onResume
 * until onPause or onDestroy.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.DeviceListService;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.event.TimedRefresh;
import com.welneren.Abudhabi2019.model.AddressModel;
import com.welneren.Abudhabi2019.model.AddressRequestModel;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.model.GoogleAddressModel;
import com.welneren.Abudhabi2019.model.HealthInfoModle;
import com.welneren.Abudhabi2019.model.HealthInfoRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.TrunkModel;
import com.welneren.Abudhabi2019.present.HomeFragmentPresent;
import com.welneren.Abudhabi2019.ui.activity.CommandGridViewActivity;
import com.welneren.Abudhabi2019.ui.activity.CommandListActivity;
import com.welneren.Abudhabi2019.ui.activity.DeviceInfoActivity;
import com.welneren.Abudhabi2019.ui.activity.DeviceListActivity;
import com.welneren.Abudhabi2019.ui.activity.HealthBloodPressureActivity;
import com.welneren.Abudhabi2019.ui.activity.HealthHearRateActivity;
import com.welneren.Abudhabi2019.ui.activity.HealthSleepActivity;
import com.welneren.Abudhabi2019.ui.activity.HealthStepActivity;
import com.welneren.Abudhabi2019.ui.activity.HomeChatActivity;
import com.welneren.Abudhabi2019.ui.activity.HomeChatExpressionActivity;
import com.welneren.Abudhabi2019.ui.activity.RealTimeTrackingActivity;
import com.welneren.Abudhabi2019.ui.activity.RealTimeTrackingGoogleActivity;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.welneren.Abudhabi2019.utils.ToolsClass;
import com.welneren.Abudhabi2019.view.ProgressView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Implements SpringView's pull-to-refresh callbacks and Google's OnMapReadyCallback; the presenter
 * created by newP is reached through getP() for the address, health and trunk-activation requests.
 */
public class HomeFragment extends XFragment<HomeFragmentPresent> implements SpringView.OnFreshListener, OnMapReadyCallback {

    private static final String TAG = "HomeFragment";

    /**
     * Values of the "MapType" preference read in getData; MAP_GaoDe is also used when the key is
     * missing.
     */
    public final static int MAP_GaoDe = 0;
    public final static int MAP_Google = 1;
    /**
     * 地图视图
     */
    @BindView(R.id.mapView)
    TextureMapView gaodeMapView;
    @BindView(R.id.googleMapView)
    MapView googleMapView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.more_list)

    ImageView moreList;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;
    @BindView(R.id.electricity_tv)
    AppCompatTextView electricityTv;
    @BindView(R.id.trunk_activation_btn)
    Button trunk_activation_btn;
    @BindView(R.id.location_stv)
    SuperTextView locationStv;
    @BindView(R.id.step_stv)
    SuperTextView stepStv;
    @BindView(R.id.bloodpressure_stv)
    SuperTextView bloodpressureStv;
    @BindView(R.id.heartrate_stv)
    SuperTextView heartrateStv;
    @BindView(R.id.sleep_stv)
    SuperTextView sleepStv;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.location_iv)
    ImageView location_iv;
    @BindView(R.id.call_iv)
    ImageView call_iv;
    @BindView(R.id.chat_iv)
    ImageView chat_iv;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    @BindView(R.id.location_ll)
    LinearLayout locationLl;
    @BindView(R.id.call_ll)
    LinearLayout callLl;
    @BindView(R.id.chat_ll)
    LinearLayout chatLl;
    @BindView(R.id.more_ll)
    LinearLayout moreLl;

    @BindView(R.id.status_iv)
    ImageView status_iv;

    @BindView(R.id.container)
    ConstraintLayout container;
    /**
     * Holds the health rows; setData hides it for every DeviceType 4 device.
     */
    @BindView(R.id.container_sub)
    ConstraintLayout container_sub;

    /**
     * Activation panel, shown by setData only for a DeviceType 4 device whose IsActivation is 0.
     */
    @BindView(R.id.trunk_rl)
    LinearLayout trunk_rl;

    private SharedPref sp;

    /**
     * Intent for DeviceListService; it is only built in init, started in onResume and stopped in
     * onPause and onDestroy.
     */
    private Intent service;

    /**
     * Request objects created once in init and reused; their fields are overwritten just before
     * each presenter request.
     */
    private TrunkModel trunkModel;
    private AddressRequestModel addressRequestModel;
    private HealthInfoRequestModel healthInfoRequestModel;
    /**
     * Number of showError calls so far; the full error page appears only once it reaches 3.
     */
    private int network_error;

    /**
     * 加载中对话框
     */
    private ProgressView progressView;

    /**
     * Loads the device list and keeps the index of the selected device, read through
     * getPosition().
     */
    private DeviceListUtil deviceListUtil;

    /**
     * Key of the nested Bundle holding Google MapView state, written in onSaveInstanceState and
     * read back in initGoogleMap.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    /**
     * Marker view; the marker methods inflate a fresh copy each time so the icon background can
     * follow the device type.
     */
    private View carLocationView;
    private RelativeLayout location_image_relativeLayout;

    /**
     * Set from preferences at the start of getData; it holds MAP_GaoDe, the int default 0, until
     * the first call.
     */
    private int mapType;
    /**
     * Created once in initGaoDeMap, while googleMap stays null until onMapReady assigns it.
     */
    private AMap aMap;
    GoogleMap googleMap;

    /**
     * Receives each loaded device list and drives every view from the entry at
     * deviceListUtil.getPosition(), so the list must contain that index.
     */
    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> itemsBeans) {
            progressActivity.showContent();
            springView.onFinishFreshAndLoad();
            // setData reads mapType and sends the address and health requests; the marker for the
            // same device is drawn afterwards on whichever map mapType selects.
            changeIconType(itemsBeans.get(deviceListUtil.getPosition()));
            updateHealthView(itemsBeans.get(deviceListUtil.getPosition()));

            setData(itemsBeans.get(deviceListUtil.getPosition()));

            if (mapType == MAP_GaoDe) {
                addMarkersToMap(itemsBeans.get(deviceListUtil.getPosition()));
            } else {
                addMarkersToGoogleMap(itemsBeans.get(deviceListUtil.getPosition()));
            }
        }
    };

    /**
     * Reverse-geocodes one result with the platform Geocoder in the default locale. Any failure,
     * such as an IOException from the lookup or an empty result list where get(0) throws
     * IndexOutOfBoundsException, lands in the catch and returns the HealthVC_NoAddress string
     * instead.
     */
    public static String getAddress(Context context, double lat, double lng) {
        String AddressString;

        // 创建一个Geocoder对象来解码
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        Log.i("位置", "Locale=" + Locale.getDefault());

        try {
            List<Address> lstAddress = gc.getFromLocation(lat, lng, 1);
            Log.i(
                    "位置",
                    "得到位置当前"
                            + lstAddress
                            + "'\n经度："
                            + lstAddress.get(0).getLongitude()
                            + "\n纬度："
                            + lstAddress.get(0).getLatitude()
                            + "\n纬度："
                            + "国家："
                            + lstAddress.get(0).getCountryName()
                            + "\n城市："
                            + lstAddress.get(0).getLocality() + "\n名称："
                            + lstAddress.get(0).getAddressLine(1)
                            + "\n街道："
                            + lstAddress.get(0).getAddressLine(0));
            AddressString = lstAddress.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
            AddressString = context.getString(R.string.HealthVC_NoAddress);
        }

        return AddressString;
    }

    /**
     * Toggles both map views together. False pauses and hides them; true resumes them but leaves
     * visibility to getData. The flag also decides in initData whether the maps are created and
     * data is loaded at all.
     */
    public void setLoadMap(boolean isLoadMap) {
        this.isLoadMap = isLoadMap;
        if (isLoadMap) {
            gaodeMapView.onResume();
            googleMapView.onResume();
        } else {
            gaodeMapView.onPause();
            googleMapView.onPause();
            gaodeMapView.setVisibility(View.GONE);
            googleMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        // Builds the helpers and the reusable request models; the service intent is only created
        // here and started later in onResume.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context, progressActivity, true);
        addressRequestModel = new AddressRequestModel();
        healthInfoRequestModel = new HealthInfoRequestModel();
        trunkModel = new TrunkModel();
        service = new Intent(context, DeviceListService.class);
    }

    @Override
    public void initView() {
        // A pull-down on the SpringView calls onRefresh, and the DefaultHeader is what shows
        // during that pull.
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        // Initial inflate; addMarkersToMap and addMarkersToGoogleMap replace both fields with a
        // fresh inflate on each draw.
        carLocationView = View.inflate(context, R.layout.location_mark_view, null);
        location_image_relativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        XLog.e("isLoadMap=" + isLoadMap);
        // Both maps are created here regardless of mapType, so a changed preference only swaps
        // which MapView is visible.
        if (isLoadMap) {
            initGaoDeMap(savedInstanceState);
            initGoogleMap(savedInstanceState);
            getData();
        }
    }

    public void getData() {
        // The map type is read again on every call, so a changed preference takes effect on the
        // next refresh.
        mapType = sp.getInt("MapType", MAP_GaoDe);

        // getData is also called from the TimedRefresh subscription, so the visibility swap is
        // posted to the top activity's UI thread; with no top activity the swap is skipped but the
        // list still loads.
        if (ActivityUtils.getTopActivity() != null) {
            ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (mapType) {
                        case MAP_GaoDe://高德地图
                            if (gaodeMapView != null) {
                                gaodeMapView.setVisibility(View.VISIBLE);
                                googleMapView.setVisibility(View.GONE);
                            }
                            break;
                        case MAP_Google://谷歌地图
                            if (googleMapView != null) {
                                gaodeMapView.setVisibility(View.GONE);
                                googleMapView.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:

                            break;
                    }
                }
            });
        }
        // Starts a list load and registers the listener; the result arrives in
        // onDeviceListListener.
        deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
    }

    @Override
    public void initListener() {
        // Bound to the view's lifecycle, so the subscription ends when the view is destroyed.
        BusProvider.getBus()
                .toObservable(TimedRefresh.class)
                .compose(this.<TimedRefresh>bindToLifecycle())
                .subscribe(new Action1<TimedRefresh>() {
                    @Override
                    public void call(TimedRefresh timedRefresh) {
                        getData();
                    }
                });
    }

    /**
     * Picks the icon set for the action buttons and health rows. DeviceType 2 uses the elder_*
     * icons with an unread voice icon when NewVoiceCount is above 0; every other type uses the
     * children_* icons with the same unread rule.
     */
    private void changeIconType(DeviceListModel.ItemsBean deviceMode) {
        Log.i(TAG, "deviceType=" + deviceMode.DeviceType);

        // An empty HomeFx leaves the chat row as it was; otherwise the row is shown only when the
        // string contains "102".
        if (!deviceMode.HomeFx.equals("")) {
            if (deviceMode.HomeFx.contains("102")) {
                chatLl.setVisibility(View.VISIBLE);
            } else {
                chatLl.setVisibility(View.GONE);
            }
        }

        if (deviceMode.DeviceType == 2) {
            location_iv.setImageResource(R.mipmap.elder_location);
            call_iv.setImageResource(R.mipmap.elder_phone);
            if (deviceMode.NewVoiceCount > 0) {
                chat_iv.setImageResource(R.mipmap.elder_voice_unread);
            } else {
                chat_iv.setImageResource(R.mipmap.elder_voice);
            }
            more_iv.setImageResource(R.mipmap.elder_more);

            locationStv.setLeftIcon(R.mipmap.elder_location_small);
            stepStv.setLeftIcon(R.mipmap.elder_stepcount);
            heartrateStv.setLeftIcon(R.mipmap.elder_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.elder_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.elder_sleep);
        } else {
            location_iv.setImageResource(R.mipmap.children_main_location);
            call_iv.setImageResource(R.mipmap.children_main_phone);
            // Set first and then replaced just below by the read or unread choice.
            chat_iv.setImageResource(R.mipmap.children_main_chat);
            if (deviceMode.NewVoiceCount > 0) {
                chat_iv.setImageResource(R.mipmap.children_main_chat_unread);
            } else {
                chat_iv.setImageResource(R.mipmap.children_main_chat);
            }
            more_iv.setImageResource(R.mipmap.children_main_more);

            locationStv.setLeftIcon(R.mipmap.location_samll);
            stepStv.setLeftIcon(R.mipmap.children_step);
            heartrateStv.setLeftIcon(R.mipmap.children_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.children_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.children_sleep);
        }
    }

    /**
     * Fills the header and status views from one device, then issues the address and health
     * requests for it. The name falls back to SerialNumber when NickName is null or empty.
     */
    private void setData(DeviceListModel.ItemsBean deviceMode) {
        Glide.with(context).load(deviceMode.Avatar).error(R.mipmap.head_default_icon).into(headerImg);
        if (!TextUtils.isEmpty(deviceMode.NickName)) {
            nameTv.setText(deviceMode.NickName);
        } else {
            nameTv.setText(deviceMode.SerialNumber);
        }

        //设备状态
        if (deviceMode.Status == 1 || deviceMode.Status == 2) {
            // Status 1 or 2 shows the online icon and the battery icon; any other value hides the
            // battery icon, though the percentage text below is still set.
            status_iv.setImageResource(R.mipmap.online);
            electricityIv.setVisibility(View.VISIBLE);
        } else {
            status_iv.setImageResource(R.mipmap.offline);
            electricityIv.setVisibility(View.INVISIBLE);
        }

        // The icon rounds up to the next tenth: 35 falls in (30, 40] and shows electricity40, 1
        // has its own icon and 0 shows electricity0. Values below 0 or above 100 leave the
        // previous icon in place.
        int Battery = deviceMode.Battery;

        electricityTv.setText(Battery + "%");
        if (Battery == 0) {
            electricityIv.setImageResource(R.mipmap.electricity0);
        } else if (Battery == 1) {
            electricityIv.setImageResource(R.mipmap.electricity1);
        } else if (Battery > 1 && Battery <= 10) {
            electricityIv.setImageResource(R.mipmap.electricity10);
        } else if (Battery > 10 && Battery <= 20) {
            electricityIv.setImageResource(R.mipmap.electricity20);
        } else if (Battery > 20 && Battery <= 30) {
            electricityIv.setImageResource(R.mipmap.electricity30);
        } else if (Battery > 30 && Battery <= 40) {
            electricityIv.setImageResource(R.mipmap.electricity40);
        } else if (Battery > 40 && Battery <= 50) {
            electricityIv.setImageResource(R.mipmap.electricity50);
        } else if (Battery > 50 && Battery <= 60) {
            electricityIv.setImageResource(R.mipmap.electricity60);
        } else if (Battery > 60 && Battery <= 70) {
            electricityIv.setImageResource(R.mipmap.electricity70);
        } else if (Battery > 70 && Battery <= 80) {
            electricityIv.setImageResource(R.mipmap.electricity80);
        } else if (Battery > 80 && Battery <= 90) {
            electricityIv.setImageResource(R.mipmap.electricity90);
        } else if (Battery > 90 && Battery <= 100) {
            electricityIv.setImageResource(R.mipmap.electricity100);
        }

        // For DeviceType 4, an inactivated device shows the activation panel and an activated one
        // hides both the panel and the health rows; every other type shows only the health rows.
        if (deviceMode.DeviceType == 4 && deviceMode.IsActivation == 0) {
            trunk_rl.setVisibility(View.VISIBLE);
            container_sub.setVisibility(View.GONE);
        } else if (deviceMode.DeviceType == 4 && deviceMode.IsActivation == 1) {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.GONE);
        } else {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.VISIBLE);
        }

        // A non-empty DeviceUtcTime is formatted by ToolsClass.getStringToCal for the top line of
        // the location row; an empty one clears that line.
        if (!deviceMode.DeviceUtcTime.isEmpty()) {
            locationStv.setLeftTopString(ToolsClass.getStringToCal(deviceMode.DeviceUtcTime));
        } else {
            locationStv.setLeftTopString("");
        }

        //获取地址信息
        addressRequestModel.Lat = deviceMode.OLat;
        // The address lookup uses OLat and OLng, while the map markers use Latitude and Longitude
        // from the same device.
        addressRequestModel.Lng = deviceMode.OLng;

        if (mapType == MAP_GaoDe) {//高德地图
            getP().address(sp.getString("Access_Token", ""), addressRequestModel);
        } else {//谷歌地图
            getP().address(sp.getString("Access_Token", ""), addressRequestModel);
        }

        // DeviceId comes from the stored "Id" preference rather than from deviceMode, and is -1
        // when the key is missing.
        healthInfoRequestModel.DeviceId = sp.getInt("Id", -1);
        getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
    }

    //更新健康的UI,以便于隐藏和显示相应的view
    public void updateHealthView(DeviceListModel.ItemsBean deviceMode) {
        // Each health row is visible only when its HealthConfig flag is true; HealthConfig must be
        // non-null or the first log line throws.
        Log.i(TAG, "Step=" + deviceMode.HealthConfig.Step);
        Log.i(TAG, "Sleep=" + deviceMode.HealthConfig.Sleep);
        Log.i(TAG, "HeartRate=" + deviceMode.HealthConfig.HeartRate);
        Log.i(TAG, "BloodPressure=" + deviceMode.HealthConfig.BloodPressure);


        if (deviceMode.HealthConfig.Step) {
            stepStv.setVisibility(View.VISIBLE);
        } else {
            stepStv.setVisibility(View.GONE);
        }

        if (deviceMode.HealthConfig.Sleep) {
            sleepStv.setVisibility(View.VISIBLE);
        } else {
            sleepStv.setVisibility(View.GONE);
        }


        if (deviceMode.HealthConfig.HeartRate) {
            heartrateStv.setVisibility(View.VISIBLE);
        } else {
            heartrateStv.setVisibility(View.GONE);
        }

        if (deviceMode.HealthConfig.BloodPressure) {
            bloodpressureStv.setVisibility(View.VISIBLE);
        } else {
            bloodpressureStv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化高德地图
     *
     * @param savedInstanceState
     */
    private void initGaoDeMap(Bundle savedInstanceState) {
        // onCreate must run before getMap; the map is set up only while aMap is null, so a second
        // call reuses the existing map and listener.
        gaodeMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = gaodeMapView.getMap();

            aMap.getUiSettings().setAllGesturesEnabled(false);//地图控件禁止使用

            //隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);

            // With all gestures off, a tap anywhere on the map opens the live-tracking screen that
            // matches the current mapType.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (mapType == MAP_GaoDe) {
                        Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                    } else {
                        Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                    }
                }
            });
        }
    }

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeFragmentPresent newP() {
        return new HomeFragmentPresent();
    }

    /**
     * Pull-to-refresh only reloads the list; updating the views and ending the refresh animation
     * rely on the listener that getData registered.
     */
    @Override
    public void onRefresh() {
        deviceListUtil.personDeviceList();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * Stops DeviceListService; any exception is logged rather than thrown.
     */
    public void stopService() {
        try {
            context.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务停止失败");
        }
    }

    /**
     * Starts DeviceListService; any exception is logged rather than thrown.
     */
    public void startService() {
        try {
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务开启失败");
        }
    }

    /**
     * Stops the service and forwards destroy to both MapViews before the base class tears the
     * fragment down.
     */
    @Override
    public void onDestroy() {
        stopService();
        googleMapView.onDestroy();
        gaodeMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Each MapView is resumed in its own try, so a failure in one does not skip the other, the
     * service, or the reload at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            gaodeMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            googleMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startService();

        // Using the current drawable as placeholder keeps the old avatar visible while Glide
        // loads, and dontAnimate avoids a crossfade; the cached "Avatar" and "NickName"
        // preferences are shown until the list reload replaces them.
        Glide.with(context).load(sp.getString("Avatar", "")).dontAnimate().placeholder(headerImg.getDrawable()).error(R.mipmap.head_default_icon).into(headerImg);
        if (!TextUtils.isEmpty(sp.getString("NickName", ""))) {
            nameTv.setText(sp.getString("NickName", ""));
        } else {
            nameTv.setText(sp.getString("SerialNumber", ""));
        }
        getData();
    }

    /**
     * Mirrors onResume: both maps pause and the service stops while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            gaodeMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            googleMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.stopService(service);
    }

    /**
     * AMap writes straight into outState, while the Google MapView gets its own nested Bundle
     * under MAPVIEW_BUNDLE_KEY, reusing one if already present, so initGoogleMap can read it back
     * on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            gaodeMapView.onSaveInstanceState(outState);

            Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
            }
            googleMapView.onSaveInstanceState(mapViewBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Google MapView is passed the low-memory call.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            googleMapView.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for all listed views, dispatched by view id.
     */
    @OnClick({R.id.switch_device_btn, R.id.location_ll, R.id.call_ll, R.id.chat_ll, R.id.more_ll, R.id.step_stv, R.id.sleep_stv, R.id.bloodpressure_stv, R.id.heartrate_stv, R.id.header_img, R.id.location_stv, R.id.trunk_activation_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_device_btn:
                Intent intent = new Intent(context, DeviceListActivity.class);
                // Request code 0 is matched in onActivityResult, which applies the device chosen
                // in the list.
                startActivityForResult(intent, 0);
                break;
            case R.id.location_ll:
                // The location button sends a device command through deviceListUtil instead of
                // opening a screen.
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.call_ll:
                String simStr = sp.getString("Sim", "");
                // A blank or whitespace-only Sim opens a dialog whose confirm button leads to
                // DeviceInfoActivity; otherwise ACTION_DIAL opens the dialer with the number
                // filled in, without placing the call.
                if (simStr.trim().isEmpty()) {
                    new MaterialDialog.Builder(context).content(R.string.HealthVC_NoSIMCard)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                                }
                            })
                            .show();
                } else {
                    Intent serverIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sp.getString("Sim", "")));
                    startActivity(serverIntent);
                }
                break;
            case R.id.chat_ll:
                // RxPermissions emits one Boolean that is true only when all three permissions are
                // granted; on refusal nothing opens.
                getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // WechatType 3 opens the expression chat and 0 the plain chat;
                                    // any other value opens nothing.
                                    final int WeChatType = sp.getInt("WechatType", 0);
                                    if (WeChatType == 3) {
                                        Router.newIntent(context).to(HomeChatExpressionActivity.class).putInt("HomeChatExpressionActivity", 2).launch();
                                    } else if (WeChatType == 0) {
                                        Router.newIntent(context).to(HomeChatActivity.class).putInt("HomeChatActivity", 2).launch();
                                    }
                                }
                            }
                        });
                break;
            case R.id.more_ll:
                if ("137".equals("109")) {
                    Router.newIntent(context).to(CommandListActivity.class).launch();
                } else {
                    Router.newIntent(context).to(CommandGridViewActivity.class).launch();
                }
                break;
            case R.id.step_stv:
                Router.newIntent(context).to(HealthStepActivity.class).launch();
                break;
            case R.id.sleep_stv:
                Router.newIntent(context).to(HealthSleepActivity.class).launch();
                break;
            case R.id.bloodpressure_stv:
                Router.newIntent(context).to(HealthBloodPressureActivity.class).launch();
                break;
            case R.id.heartrate_stv:

                Router.newIntent(context).to(HealthHearRateActivity.class).launch();
                break;
            case R.id.header_img: {
                Intent headerIntent = new Intent(context, DeviceInfoActivity.class);
                headerIntent.putExtra("DeviceInfoFormMark", 101);
                context.startActivity(headerIntent);
            }
            break;
            case R.id.location_stv:
                if (mapType == MAP_GaoDe) {
                    Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                } else {
                    Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                }
                break;
            case R.id.trunk_activation_btn:
                // The progress dialog stays up until showActivationTrunkData reports success or
                // failure, or showError hides it.
                progressView.show(getString(R.string.HealthVC_Trunk_Activating));
                trunkModel.DeviceId = sp.getInt("Id", -1);
                getP().activationTrunk(sp.getString("Access_Token", ""), trunkModel);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the device picked in DeviceListActivity; data is null when the picker returns
     * without a result, and then nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data != null) {
                DeviceListModel.ItemsBean deviceMode = (DeviceListModel.ItemsBean) data.getSerializableExtra("DeviceMode");
                // This dialog is hidden later by showHealInfoData or showError, after the health
                // request that setData sends.
                progressView.show();
                setData(deviceMode);
                changeIconType(deviceMode);
                updateHealthView(deviceMode);

                if (mapType == MAP_GaoDe) {
                    addMarkersToMap(deviceMode);
                } else {
                    addMarkersToGoogleMap(deviceMode);
                }
            }
        }
    }

    /**
     * Every call hides the progress dialog; once the count reaches 3, the content is replaced by
     * the error page, whose button retries only the health request.
     */
    public void showError(NetError error) {
        network_error++;
        progressView.hide();
        if (network_error >= 3) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
                }
            });
        }
    }

    /**
     * Puts the resolved address on the bottom line of the location row.
     */
    public void showAddressData(AddressModel results) {
        locationStv.setLeftBottomString(results.Address);
    }

    /**
     * Uses the first result's formatted_address; an empty result list leaves the previous text in
     * place.
     */
    public void showGoogleAddressData(GoogleAddressModel results) {
        if (results.results.size() != 0) {
            locationStv.setLeftBottomString(results.results.get(0).formatted_address);
        }
    }

    /**
     * Hides the progress dialog and writes the step, heart-rate, blood-pressure and sleep
     * summaries into their rows; for example BloodMax 120 and BloodMin 80 appear as the label
     * followed by ": 120/80".
     */
    public void showHealInfoData(HealthInfoModle healthInfoModle) {
        progressView.hide();

        stepStv.setLeftString(context.getString(R.string.HealthVC_Step) + ": " + healthInfoModle.Step + context.getString(R.string.App_StepUnit)
                + "          " + healthInfoModle.Distance + context.getString(R.string.App_DistanceUnit) + "          " + healthInfoModle.Energy + context.getString(R.string.App_CalUnit));

        String HealthHeartTime;
        if (healthInfoModle.HealthHeartTime.isEmpty()) {
            HealthHeartTime = "";
        } else {
            HealthHeartTime = healthInfoModle.HealthHeartTime;
        }
        heartrateStv.setLeftString(context.getString(R.string.HealthVC_Heatrate) + ": " + healthInfoModle.HeartRate);
        heartrateStv.setLeftTopString(HealthHeartTime);

        String HealthBloodTime;
        if (healthInfoModle.HealthBloodTime.isEmpty()) {
            HealthBloodTime = "";
        } else {
            HealthBloodTime = healthInfoModle.HealthBloodTime;
        }
        bloodpressureStv.setLeftString(context.getString(R.string.HealthVC_BloodPressure) + ": " + healthInfoModle.BloodMax + "/" + healthInfoModle.BloodMin);
        bloodpressureStv.setLeftTopString(HealthBloodTime);

        sleepStv.setLeftString(context.getString(R.string.HealthVC_Sleep) + ": " + healthInfoModle.SleepAll + getString(R.string.App_Hour) + "       " + context.getString(R.string.HealthVC_DeepSleep) + ": " + healthInfoModle.DeepSleep + getString(R.string.App_Hour)
                + "       " + context.getString(R.string.HealthVC_LightSleep) + ": " + healthInfoModle.LightSleep + getString(R.string.App_Hour));
    }

    /**
     * State 0 counts as success and reloads through getData so the new activation state reaches
     * setData; any other state shows the server's message as a failure.
     */
    public void showActivationTrunkData(StateModel results) {
        if (results.State == 0) {
            progressView.success(results.Message);
            getData();
        } else {
            progressView.failed(results.Message);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(DeviceListModel.ItemsBean itemsBean) {
        // Clearing first removes the previous marker and safety circle, so only the current device
        // is drawn.
        aMap.clear();
        double lat = itemsBean.Latitude;
        double lon = itemsBean.Longitude;
        LatLng carLatLng = new LatLng(lat, lon);
        drawAMapCirce(lat, lon);
        int IconId;
        if (itemsBean.DeviceType == 2) {
            IconId = R.mipmap.elder_location_bg_small;
        } else {
            IconId = R.mipmap.location_big;
        }
        // A fresh view is inflated each time, given the background for its device type, and
        // rendered into the marker icon by fromView.
        carLocationView = View.inflate(context, R.layout.location_mark_view, null);
        location_image_relativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(IconId);
        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(carLocationView)).
                position(carLatLng).draggable(true);
        Marker marker = aMap.addMarker(markerOption);
        // Jumps to the device at zoom 17.2 with tilt and bearing 0.
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng, 17.2f, 0, 0)));
        marker.showInfoWindow();
    }

    /**
     * 绘制安全圈
     *
     * @param lat
     * @param lon
     */
    private void drawAMapCirce(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        // The radius is in metres, so the circle marks 100 m around the device; fill and stroke
        // use the same colour so the edge does not stand out.
        CircleOptions options = new CircleOptions().center(latLng).radius(100).fillColor(Color.parseColor("#183A83FB"))
                .strokeColor(Color.parseColor("#183A83FB")).strokeWidth(1);
        aMap.addCircle(options);
    }

    /**
     * 改变可视区域到中心点
     */
    private void changeCamera(CameraUpdate update) {
        // moveCamera applies the update at once, with no animation.
        aMap.moveCamera(update);
    }

    /**
     * 谷歌地图
     */

    private boolean isLoadMap = true;

    /**
     * Restores from the nested Bundle saved by onSaveInstanceState, or starts fresh when there is
     * none; getMapAsync later calls onMapReady with the map.
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        googleMapView.onCreate(mapViewBundle);
        googleMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map here is what lets addMarkersToGoogleMap draw; before this it returns
        // early.
        this.googleMap = googleMap;
        googleMap.getUiSettings().setAllGesturesEnabled(false);//地图控件禁止使用

        //隐藏缩放按钮
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        //隐藏Google Map默认加上的icon
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Same tap behaviour as the AMap listener: open the live-tracking screen for the current
        // mapType.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                if (mapType == MAP_GaoDe) {
                    Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                } else {
                    Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                }
            }
        });


    }

    /**
     * googleMap is assigned only in onMapReady, which getMapAsync calls later. Until then no marker
     * is drawn; the next load of the device list draws it.
     */
    private void addMarkersToGoogleMap(DeviceListModel.ItemsBean itemsBean) {
        if (googleMap == null) {
            return;
        }
        // Removes the previous marker and circle, as on AMap.
        googleMap.clear();

        double lat = itemsBean.Latitude;
        double lon = itemsBean.Longitude;
        com.google.android.gms.maps.model.LatLng carLatLng = new com.google.android.gms.maps.model.LatLng(lat, lon);
        drawGoogleCirce(lat, lon);
        int IconId;
        if (itemsBean.DeviceType == 2) {
            IconId = R.mipmap.elder_location_big;
        } else {
            IconId = R.mipmap.location_big;
        }
        carLocationView = View.inflate(context, R.layout.location_mark_view, null);
        location_image_relativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(IconId);
        // The Google marker icon is built from a Bitmap, so the inflated view is first rendered
        // with ToolsClass.getBitmapFromView.
        Bitmap bm = ToolsClass.getBitmapFromView(carLocationView);
        com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions().icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm)).
                position(carLatLng).draggable(true);
        com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(markerOption);
        // Zoom 16.2 here against 17.2 on AMap; both keep tilt and bearing at 0.
        changeGoogleCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition(carLatLng, 16.2f, 0, 0)));
        marker.showInfoWindow();
    }

    /**
     * 绘制安全圈
     *
     * @param lat
     * @param lon
     */
    private void drawGoogleCirce(double lat, double lon) {
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(lat, lon);

        // Same 100 m circle, colour and stroke as drawAMapCirce, built with Google's option
        // classes; googleMap must be non-null, which only addMarkersToGoogleMap's check ensures.
        com.google.android.gms.maps.model.CircleOptions options = new com.google.android.gms.maps.model.CircleOptions().center(latLng)
                .radius(100).fillColor(Color.parseColor("#183A83FB")).strokeColor(Color.parseColor("#183A83FB"))
                .strokeWidth(1);
        googleMap.addCircle(options);
    }

    /**
     * 改变可视区域到中心点
     */
    private void changeGoogleCamera(com.google.android.gms.maps.CameraUpdate update) {
        // Applies the update at once, mirroring changeCamera for AMap.
        googleMap.moveCamera(update);
    }

}
