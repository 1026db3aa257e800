/*
 * Binds consult rows from the adapter's list into a RecyclerView and opens a details screen for
 * the clicked row. Subclasses choose the details class through getDetailsClass. The public update
 * methods find a row by consult id, change it in place and redraw the whole list; each one does
 * nothing when the id is not in the list. getStatus turns the numeric status string into the row's
 * status label.
 */
package brirolin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.util.TimeUtil;

import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;

/**
 * 图文咨询列表：一行一条咨询，点开咨询详情
 */
public class MDocConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes, MDocConsultAdapter.ConsultHolder> {
    protected Context context;
    protected int pageType;

    public MDocConsultAdapter(Context context, int pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    protected ConsultHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ConsultHolder(LayoutInflater.from(context).inflate(R.layout.brirolin_item_consult, parent, false));
    }

    @Override
    protected void onCreateData(ConsultHolder holder, int position) {
        ConsultsRes res = list.get(position);
        ConsultInfo info = res.consultInfo;
        // The name line joins name, gender text and age with two spaces each; for example, a
        // consulter aged 30 shows "<name>  <gender>  30岁".
        holder.nameTv.setText(info.consulterName + "  " + GenderUtil.getGenderText(info.consulterGender)
                + "  " + info.getConsulterAge() + "岁");
        holder.illTv.setText(info.getIllnessName());
        holder.contentTv.setText(info.consultContent);
        // A null create time leaves the time empty instead of formatting it.
        holder.timeTv.setText(info.createTime == null ? "" : TimeUtil.toRelativeTime(info.createTime));
        holder.statusTv.setText(getStatus(info.consultStatus));
        // An unread count that does not parse is shown as 0.
        int unread = NumberParser.parseInt(res.noReadReplyCount, 0);
        holder.unreadTv.setText(String.valueOf(unread));
        // Visibility is decided by isRead, not by the count that is shown.
        holder.unreadTv.setVisibility(res.isRead() ? View.GONE : View.VISIBLE);
    }

    //咨询状态
    protected String getStatus(String consultStatus) {
        // A status that does not parse falls back to -2, which matches no case and gives an empty
        // label. For example, "2" gives 待接诊, "6" gives 已结束 and "-3" gives 已取消.
        switch (NumberParser.parseInt(consultStatus, -2)) {
            case 1:
            case 2:
                return "待接诊";
            case 3:
                return "进行中";
            case 4:
            case 6:
                return "已结束";
            case -1:
                return "已拒绝";
            case -3:
                return "已取消";
        }
        return "";
    }

    @Override
    public void onItemViewClick(View view, int position) {
        ConsultsRes res = list.get(position);
        // The screen that opens comes from getDetailsClass, which subclasses override to send a
        // click elsewhere.
        ActivityNavigator.startActivity(getDetailsClass(), res.getConsultId());
    }

    //详情页
    protected Class<?> getDetailsClass() {
        return MDocConsultDetailsActivity.class;
    }

    /**
     * Scans the list in order and returns the first row whose consult id equals consultId, or null
     * when none does.
     */
    private ConsultsRes find(String consultId) {
        for (ConsultsRes res : list) {
            if (res.consultInfo.id.equals(consultId)) {
                return res;
            }
        }
        return null;
    }

    //修改疾病名称
    public void updateIllName(String consultId, String illName) {
        ConsultsRes res = find(consultId);
        if (res == null) return;
        res.consultInfo.setIllnessName(illName);
        notifyDataSetChanged();
    }

    //精选的阅读数、点赞数，并设为已读
    public void updateReadCount(String consultId, String readCount, String praiseCount) {
        ConsultsRes res = find(consultId);
        if (res == null) return;
        res.consultInfo.readCount = readCount;
        res.consultInfo.praiseCount = praiseCount;
        // Also marks the row read, as updateIsRead does.
        res.setReadAll();
        notifyDataSetChanged();
    }

    //推送来的回复：回复数和未读数
    public void updateReplyCountPush(String consultId, String replyCount) {
        ConsultsRes res = find(consultId);
        if (res == null) return;
        // A reply count that does not parse keeps the row's current count.
        res.consultInfo.replyCount = NumberParser.parseInt(replyCount, res.consultInfo.getReplyCount());
        // Each push adds one unread reply: "2" becomes "3", and a missing or unparseable count
        // counts as 0 and becomes "1".
        res.noReadReplyCount = String.valueOf(NumberParser.parseInt(res.noReadReplyCount, 0) + 1);
        notifyDataSetChanged();
    }

    public void deleteConsult(String consultId) {
        ConsultsRes res = find(consultId);
        if (res == null) return;
        // Removing the found object drops that one row, and the rows after it move up one
        // position.
        list.remove(res);
        notifyDataSetChanged();
    }

    public void updateIsRead(String consultId) {
        ConsultsRes res = find(consultId);
        if (res == null) return;
        res.setReadAll();
        notifyDataSetChanged();
    }

    //咨询已结束
    public void updateConsultComplete(String consultId) {
        ConsultsRes res = find(consultId);
        if (res == null) return;
        // Status "4" maps to 已结束 in getStatus.
        res.consultInfo.consultStatus = "4";
        notifyDataSetChanged();
    }

    /**
     * Looks up the six row views once per holder, so binding only sets their text.
     */
    class ConsultHolder extends BaseHolder {
        TextView nameTv;
        TextView illTv;
        TextView contentTv;
        TextView timeTv;
        TextView statusTv;
        TextView unreadTv;

        ConsultHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) findViewById(R.id.consult_name_tv);
            illTv = (TextView) findViewById(R.id.consult_ill_tv);
            contentTv = (TextView) findViewById(R.id.consult_content_tv);
            timeTv = (TextView) findViewById(R.id.consult_time_tv);
            statusTv = (TextView) findViewById(R.id.consult_status_tv);
            unreadTv = (TextView) findViewById(R.id.consult_unread_tv);
        }
    }
}
