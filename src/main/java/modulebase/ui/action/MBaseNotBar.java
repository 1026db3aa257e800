package modulebase.ui.action;

import android.view.View;

import modulebase.R;
import modulebase.ui.activity.MBaseActivity;

/**
 * Base of the screens without a title bar.
 */
public class MBaseNotBar extends MBaseActivity {

    @Override
    public void setContentView(int layoutResID, boolean isLoading) {
        super.setContentView(layoutResID, isLoading);
        findViewById(R.id.mbase_bar_rl).setVisibility(View.GONE);
    }
}
