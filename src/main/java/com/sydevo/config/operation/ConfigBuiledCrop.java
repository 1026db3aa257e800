/*
 * Holds the single-pick crop settings: whether cropping is on, the crop box size and the output
 * size, with each side defaulting to 60.
 */
package com.sydevo.config.operation;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

public class ConfigBuiledCrop implements Serializable{
    //配置信息
    private boolean cropEnabled;
    /**
     * The setters store widths and heights as plain ints with no check, so 0 or negative sizes are
     * kept as given.
     */
    private int cropWidth = 60;
    private int cropHeight = 60;
    private int outputWidth = 60;
    private int outputHeight = 60;

    public ConfigBuiledCrop() {

    }

    /**
     * Creating this object through getBuiledCropConfig() is enough for openIncident to switch to
     * single pick and set cropEnabled in Configs, whatever cropEnabled holds here.
     */
    public ConfigBuild build() {
        return ConfigBuild.getInstance();
    }

    /**
     * 设置裁剪的宽高，默认是60
     *
     * @param width
     * @param height
     */
    public ConfigBuiledCrop setCropSize(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        return this;
    }

    /**
     * 设置是否裁剪
     *
     * @param cropEnabled 默认false
     */
    public ConfigBuiledCrop setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public ConfigBuiledCrop setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        return this;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
