// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap. Nothing is drawn: the map keeps
// its state (type, layers, my location, centre and zoom) for the app to read back.
package com.baidu.mapapi.map;

/**
 * 地图控制器
 */
public class BaiduMap {
    private MapStatus mapStatus = new MapStatus.Builder().zoom(12).build();
    private MyLocationData locationData;

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * The stand-in does not animate: the new state holds at once.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
