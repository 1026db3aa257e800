/*
 * Reuses the consult list rows but overrides the click itself, so getDetailsClass is not used
 * here.
 */
package brirolin.ui.adapter;

import android.content.Context;
import android.view.View;

import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;

import modulebase.utile.helper.ActivityNavigator;

/**
 * 视频问诊列表：点开视频问诊详情
 */
public class MDocVideoConsultAdapter extends MDocConsultAdapter {

    public MDocVideoConsultAdapter(Context context, int pageType) {
        super(context, pageType);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        ConsultsRes res = list.get(position);
        // Opens video consult details with the row's consult id and "2" as the second argument.
        ActivityNavigator.startActivity(MDocVideoConsultDetailsActivity.class, res.getConsultId(), "2");
    }
}
