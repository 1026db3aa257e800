/*
 * Checks that the map screen centres on the fix its location client reads from the baidu.location
 * system property, setting that property before the activity is built. After initMapView gets a
 * fresh MapView and the main looper runs, the map's centre, zoom and location data are read back.
 */
package mmap.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map screen centres on the first fix of the stand-in location client (baidu.location).
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    @After
    public void clearFix() {
        // Cleared after each test, so the property does not carry over to later tests in the same
        // JVM.
        System.clearProperty("baidu.location");
    }

    @Test
    public void mapCentresOnTheFirstFix() {
        // Read back below as latitude, longitude, accuracy radius and direction.
        System.setProperty("baidu.location", "30.2741,120.1551,25,90");
        MapLocationActivity activity = Robolectric.buildActivity(MapLocationActivity.class).setup().get();
        // initMapView is called by hand with a new MapView, and the looper is run so queued
        // main-thread work ends before the map is read.
        activity.initMapView(new MapView(activity));
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap map = activity.mapView.getMap();
        assertEquals(30.2741, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(120.1551, map.getMapStatus().target.longitude, 1e-9);
        // 18 comes from the screen, since the property holds no such value.
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        // the accuracy circle is the fix's radius, the heading its direction
        assertEquals(25f, map.getLocationData().accuracy, 0f);
        assertEquals(90f, map.getLocationData().direction, 0f);
    }
}
