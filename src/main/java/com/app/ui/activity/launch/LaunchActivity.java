/*
 * Opens the recommend launch screen when a file exists at the image path from PasswordChecker,
 * otherwise the default launch screen, then finishes so Back never returns here.
 */
package com.app.ui.activity.launch;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PasswordChecker;

/**
 *
 * 启动页面
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path= PasswordChecker.getImagePath();
        File file=new File(path);
        Class<?> target=LaunchDefaultActivity.class;
        if(file.exists()){
            target= LaunchRecommendActivity.class;
        }
        ActivityNavigator.startActivity(target);
        finish();
    }

}
