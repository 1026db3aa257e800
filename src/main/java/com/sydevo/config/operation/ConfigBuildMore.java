/*
 * Holds the multi-select grid settings, the columns per row and the largest number of images that
 * may be chosen; both stay 0 unless set.
 */
package com.sydevo.config.operation;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

public class ConfigBuildMore implements Serializable{
    private int columns;
    // 最多可选张数
    private int maxCount;

    public ConfigBuildMore() {

    }

    /**
     * Returns the shared builder so the chain can continue.
     */
    public ConfigBuild build() {
        return ConfigBuild.getInstance();
    }

    /**
     * 每一行显示列数
     *
     * @param column
     * @return
     */
    public ConfigBuildMore setColumns(int column) {
        this.columns = column;
        return this;
    }

    public int getColumns() {
        return columns;
    }

    public ConfigBuildMore setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
