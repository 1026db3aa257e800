/*
 * A Serializable holder for one list of diagnosis codes. The list starts empty, so callers can add
 * to it without a null check.
 */
package mivolia.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 传给诊断选择页的已选诊断编码。
 */
public class SelectPreDrugBean implements Serializable {
    public List<String> illCodes = new ArrayList<>();
}
