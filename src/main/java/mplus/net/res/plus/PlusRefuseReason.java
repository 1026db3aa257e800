package mplus.net.res.plus;

/**
 * 拒绝加号的一条理由（字典项）；ischecked is the choice on the refuse screen.
 */
public class PlusRefuseReason {
    public String dicValue;
    public boolean ischecked;
}
