/*
 * Adds a single integer count to the BaseInfo fields.
 */
package dranodor.ui.info;

import modulebase.ui.info.BaseInfo;

public class CountInfo extends BaseInfo {
    public int count;
}
