// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView: an empty view holding its map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/**
 * 地图控件
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
