/*
 * Shows banner pictures in a ViewPager that the view creates for itself and that fills the layout.
 * setData swaps in a new banner list, hides the view when the list is empty and tells the inner
 * BannerAdapter to refresh. The adapter builds one ImageView per banner on demand, loading the
 * picture with ImageLoader3 and opening the banner's link on a tap.
 */
package dranodor.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.app.SysAdSetting;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.image.ImageLoader3;

import dranodor.R;

/**
 * 首页轮播图: one page per banner picture; a tap opens the banner's page. Hidden without banners.
 */
public class MDocBannerRl extends RelativeLayout {
    private ViewPager viewPager;
    /**
     * An optional context for loading pictures; without it the view's own context is used.
     */
    private Context content;
    private List<SysAdSetting> banners = new ArrayList<>();

    public MDocBannerRl(Context context) {
        // Delegates with null attributes, so code-built and XML-built banners share one setup.
        this(context, null);
    }

    public MDocBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
    }

    /** The context the pictures load with. */
    public void setContent(Context content) {
        this.content = content;
    }

    public void setData(List<SysAdSetting> list) {
        // A null list is treated as empty, which hides the whole view.
        banners = list == null ? new ArrayList<SysAdSetting>() : list;
        setVisibility(banners.isEmpty() ? GONE : VISIBLE);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SysAdSetting banner = banners.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader3.loadImage(content == null ? getContext() : content, banner.adImg, R.drawable.default_image, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner with an empty link ignores the tap.
                    if (!TextUtils.isEmpty(banner.adUrl)) {
                        ActivityNavigator.startBrowser(banner.adUrl);
                    }
                }
            });
            container.addView(imageView);
            // The ImageView is also the page's key object, which isViewFromObject compares by
            // identity.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new banner list never leaves old pictures on screen.
            return POSITION_NONE;
        }
    }
}
