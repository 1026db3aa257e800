/*
 * Holds the shared title-bar settings as a serializable bean. Its fluent setters return the same
 * object so calls can be chained, and build ends the chain. IncidentActivity and
 * PreviewOnlyActivity take the bar and title colors from it, and IncidentActivity also takes its
 * title and button text. Fields never set stay 0 or null, which readers treat as unset.
 */
package com.sydevo.config.operation;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

/**
 * 标题栏公共配置。openIncident 时把这里的值补进裁剪、预览配置里没有设置的项；
 * 选图和预览界面的标题栏颜色也取自这里。0 或空表示未设置。
 */
public class ConfigBarCommon implements Serializable {
    private int barColor;
    private int titleColor;
    private int titleSize;
    private int statusBarColor;
    private int buttonColor;

    private int leftIcon;
    private int rightIcon;
    private int moreIcon;

    private String okText;
    private String title;
    private String buttonText;

    public ConfigBarCommon() {

    }

    /**
     * Ends a setter chain by returning the single ConfigBuild instance.
     */
    public ConfigBuild build() {
        return ConfigBuild.getInstance();
    }

    /**
     * 标题栏背景色（ARGB）
     */
    public ConfigBarCommon setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    /**
     * 标题栏文字颜色（ARGB）
     */
    public ConfigBarCommon setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ConfigBarCommon setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 完成按钮的文字
     */
    public ConfigBarCommon setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getStatusBarColor() {
        return statusBarColor;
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

    public String getOkText() {
        return okText;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }
}
