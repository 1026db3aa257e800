package mpat.ui.bean;

import com.list.library.bean.TreeNode;

/**
 * 体检检查项目的一行：序号、项目名称、结论、参考范围、检查值和它的状态
 */
public class MedicalDetailsItem extends TreeNode {
    public int index;//在小组里的序号，从 0 起
    public String name2;//项目名称
    public String name3;//结论
    public String value2;//参考范围
    public String value3;//检查值
    public int valueState;//1 正常，2 偏高，3 偏低
    public String description;//说明
}
