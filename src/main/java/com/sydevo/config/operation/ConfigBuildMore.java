package com.sydevo.config.operation;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

/**
 * Columns stays 0 when setColumns is never called.
 */
public class ConfigBuildMore implements Serializable{
    private int columns;

    public ConfigBuildMore() {

    }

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
}
