package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * Shows MBaseViewPage pages in a view pager; a page's view is built when first shown.
 */
public class MBasePageAdapter extends PagerAdapter {
    public ArrayList<MBaseViewPage> pagers;

    public MBasePageAdapter(ArrayList<MBaseViewPage> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagers.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page keeps its view and is shown again as it was.
        container.removeView((View) object);
    }
}
