package mpat.ui.adapter.pat.ward;

/**
 * 住院病历列表的行
 */
public class WardRecordAdapter {

    /**
     * 一行的视图（住院病历的行还没有要显示的字段）
     */
    public static class ViewHolder {
    }
}
