/*
 * Shows a usage-help page of thirteen collapsible entries plus links to the privacy policy and
 * service agreement. Each header tap flips its body TextView between visible and gone through
 * selectHelp, using the isSelect flags. It then hands the body text to FaceSpanHelper.setLinkText
 * with an Intent, a color and the range of its trailing characters. Most target screens are looked
 * up by name through application.getActivityClass. The two document links open
 * HelpUseInformActivity with web type 8 or 7.
 */
package maccount.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.res.UseHelpContext;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.text.FaceSpanHelper;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

//使用帮助
@SuppressWarnings("ALL")
public class MAccountUesHelpActivity extends MBaseNormalBar {

    private TextView help6TvSs;
    /**
     * Index i holds the body of header help_(i+1)_tv, so entry 1 is index 0 and entry 13 is index
     * 12.
     */
    TextView[] contentTv  =new TextView[13];
    private UseHelpContext helpContext;
    /**
     * One helper instance is created in onCreate and reused for every entry's link text.
     */
    private FaceSpanHelper customTextView;
    /**
     * Holds only the Intent built by the latest tap. Each branch replaces it before passing it to
     * setLinkText.
     */
    private Intent intent;

    /**
     * True means the body is hidden and the next tap shows it. False means it is shown and the
     * next tap hides it.
     */
    boolean[] isSelect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_ues_help);
        setBarBack();
        setBarColor();
        setBarTvText(1, "使用帮助");

        initsView();
        customTextView = new FaceSpanHelper();
        // Must run in onCreate, because selectHelp indexes isSelect and a null array would throw
        // on the first tap. Its length comes from contentTv, so indexes 0 to 12 are all valid.
        addBoolean();

    }

    private void addBoolean() {
        isSelect=new boolean[contentTv.length];
        for (int i=0;i<contentTv.length;i++){
            // Every flag starts true, so the first tap on any header sets its body VISIBLE.
            isSelect[i]=true;
        }
    }

    private void initsView() {
        help6TvSs=(TextView)findViewById(R.id.help_6_tv_ss);

        contentTv[0] = (TextView) findViewById(R.id.help_1_tv_s);
        contentTv[1] = (TextView) findViewById(R.id.help_2_tv_s);
        contentTv[2] = (TextView) findViewById(R.id.help_3_tv_s);
        contentTv[3] = (TextView) findViewById(R.id.help_4_tv_s);
        contentTv[4] = (TextView) findViewById(R.id.help_5_tv_s);
        contentTv[5] = (TextView) findViewById(R.id.help_6_tv_s);
        contentTv[6] = (TextView) findViewById(R.id.help_7_tv_s);
        contentTv[7] = (TextView) findViewById(R.id.help_8_tv_s);
        contentTv[8] = (TextView) findViewById(R.id.help_9_tv_s);
        contentTv[9] = (TextView) findViewById(R.id.help_10_tv_s);
        contentTv[10] = (TextView) findViewById(R.id.help_11_tv_s);
        contentTv[11] = (TextView) findViewById(R.id.help_12_tv_s);
        contentTv[12] = (TextView) findViewById(R.id.help_13_tv_s);

        findViewById(R.id.help_1_tv).setOnClickListener(this);
        findViewById(R.id.help_2_tv).setOnClickListener(this);
        findViewById(R.id.help_3_tv).setOnClickListener(this);
        findViewById(R.id.help_4_tv).setOnClickListener(this);
        findViewById(R.id.help_5_tv).setOnClickListener(this);
        findViewById(R.id.help_6_tv).setOnClickListener(this);
        findViewById(R.id.help_7_tv).setOnClickListener(this);
        findViewById(R.id.help_8_tv).setOnClickListener(this);
        findViewById(R.id.help_9_tv).setOnClickListener(this);
        findViewById(R.id.help_10_tv).setOnClickListener(this);
        findViewById(R.id.help_11_tv).setOnClickListener(this);
        findViewById(R.id.help_12_tv).setOnClickListener(this);
        findViewById(R.id.help_13_tv).setOnClickListener(this);

        findViewById(R.id.help_privacy_tv).setOnClickListener(this);
        findViewById(R.id.help_server_tv).setOnClickListener(this);
    }

    /**
     * With isSelect[2] true, a tap on entry 3 sets contentTv[2] VISIBLE and the flag to false. The
     * next tap sets it GONE and the flag back to true.
     */
    private void selectHelp(int postion) {
        if(isSelect[postion]) {
            contentTv[postion].setVisibility(View.VISIBLE);
            isSelect[postion]=false;
        }else {
            contentTv[postion].setVisibility(View.GONE);
            isSelect[postion]=true;
        }
    }

    /**
     * A separate toggle for the extra help6TvSs line under entry 6. It starts true like
     * isSelect[5], so both flip together on each entry-6 tap.
     */
    boolean isShows=true;
    /**
     * Reads the mbaseHomophony1 color resource on each call and passes it to setLinkText as the
     * color argument.
     */
    public int btnColor(){
        return  getResources().getColor(R.color.mbaseHomophony1);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id==R.id.help_1_tv) {
            selectHelp(0);
            intent = new Intent(this, application.getActivityClass("MDocSettingActivity"));
            // The range is the last three characters of help_1, so a 20-character string gives
            // start 17 and end 20. setLinkText runs on every tap, including the one that hides the
            // body.
            customTextView.setLinkText(this, contentTv[0], UseHelpContext.help_1,
                    intent, UseHelpContext.help_1.length() - 3, UseHelpContext.help_1.length(),btnColor());

        } else if (id == R.id.help_2_tv) {
            ToastUtil.showToast("功能暂未开放");

        } else if (id == R.id.help_3_tv) {
            selectHelp(2);
            intent = new Intent(this, application.getActivityClass("MDocConsultPagerActivtity"));
            // Here the range is the last seven characters, for example 30 to 37 for a 37-character
            // string. Other entries use seven or eight.
            customTextView.setLinkText(this, contentTv[2], UseHelpContext.help_3,
                    intent, UseHelpContext.help_3.length() - 7, UseHelpContext.help_3.length(),btnColor());

        } else if (id == R.id.help_4_tv) {
            ToastUtil.showToast("功能暂未开放");
        } else if (id == R.id.help_5_tv) {
            ToastUtil.showToast("功能暂未开放");
        } else if (id == R.id.help_6_tv) {
            selectHelp(5);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            customTextView.setLinkText(this, contentTv[5], UseHelpContext.help_6,
                    intent, UseHelpContext.help_6.length() - 8, UseHelpContext.help_6.length(),btnColor());

            // Entry 6 also toggles a second line, help6TvSs. Its intent targets the patient list
            // with "arg0" set to "0", and it uses the last eight characters like the entry body.
            if (isShows) {
                help6TvSs.setVisibility(View.VISIBLE);
                intent = new Intent(this, application.getActivityClass("PatListActivity"));
                intent.putExtra("arg0", "0");
                customTextView.setLinkText(this, help6TvSs, UseHelpContext.help_6s,
                        intent,
                        UseHelpContext.help_6s.length() - 8, UseHelpContext.help_6s.length(),btnColor());
                isShows = false;

            } else {
                help6TvSs.setVisibility(View.GONE);
                isShows = true;
            }

        } else if (id == R.id.help_7_tv) {
            selectHelp(6);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0", "0");
            customTextView.setLinkText(this, contentTv[6], UseHelpContext.help_7,
                    intent, UseHelpContext.help_7.length() - 7, UseHelpContext.help_7.length(),btnColor());

        } else if (id == R.id.help_8_tv) {
            selectHelp(7);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0", "0");
            customTextView.setLinkText(this, contentTv[7], UseHelpContext.help_8,
                    intent, UseHelpContext.help_8.length() - 7, UseHelpContext.help_8.length(),btnColor());

        } else if (id == R.id.help_9_tv) {
            selectHelp(8);
            // Unlike the other entries, this target is referenced directly by its class, and it is
            // opened with "arg0" set to "2".
            intent = new Intent(this, MAccountPwdVerificationActivity.class);
            intent.putExtra("arg0","2");
            customTextView.setLinkText(this, contentTv[8], UseHelpContext.help_9,
                    intent, UseHelpContext.help_9.length() - 7, UseHelpContext.help_9.length(),btnColor());

        } else if (id == R.id.help_10_tv) {
            selectHelp(9);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            customTextView.setLinkText(this, contentTv[9], UseHelpContext.help_10,
                    intent, UseHelpContext.help_10.length() - 7, UseHelpContext.help_10.length(),btnColor());

        } else if (id == R.id.help_11_tv) {
            selectHelp(10);
            intent = new Intent(this, application.getActivityClass("MDocArticlesActivity"));
            intent.putExtra("arg0", "0");
            customTextView.setLinkText(this, contentTv[10], UseHelpContext.help_11,
                    intent, UseHelpContext.help_11.length() - 7, UseHelpContext.help_11.length(),btnColor());

        } else if (id == R.id.help_12_tv) {
            selectHelp(11);
            // Entries 12 and 13 both link to the account-related screen, looked up by name rather
            // than by class.
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setLinkText(this, contentTv[11], UseHelpContext.help_12,
                    intent, UseHelpContext.help_12.length() - 7, UseHelpContext.help_12.length(),btnColor());

        } else if (id == R.id.help_13_tv) {
            selectHelp(12);
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setLinkText(this, contentTv[12], UseHelpContext.help_13,
                    intent, UseHelpContext.help_13.length() - 7, UseHelpContext.help_13.length(),btnColor());

        } else if (id == R.id.help_privacy_tv) {
            MBaseWeb web=new MBaseWeb();
            // Type 8 makes HelpUseInformActivity load the privacy policy, and type 7 in the next
            // branch loads the service agreement.
            web.type=8;
            ActivityNavigator.startActivity(HelpUseInformActivity.class,web);

        } else if (id == R.id.help_server_tv) {
            MBaseWeb web=new MBaseWeb();
            web.type=7;
            ActivityNavigator.startActivity(HelpUseInformActivity.class,web);
        }
    }
}
