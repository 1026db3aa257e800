// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate.
package com.baidu.mapapi.map;

/**
 * 地图状态的一次变更
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
