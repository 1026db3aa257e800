/*
 * Base activity that shows the device's position on a Baidu MapView. A subclass passes its MapView
 * to initMapView, which configures the map, creates a LocationUtil, registers a LocationReceiver
 * and starts location fixes. The first fix moves the location marker there and centres the camera
 * on it, and later fixes are ignored. The activity forwards pause and resume to the map view; on
 * destroy it unregisters the listener, stops the client and destroys the map view.
 */
package mmap.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import mmap.location.LocationUtil;

import modulebase.ui.action.MBaseNormalBar;

public class MapLocationActivity extends MBaseNormalBar {
    public MapView mapView;
    private LocationUtil locationUtil;

    private boolean isFirstLocation = true;
    private BaiduMap baiduMap;

    private BDLocationListener locationListener = new LocationReceiver();

    /**
     * Each step has a null check because initMapView may never have been called, which leaves
     * locationUtil and mapView null.
     */
    private void stopLocation() {
        if (locationUtil != null) {
            locationUtil.removeListener(locationListener);
            locationUtil.stop();
        }
        if (mapView != null)
            mapView.onDestroy();
    }

    /**
     * 初始化地图控件，定位控件
     */
    public void initMapView(MapView mapView) {
        // baiduMap is assigned before the listener is registered and started, because
        // LocationReceiver passes it to setPosition2Center on the first fix.
        this.mapView = mapView;
        baiduMap = this.mapView.getMap();
        baiduMap.setMapType(1); //1:普通地图
        baiduMap.setTrafficEnabled(true); //开启交通路况
        this.mapView.showZoomControls(true);//显示地图的放大缩小按钮
        baiduMap.setMyLocationEnabled(true);//开启定位图层
        locationUtil = new LocationUtil(MapLocationActivity.this);
        locationUtil.addListener(locationListener);
        // The constructor has already applied the default option, so this call applies the same
        // cached instance again; the client has not started yet, so nothing is stopped.
        locationUtil.setOption(locationUtil.getDefaultOption());
        locationUtil.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mapView stays null until initMapView runs, so pause and resume are skipped for
        // activities that never set a map.
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only the first fix reaches setPosition2Center, so later fixes neither move the
            // marker nor the camera.
            if (isFirstLocation) {
                isFirstLocation = false;
                setPosition2Center(baiduMap, bdLocation, true);
            }
        }
    }

    /**
     * 更新地图当前位置
     *
     * @param isShowLoc 是否移动至定位点
     */
    public void setPosition2Center(BaiduMap map, BDLocation location, Boolean isShowLoc) {
        // The marker takes the fix's radius as its accuracy and the fix's direction as its
        // heading. isShowLoc is unboxed, so passing null throws a NullPointerException.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        map.setMyLocationData(locData);

        if (isShowLoc) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The camera animates to the fix at zoom level 18 rather than jumping there.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18).build());
            map.animateMapStatus(mapStatusUpdate);
        }
    }

}
