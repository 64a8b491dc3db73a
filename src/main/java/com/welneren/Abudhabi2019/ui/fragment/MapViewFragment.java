/*
 * Shows the user's devices as custom markers on a Google map, with one device selected at a time.
 * A device-list callback from DeviceListUtil and the map-loaded callback both call
 * addMarkersToMap, so markers appear whichever of the two arrives last. Each marker's z-index
 * equals its device's position in deviceList, and that index is how info windows find the device
 * name, how the selection is saved back through DeviceListUtil, and how the bounce animation finds
 * the real position. The camera zoom last settled on is remembered so later moves keep it.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.ui.activity.DeviceListActivity;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.welneren.Abudhabi2019.utils.ToolsClass;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

import java.util.ArrayList;
import java.util.List;

public class MapViewFragment extends XFragment implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {
    public static Fragment newIntance() {
        return new MapViewFragment();
    }

    @BindView(R.id.title_right_tv)
    TextView title_right_tv;

    /**
     * Set in init, but not read anywhere in this class.
     */
    private SharedPref globalVariablesp;

    //谷歌地图对象
    private GoogleMap googleMap;
    //创建一个标记（Marker）对象，用来表示在地图上的一个点。
    private Marker marker;
    //缩放级别 (-1 until the camera first goes idle)
    private float zoomlevel = -1;

    /**
     * Set on each info-window click, but not read anywhere in this class.
     */
    private LatLng clickMarkerPositLatlng;
    //获取设备列表信息
    private DeviceListUtil getDeviceListUtil;
    private List<DeviceListModel.ItemsBean> deviceList=new ArrayList<>();
    private List<Marker> markerList=new ArrayList<>();
    //当前选中的设备标记序号
    private int clickMarkerIndex=0;
    /**
     * Holds the last view inflated for a marker icon; each marker gets its own inflated view,
     * turned into a bitmap.
     */
    private View carLocationView;

    @Override
    public void init() {
        super.init();
        globalVariablesp=SharedPref.getInstance(context);
        getDeviceListUtil = new DeviceListUtil(context);
        toolsClass=new ToolsClass();

    }

    private ToolsClass toolsClass;
    @Override
    public void initData(Bundle savedInstanceState) {
        //创建地图
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            FragmentManager fm = this.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            ft.replace(R.id.map, mapFragment).commit();

        }
        //在设置完地图模板后，调用getMapAsync(OnMapReadyCallback)来注册接口。
        mapFragment.getMapAsync(this);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers the callback that delivers the device list; each delivery replaces the
        // markers.
        getDeviceListUtil.personDeviceList().setOnDeviceListListener(deviceListListener);

    }

    DeviceListUtil.OnDeviceListListener deviceListListener =new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> list) {
            // The list is copied into deviceList instead of kept by reference, so the marker
            // indices stay tied to this copy.
            deviceList.clear();
            deviceList.addAll(list);
            // The selected index comes from DeviceListUtil, the same place getInfoWindow saves it,
            // so the selection survives a reload of the list.
            clickMarkerIndex = getDeviceListUtil.getPosition();
            Log.i("123", "设备数量="+list.size()+"   clickMarkerIndex="+clickMarkerIndex);
            addMarkersToMap();


        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_view;
    }


    @Override
    public Object newP() {
        return null;
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before initMapParam, which does nothing while googleMap is null.
        this.googleMap=googleMap;
        initMapParam();


    }

    private void initMapParam() {
        if (googleMap!=null){
            //缩放级别
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(17);
            //这个地方是做动画的缩放移动
            googleMap.animateCamera(zoom);

            //是否显示缩放工具
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            //是否显示指南针
            googleMap.getUiSettings().setCompassEnabled(false);
            //是否显示当前位置按钮
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            //是否显示工具栏
            googleMap.getUiSettings().setMapToolbarEnabled(false);


            //设置自定义信息窗口适配器
            googleMap.setInfoWindowAdapter(this);
            //设置点标记还是信息窗口点击监听器
            googleMap.setOnInfoWindowClickListener(this);
            // Records the zoom each time the camera stops moving, so a later moveToPoint keeps the
            // user's zoom instead of falling back to 17.
            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                /**
                 * 在相机空闲时执行工作
                 */
                @Override
                public void onCameraIdle() {
                    zoomlevel=googleMap.getCameraPosition().zoom;

                }
            });
            //设置地图加载完成后调用的回调接口。
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Markers are added here as well, because a device list that arrived before
                    // the map was ready could not be drawn then.
                    addMarkersToMap();
                }
            });
        }
    }

    //向地图上加入marker点
    private void addMarkersToMap() {
        //地图尚未就绪时，加载完成回调会再次添加
        if (googleMap == null) {
            return;
        }
        // Removes all existing markers from the map, so each call rebuilds them from deviceList
        // alone.
        googleMap.clear();
        markerList.clear();
        //地图上所有车辆的经纬度
        for (int i=0;i<deviceList.size();i++){
            double latitude = deviceList.get(i).Latitude;
            double longitude = deviceList.get(i).Longitude;
            LatLng carLatLng = new LatLng(latitude, longitude);

            carLocationView= LayoutInflater.from(context).inflate(R.layout.location_mark_view,null);
            RelativeLayout location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
            CircleImageView location_image = carLocationView.findViewById(R.id.location_image);
            location_image.setBackgroundDrawable(new BitmapDrawable());
            int IconId;
            // Status 1 or 2 picks the online background; any other status, including 0, picks the
            // offline one.
            if (deviceList.get(i).Status==1||deviceList.get(i).Status==2){
                IconId=R.mipmap.device_location_online_bg;
            }else{
                IconId=R.mipmap.device_location_offline_bg;
            }
            location_image_RelativeLayout.setBackgroundResource(IconId);
            // The inflated layout is drawn into a bitmap because a marker icon must be an image,
            // not a live view.
            Bitmap bm = ToolsClass.getBitmapFromView(carLocationView);
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bm))
                    .position(carLatLng)
                    .draggable(true);
            //添加marker
            marker = googleMap.addMarker(markerOption);
            // The z-index carries the device's index in deviceList; getInfoWindow, render and
            // jumpPoint read it back to find the device.
            marker.setZIndex(i);
            // markerList was cleared above, so inserting at i appends. It comes before the window
            // is shown, because render looks the marker up there for the device name.
            markerList.add(i,marker);
            // Only the selected device's marker moves the camera and opens its info window; if
            // clickMarkerIndex is outside the list, no window opens.
            if (i==clickMarkerIndex){
                moveToPoint(carLatLng);
                marker.showInfoWindow();
            }

        }
    }

    //移动到定位点: zoom 17 the first time, then the zoom the camera last settled on
    private void moveToPoint(LatLng ll) {
        // moveCamera jumps without animation; a null target leaves the camera where it is.
        if(ll!=null){
            if (zoomlevel==-1){
                CameraPosition cameraPosition = new CameraPosition.Builder().target(ll).zoom(17).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            else{
                CameraPosition cameraPosition = new CameraPosition.Builder().target(ll).zoom(zoomlevel).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Builds the whole info window, so the map ignores getInfoContents. Opening a window also
     * makes that marker's device the selected one and saves the choice through DeviceListUtil.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = View.inflate(context, R.layout.custom_info_window, null);
        render(marker, infoWindow);
        // The z-index was set from an int in addMarkersToMap, so the cast gives back that int
        // exactly.
        clickMarkerIndex = ((int) marker.getZIndex());
        getDeviceListUtil.saveDeviceInfo(deviceList,clickMarkerIndex);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }



    //点击自定义弹窗的事件
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Bounces the marker and reopens its window; hiding and showing again makes the map call
        // getInfoWindow once more, so the window is redrawn.
        if (googleMap != null) {
            jumpPoint(marker);
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            } else {
                marker.showInfoWindow();

            }
        }
        clickMarkerPositLatlng=marker.getPosition();
    }

    //刷新弹窗数据
    private void render(Marker marker, View infoWindow) {
        TextView car_name_tv = infoWindow.findViewById(R.id.car_name_tv);
        for (int i=0;i<markerList.size();i++){
            Log.i("123", "size="+markerList.size()+"  markerIndex="+markerList.get(i).getZIndex()+"="+marker.getZIndex());
            if (markerList.get(i).getZIndex()==marker.getZIndex()){
                car_name_tv.setText(deviceList.get(i).Name);
            }
        }
    }

    /**
     * Animates a drop onto the device's position: the start point is 100 pixels above it on
     * screen, and every 16 ms the marker moves to a blend of start and end weighted by a bounce
     * curve over 1500 ms. At t = 0 the marker sits at the start point, at t = 1 it sits on the
     * device position, and the loop stops once t reaches 1.
     */
    public  void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The projection is read after the camera move is requested, and both screen conversions
        // below use this same snapshot.
        Projection proj = googleMap.getProjection();
        // The device's own position, not the marker's: a click during a bounce finds the marker
        // still in the air.
        DeviceListModel.ItemsBean device = deviceList.get((int) marker.getZIndex());
        final LatLng markerLatlng = new LatLng(device.Latitude, device.Longitude);
        moveToPoint(markerLatlng);
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        // The Handler is created on the calling thread, so each frame runs on the UI thread where
        // marker.setPosition must be called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * The title bar's right-hand text opens the device list screen.
     */
    @OnClick(R.id.title_right_tv)
    public void onViewClicked() {
        Intent intent = new Intent(context, DeviceListActivity.class);
        startActivity(intent);
    }
}
