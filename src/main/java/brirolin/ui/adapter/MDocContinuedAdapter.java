/*
 * Reuses the consult list rows and update methods, changing only the details screen that a clicked
 * row opens.
 */
package brirolin.ui.adapter;

import android.content.Context;

import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;

/**
 * 复诊续方列表：点开续方聊天
 */
public class MDocContinuedAdapter extends MDocConsultAdapter {

    public MDocContinuedAdapter(Context context, int pageType) {
        super(context, pageType);
    }

    @Override
    protected Class<?> getDetailsClass() {
        return MDocContinuedConsultDetailsActivity.class;
    }
}
