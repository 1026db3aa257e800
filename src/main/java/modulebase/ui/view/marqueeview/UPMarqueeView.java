/*
 * A vertically flipping notice ticker. setData packs news items two per page and inflates a layout
 * for each page. setViews then swaps those pages into the ViewFlipper and starts auto-flipping
 * only when there is more than one page. The in and out animations and the flip interval are set
 * once in init, which both constructors call.
 */
package modulebase.ui.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.library.baseui.utile.time.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.InformationNews;
import modulebase.R;

/**
 * 文字上下切换
 */
public class UPMarqueeView extends ViewFlipper {


    private TextView contentTv;
    private TextView content2Tv;
    private TextView dateTv;
    private TextView date2Tv;
    private Context context;
    private OnItemClickListener itemClickListener;


    public interface OnItemClickListener {

    }

    /**
     * 是否自定义切换时的动画时长
     */
    private boolean customDuration = false;

    /**
     * 动画时长
     */
    private int animDuration = 800;

    /**
     * 页面切换间隔
     */
    private int flipInterval = 2000;

    public UPMarqueeView(Context Context) {
        super(Context);
        init(Context, null, 0);
    }

    public UPMarqueeView(Context Context, AttributeSet attrs) {
        super(Context, attrs);
        init(Context, attrs, 0);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Pages change every flipInterval milliseconds, which is 2000 by default.
        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (customDuration)
            animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (customDuration)
            animOut.setDuration(animDuration);
        setOutAnimation(animOut);

    }

    public void setData(List<InformationNews> list) {
        if (list == null)
            return;
        List<View> views = new ArrayList<>();
        // Each loop step fills one page with items i and i+1. Example: 5 items give i = 0, 2 and
        // 4, so there are 3 pages, and the last page has only its first row filled.
        for (int i = 0; i < list.size(); i = i + 2) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mbase_item_hos_notice, null);
            contentTv = (TextView) layout.findViewById(R.id.content_date_tv);
            content2Tv = (TextView) layout.findViewById(R.id.content_2_date_tv);
            dateTv = (TextView) layout.findViewById(R.id.date_tv);
            date2Tv = (TextView) layout.findViewById(R.id.date_2_tv);
            InformationNews news = list.get(i);
            contentTv.setText(news.title);
            // A news item with no createTime leaves that date text as the layout defines it.
            if (news.createTime != null)
                dateTv.setText(DateFormatter.format(news.createTime, DateFormatter.DATE_PATTERN));
            if (i + 1 < list.size()) {
                InformationNews news2 = list.get(i + 1);
                content2Tv.setText(news2.title);
                if (news2.createTime != null)
                    date2Tv.setText(DateFormatter.format(news2.createTime, DateFormatter.DATE_PATTERN));
            }
            views.add(layout);
        }
        setViews(views);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * set view
     *
     * @param views layout views
     */
    public void setViews(List<View> views) {
        // Pages from an earlier call are dropped before the new ones are added. An empty list
        // leaves the flipper with no pages and stopped.
        removeAllViews();
        View child;
        for (int i = 0; i < views.size(); i++) {
            child = views.get(i);
            //检测View是否有父View
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                // Each view is detached from any earlier parent first, because addView rejects a
                // child that already has a parent. This clears every child of that parent, not
                // only this view.
                parent.removeAllViews();
            }
            addView(child);

        }


        // Flipping a single page would only animate it onto itself, so one page, or none, stays
        // still.
        if (views.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

}
