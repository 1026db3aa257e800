/*
 * Puts a RefreshList in a 400 by 300 frame with ten rows of 100 pixels, so three rows fit and the
 * last row starts out of view. Selecting row 9 brings it into view and must give one non-refresh
 * onLoading call. Moving to row 8 and back before completion must not give another call. After
 * onRenovationComplete, a second visit to row 9 gives the second call.
 */
package com.list.library.view.refresh.swipe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;
import com.list.library.listener.OnLoadingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** RefreshList asks for more once its last row shows, and not again until the load completes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListTest {

    static class RowAdapter extends AbstractListAdapter<String> {
        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, with convertView ignored and a fixed height,
            // so row positions on screen are predictable.
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            tv.setText(list.get(position));
            return tv;
        }
    }

    @Test
    public void loadsMoreWhenLastRowShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshList lv = new RefreshList(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(lv, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        final List<Boolean> calls = new ArrayList<>();
        lv.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading(boolean isRefresh) {
                calls.add(isRefresh);
            }
        });
        RowAdapter adapter = new RowAdapter();
        lv.setAdapter(adapter);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) rows.add("row " + i);
        adapter.setData(rows);
        lv.setLoadMore(true);
        // The first layout shows rows 0 to 2 only, so no call is expected yet.
        ShadowLooper.idleMainLooper();
        assertEquals(0, calls.size());

        lv.setSelection(9);
        ShadowLooper.idleMainLooper();
        // A second move while the load is still pending must not produce another call.
        lv.setSelection(8);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        assertEquals(false, calls.get(0));

        // The test expects completion to re-arm the trigger, so the next selection of row 9 adds
        // the second call.
        lv.onRenovationComplete();
        lv.setSelection(9);
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls.size());
    }
}
