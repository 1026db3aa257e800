/*
 * Holds the bar look and texts for the preview screen. Title, button text and ok text can be set
 * directly; every field still unset is taken from the common config when applyCommon runs, which
 * ConfigBuild.openIncident does before launching the picker.
 */
package com.sydevo.config.operation;

import android.text.TextUtils;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

/**
 * 多选时预览的配置信息
 */
public class ConfigBarPreview implements Serializable{
    /**
     * Color, size and icon fields treat 0 as unset, so applyCommon overwrites any of them that is
     * still 0.
     */
    private int barColor;

    private int titleColor;
    private int titleSize;

    private int statusBarColor;

    private int buttonColor;
    private int leftIcon;
    private int rightIcon;
    private int moreIcon;

    private String title;

    private String buttonText;

    /**
     * Kept apart from buttonText: setOkText sets it, and when it is empty it falls back to the
     * common ok text.
     */
    private String okText;

    public ConfigBarPreview() {

    }

    /**
     * Returns the shared builder so the chain can continue.
     */
    public ConfigBuild build() {
        return ConfigBuild.getInstance();
    }

    public ConfigBarPreview setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Same fallback rule as the crop config: a field keeps its own value unless it is 0 or a null
     * or empty string, in which case it takes the common one.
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

        if (buttonColor == 0) {
            buttonColor = common.getButtonColor();
        }

        if (statusBarColor == 0) {
            statusBarColor = common.getStatusBarColor();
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

        if (TextUtils.isEmpty(okText)) {
            okText = common.getOkText();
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

    /**
     * 完成按钮的文字
     *
     * @param buttonText
     */
    public ConfigBarPreview setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Returns this so more preview setters can be chained before build().
     */
    public ConfigBarPreview setOkText(String okText) {
        this.okText = okText;
        return this;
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

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getOkText() {
        return okText;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getTitleSize() {
        return titleSize;
    }
}
