package modulebase.ui.adapter;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * Pages with a title each, for a view pager under tabs.
 */
public class MBasePageStringAdapter extends MBasePageAdapter {
    private ArrayList<String> titles = new ArrayList<>();

    public MBasePageStringAdapter() {
        super(new ArrayList<MBaseViewPage>());
    }

    /**
     * titles.get(i) is the tab title of pagers.get(i).
     */
    public void setPages(ArrayList<MBaseViewPage> pagers, ArrayList<String> titles) {
        this.pagers = pagers;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
