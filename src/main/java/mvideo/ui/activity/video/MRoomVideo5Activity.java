package mvideo.ui.activity.video;

import android.os.Bundle;

import modulebase.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 视频: MainApplication names it; the first commit holds nothing of it, so this is only its
 * titled screen.
 */
public class MRoomVideo5Activity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "视频");
        setBarColor();
        setBarBack();
    }
}
