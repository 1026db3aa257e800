/*
 * Second step in picking a check report. It keeps the four extras arg0 to arg3 from the previous
 * screen and offers five check categories. A tap sets a kind code and a display title and starts
 * ChecksActivity with six positional values. ChecksActivity reads them back as arg0 to arg5, so
 * the order is a contract: arg4 becomes the kind code given to each time-range page, and arg5
 * becomes the bar title when the type is "1-1" or "1-2".
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.view.View;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;

import mpat.R;

/**
 * 内容：检查类别
 */

public class ChectCategoryActivity extends MBaseNormalBar {
    private String patIdcard;
    private String type;
    private String yymc;
    private String otherid;
    private String checkKind;
    private String title;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int temp =  v.getId();
        String [] params = null;
        // Each option maps to a kind code and a title. For example, check_3_ll gives
        // "inspcettyp_bingli" and "病理", and ChecksActivity then shows "病理" as its title.
        if (temp==R.id.check_1_ll) {
            checkKind = "inspcettyp_bchao";
            title = "B超";
            params=new String[]{patIdcard,type,otherid,yymc,checkKind,title};
        } else  if (temp==R.id.check_2_ll) {
            checkKind = "inspcettyp_pacs";
            title = "放射";
            params=new String[]{patIdcard,type,otherid,yymc,checkKind,title};
        } else  if (temp==R.id.check_3_ll) {
            checkKind = "inspcettyp_bingli";
            title = "病理";
            params=new String[]{patIdcard,type,otherid,yymc,checkKind,title};
        } else  if (temp==R.id.check_4_ll) {
            checkKind = "inspcettyp_xindian";
            title = "心电";
            params=new String[]{patIdcard,type,otherid,yymc,checkKind,title};
        } else  if (temp==R.id.check_5_ll) {
            checkKind = "inspcettyp_neijing";
            title = "内镜";
            params=new String[]{patIdcard,type,otherid,yymc,checkKind,title};
        } else {
            return;
        }
        ActivityNavigator.startActivity(ChecksActivity.class,params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_chect_category);
        setBarBack();
        setBarColor();
        setBarTvText(1,"检查报告");
        patIdcard = getStringExtra("arg0");
        type = getStringExtra("arg1");
        otherid = getStringExtra("arg2");
        yymc = getStringExtra("arg3");
        findViewById(R.id.check_1_ll).setOnClickListener(this);
        findViewById(R.id.check_2_ll).setOnClickListener(this);
        findViewById(R.id.check_3_ll).setOnClickListener(this);
        findViewById(R.id.check_4_ll).setOnClickListener(this);
        findViewById(R.id.check_5_ll).setOnClickListener(this);
        // Logs the four received extras together under one tag, in arg0 to arg3 order.
        LogUtil.log("opopopp", patIdcard + "      " +type + "      " + otherid + "      " + yymc);
    }
}
