/*
 * Launch screen that shows the image stored at the PasswordChecker image path, then runs the
 * shared LaunchBaseActivity flow to open the next screen.
 */
package com.app.ui.activity.launch;

import android.os.Bundle;
import android.widget.ImageView;

import com.tywl.djydoc.R;

import modulebase.utile.image.BitmapUtil;
import modulebase.utile.helper.PasswordChecker;

public class LaunchRecommendActivity extends LaunchBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_recommen);
        ImageView iv=(ImageView)findViewById(R.id.iv);
        iv.setImageBitmap(BitmapUtil.decodeFile(PasswordChecker.getImagePath()));
        initAndNavigate();
    }
}
