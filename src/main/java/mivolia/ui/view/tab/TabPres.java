/*
 * TabLayout whose tabs each carry an inflated custom view with a title text and a count badge.
 * setTabTxt stores the titles, then setTextTab attaches one custom view per title to the tab
 * already at that index. The badge text is the only record of each count: setCount parses it,
 * adds, subtracts or replaces it, clamps the result at zero and hides the badge when it is zero.
 */
package mivolia.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;

import java.util.ArrayList;

import mivolia.R;

public class TabPres extends TabLayout {

    private String[] tabTxts;
    private ArrayList<Integer> icons;
    private TextView[] textViews;

    public TabPres(Context context) {
        super(context);
    }

    public TabPres(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabPres(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * type 1 adds, 2 subtracts, 3 replaces, and any other value keeps the current count. Example:
     * badge "3", type 2 with number 5 gives -2, which is clamped to 0 and hidden.
     */
    private void setCount(int page, int type, int number) {
        // Indices at or past the tab count are ignored.
        if (page >= getTabCount()) {
            return;
        }

        // The tab's custom view must contain tab_count_tv. Badge text that does not parse counts
        // as 0, the fallback passed in.
        View tabView = getTabAt(page).getCustomView();
        TextView countTv = (TextView) tabView.findViewById(R.id.tab_count_tv);
        String countAl = countTv.getText().toString();
        int countT = NumberParser.parseInt(countAl, 0);

        int count;
        switch (type) {
            case 1:
                count = number + countT;

                break;
            case 2:
                count = countT - number;
                break;
            case 3:
                count = number;
                break;
            default:
                count = countT;
                break;
        }
        if (count <= 0)
            count = 0;
        // GONE rather than INVISIBLE, so a zero badge takes no space in the tab.
        int state = count == 0 ? View.GONE : View.VISIBLE;
        countTv.setText(String.valueOf(count));
        countTv.setVisibility(state);
    }


    public void countAdd(int page) {
        countAdd(page, 1);
    }

    public void countAdd(int page, int num) {
        setCount(page, 1, num);

    }

    /**
     * The String overloads parse the text and then delegate to the int versions.
     */
    public void countAdd(int page, String s) {
        countAdd(page, NumberParser.parseInt(s));

    }

    public void countDelecte(int page) {
        countDelecteNumber(page, 1);

    }

    public void countDelecteNumber(int page, int num) {
        setCount(page, 2, num);

    }

    public void countDelecteNumber(int page, String s) {
        countDelecteNumber(page, NumberParser.parseInt(s));
    }


    /**
     * Sets an absolute count rather than adjusting the current one.
     */
    public void countRest(int page, int num) {
        setCount(page, 3, num);

    }

    public void countRest(int page, String s) {
        countRest(page, NumberParser.parseInt(s));
    }

    /**
     * Unlike the private setCount, this changes the title text, not the badge, and recolours it
     * with color66.
     */
    public void setCount(int page, String s) {
        if (page >= getTabCount()) {
            return;
        }
        View tabView = getTabAt(page).getCustomView();
        TextView tv = (TextView) tabView.findViewById(R.id.tad_tv);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color66));
        tv.setText(s);
    }


    public void setIcon(ArrayList<Integer> stringList) {
        this.icons = stringList;
    }

    /**
     * Must be called before setTextTab, which returns early while the titles are null or empty.
     */
    public void setTabTxt(String[] txt) {
        tabTxts = txt;
        textViews = new TextView[tabTxts.length];
    }

    public void setTextTab() {

        if (tabTxts == null || tabTxts.length < 1) {
            return;
        }

        // A tab must already exist at every title index, because each one is fetched with
        // getTabAt.
        for (int i = 0; i < tabTxts.length; i++) {
            newTab();
            TabLayout.Tab tab = getTabAt(i);
            // The view is inflated with no parent, so the root's layout_ attributes in the layout
            // file are not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mivolia_tab_pres, null);
            TextView tv = (TextView) view.findViewById(R.id.tad_tv);
            tv.setText(tabTxts[i]);
            tab.setCustomView(view);
        }

    }

}
