/*
 * Holds left, top and right margins for a bar as a chained setter object.
 */
package com.sydevo.config.operation;

import com.sydevo.config.ConfigBuild;

import java.io.Serializable;

public class ConfigBar implements Serializable{
    private int leftMargin;
    private int topMargin;
    private int rightMargin;

    public ConfigBar() {

    }

    /**
     * Returns the shared builder, which may not be the one that created this object, so the chain
     * continues on whatever getInstance() gives.
     */
    public ConfigBuild build() {
        return ConfigBuild.getInstance();
    }

    public ConfigBar setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public ConfigBar setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public ConfigBar setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public int getRightMargin() {
        return rightMargin;
    }
}
