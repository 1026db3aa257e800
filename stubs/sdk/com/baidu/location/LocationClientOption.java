// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption. The stand-in has
// one source of fixes (see LocationClient), so only the scan span changes what it does; the other
// options are accepted and not used.
package com.baidu.location;

/**
 * 定位参数
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    /** ms between fixes; below 1000 only one fix is given. */
    int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setPriority(int priority) {
    }
}
