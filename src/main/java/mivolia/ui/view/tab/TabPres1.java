/*
 * TabLayout variant whose tabs get a check-style custom view with a title text and a count badge.
 * setText stores the titles, then setPreCheck attaches one view per title to the tab already at
 * that index. After that, setTtileRest replaces one title, and countRest sets one badge to an
 * absolute value and hides it at zero.
 */
package mivolia.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;

import mivolia.R;

public class TabPres1 extends TabLayout {

    private String[] titles;

    public TabPres1(Context context) {
        super(context);
    }

    public TabPres1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabPres1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only countRest calls this, always with type 3. The count becomes number clamped at zero: -4
     * shows as 0 and hides the badge.
     */
    private void setCount(int page, int type, int number) {
        if (page >= getTabCount()) {
            return;
        }

        View tabView = getTabAt(page).getCustomView();
        TextView countTv = (TextView) tabView.findViewById(R.id.tab_count_tv);
        String countAl = countTv.getText().toString();
        // Badge text that does not parse counts as 0, the fallback passed in.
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
        int state = count == 0 ? View.GONE : View.VISIBLE;
        countTv.setText(String.valueOf(count));
        countTv.setVisibility(state);
    }


    public void countRest(int page, int num) {
        setCount(page, 3, num);

    }

    /**
     * setText must run first, because titles is read without a null check. A tab must also exist
     * at every title index.
     */
    public void setPreCheck()
    {
        for (int i = 0; i < titles.length; i++) {
            newTab();
            TabLayout.Tab tab = getTabAt(i);
            // Inflated with no parent, as in the other tab class, so root layout_ attributes are
            // not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mivolia_tab_pre_check, null);
            TextView tv = (TextView) view.findViewById(R.id.tad_tv);
            tv.setText(titles[i]);
            tab.setCustomView(view);
        }
    }

    public void setText(String[] titles)
    {
        this.titles=titles;
    }

    /**
     * There is no range check here, so the index must name an existing tab whose custom view holds
     * tad_tv.
     */
    public void setTtileRest(int i,String s)
    {
        View tabView = getTabAt(i).getCustomView();
        TextView txt = (TextView) tabView.findViewById(R.id.tad_tv);
        txt.setText(s);
    }
}
