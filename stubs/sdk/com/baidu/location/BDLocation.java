// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (the members the app reads).
package com.baidu.location;

/**
 * 一次定位结果：纬度、经度（bd09ll）、精度半径（米）和方向（度）
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;

    public BDLocation(double latitude, double longitude, float radius, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }
}
