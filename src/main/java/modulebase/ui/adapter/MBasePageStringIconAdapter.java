/*
 * Pager adapter whose tab titles can carry an icon. addItem appends to three parallel lists so
 * that index i refers to the same page, title and icon. getPageTitle returns the plain title, or a
 * span that draws the icon before it.
 */
package modulebase.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;

import modulebase.ui.activity.BaseApplication;
import modulebase.ui.pages.MBaseViewPage;

/**
 * Pages with a title and an optional icon (shown before the title) each, for a view pager under
 * tabs.
 */
public class MBasePageStringIconAdapter extends MBasePageAdapter {
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Integer> icons = new ArrayList<>();

    public MBasePageStringIconAdapter() {
        super(new ArrayList<MBaseViewPage>());
    }

    /**
     * @param iconRes the tab icon, 0 for none
     */
    public void addItem(MBaseViewPage page, String title, int iconRes) {
        // All three lists grow together so that their indexes stay aligned.
        pagers.add(page);
        titles.add(title);
        icons.add(iconRes);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = titles.get(position);
        int iconRes = icons.get(position);
        // 0 means no icon, so the title is returned as plain text.
        if (iconRes == 0) {
            return title;
        }
        Drawable icon = BaseApplication.appContext.getResources().getDrawable(iconRes);
        // Without bounds, a drawable inside an ImageSpan has zero size and nothing is drawn.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // The first of the two spaces is replaced by the icon and the second leaves a gap. For
        // example, "Home" becomes "  Home" with character 0 drawn as the icon.
        SpannableString text = new SpannableString("  " + title);
        text.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
