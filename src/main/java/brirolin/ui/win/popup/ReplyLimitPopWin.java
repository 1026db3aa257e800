/*
 * A popup that lists four reply-count choices. Picking one closes the popup and passes its
 * position to this class's own PopupListener, not the base class listener.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import brirolin.R;
import brirolin.ui.adapter.popup.ReplyNumAdapter;

import modulebase.ui.view.popup.PopupActions;

/**
 * 赠送患者回复次数：1 次、3 次、5 次或自己填写（第 4 行）
 */
public class ReplyLimitPopWin extends PopupActions implements ReplyNumAdapter.ReplyNumListener {
    private PopupListener listener;

    public ReplyLimitPopWin(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentView(R.layout.brirolin_popup_reply_limit);
        RecyclerView rv = (RecyclerView) findView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        ReplyNumAdapter adapter = new ReplyNumAdapter();
        adapter.setRecyclerView(rv);
        adapter.setOnItemClickListener(true);
        // This popup receives the adapter's selections in onSelected.
        adapter.setAdapterListener(this);
        // Positions 0, 1 and 2 stand for 1, 3 and 5 replies, and position 3 stands for 自己填写; the
        // listener gets only the position.
        adapter.setData(new ArrayList<>(Arrays.asList("1次", "3次", "5次", "自己填写")));
        rv.setAdapter(adapter);
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void showAtLocation(View parent, int gravity) {
        // A null parent falls back to the activity window's decor view, so the popup can still be
        // shown.
        showAtLocation(parent == null ? activity.getWindow().getDecorView() : parent, gravity, 0, 0);
    }

    @Override
    public void onSelected(int pos) {
        // The popup is dismissed first, even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.onreplySelect(pos);
        }
    }

    public interface PopupListener {
        void onreplySelect(int pos);
    }
}
