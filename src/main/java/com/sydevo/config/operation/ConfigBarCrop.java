/*
 * Holds the crop screen's bar look and texts. Only the title and button text can be set directly;
 * colors, size, icons and the default title get their values from the common config through
 * applyCommon, which ConfigBuild.openIncident calls before launching.
 */
package com.sydevo.config.operation;

import android.text.TextUtils;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

/**
 * 图片裁剪界面参数设置
 */
public class ConfigBarCrop implements Serializable{
    /**
     * Colors, size and icon ids use 0 to mean unset, so a value of exactly 0 is always replaced by
     * the common value.
     */
    private int barColor;
    private int titleColor;
    private int titleSize;
    private int statusBarColor;
    private int buttonColor;

    private int leftIcon;
    private int rightIcon;
    private int moreIcon;

    /**
     * Filled from the common ok text, not from a common title.
     */
    private String defaultTitle;
    private String title;
    private String buttonText;

    public ConfigBarCrop() {

    }

    /**
     * Returns the shared builder so the chain can go on after the crop settings.
     */
    public ConfigBuild build() {
        return ConfigBuild.getInstance();
    }

    public ConfigBarCrop setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Fills each field that is still 0 or empty from common; for example, with setTitle("Crop")
     * and a common title of "Photos", title stays "Crop", while an unset buttonText takes the
     * common button text.
     */
    public void applyCommon(ConfigBarCommon common) {
        if (barColor == 0) {
            barColor = common.getBarColor();
        }
        if (titleColor == 0) {
            titleColor = common.getTitleColor();
        }
        if (titleSize == 0) {
            titleSize = common.getTitleSize();
        }
        if (statusBarColor == 0) {
            statusBarColor = common.getStatusBarColor();
        }

        if (buttonColor == 0) {
            buttonColor = common.getButtonColor();
        }

        if (leftIcon == 0) {
            leftIcon = common.getLeftIcon();
        }
        if (rightIcon == 0) {
            rightIcon = common.getRightIcon();
        }
        if (moreIcon == 0) {
            moreIcon = common.getMoreIcon();
        }

        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = common.getOkText();
        }
        if (TextUtils.isEmpty(title)) {
            title = common.getTitle();
        }
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = common.getButtonText();
        }
    }

    public int getBarColor() {
        return barColor;
    }


    public ConfigBarCrop setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }
}
