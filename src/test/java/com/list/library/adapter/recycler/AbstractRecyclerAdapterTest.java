/*
 * Checks AbstractRecyclerAdapter's load-more trigger on a real RecyclerView in a fixed 400 by 300
 * frame. Every row is 100 pixels high, so the ten rows of page 1 (1000 pixels) overflow the
 * 300-pixel window. The listener records each onLoading flag. Reaching the end must give exactly
 * one non-refresh call. Page 2 is then added with load-more switched off and onRenovationComplete
 * called, and reaching the end again must add nothing.
 */
package com.list.library.adapter.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A page list asks for the next page when it is scrolled to its end, once per page, while load-more is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractRecyclerAdapterTest {

    static class RowAdapter extends AbstractRecyclerAdapter<String, BaseHolder> {
        @Override
        protected BaseHolder onCreateHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // A fixed row height makes the visible row count predictable: 300 / 100 gives three
            // rows on screen.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseHolder(tv);
        }

        @Override
        protected void onCreateData(BaseHolder holder, int position) {
            ((TextView) holder.itemView).setText(list.get(position));
        }
    }

    private static List<String> page(int from) {
        List<String> rows = new ArrayList<>();
        // Ten rows per page, labelled from the given start; page(0) and page(10) together give the
        // 20 items asserted at the end.
        for (int i = from; i < from + 10; i++) rows.add("row " + i);
        return rows;
    }

    @Test
    public void loadsNextPageOnScrollToEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(rv, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);

        final List<Boolean> calls = new ArrayList<>();
        RowAdapter adapter = new RowAdapter();
        rv.setAdapter(adapter);
        adapter.setRecyclerView(rv);
        adapter.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading(boolean isRefresh) {
                calls.add(isRefresh);
            }
        });
        adapter.setData(page(0));
        adapter.setLoadMore(true);
        // Idling runs the first layout, which shows only rows 0 to 2, so the end of the list is
        // not yet in view.
        ShadowLooper.idleMainLooper();
        assertEquals("nothing loads while the top of page 1 shows", 0, calls.size());

        // Each scroll goes far past the 1000 pixels of content. The first reaches the end and asks
        // for a page; the second shows that staying at the end does not ask again.
        rv.scrollBy(0, 5000);
        rv.scrollBy(0, 5000);
        assertEquals(Arrays.asList(false), calls);

        adapter.addData(page(10));
        // Load-more is switched off before completion is signalled, which marks page 2 as the last
        // page.
        adapter.setLoadMore(false);
        adapter.onRenovationComplete();
        ShadowLooper.idleMainLooper();
        rv.scrollBy(0, 5000);
        assertEquals("the last page asks for nothing more", 1, calls.size());
        assertEquals(20, adapter.getItemCount());
    }
}
