/*
 * Adds nothing to BaseInfo, so only its type distinguishes it.
 */
package dranodor.ui.info;

import modulebase.ui.info.BaseInfo;

public class EmptyInfo extends BaseInfo {
}
