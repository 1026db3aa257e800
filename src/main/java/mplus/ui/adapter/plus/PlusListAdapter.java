/*
 * Binds AppointmentOutpatientDTO records to rows showing avatar, name, sex and age, creation time,
 * an unread marker and a status label. The unread marker depends only on whether docReadTime is
 * null, and the status text and color come from numStatus. setRead and setDelete find an item by
 * id in the adapter's list, change or remove it, and then redraw the whole list, so the owning
 * page can reflect changes made elsewhere without reloading.
 */
package mplus.ui.adapter.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.Date;

import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.GenderUtil;

import mplus.R;
import mplus.net.res.plus.AppointmentOutpatientDTO;

public class PlusListAdapter extends AbstractRecyclerAdapter<AppointmentOutpatientDTO, PlusListAdapter.PlusListHolder> {

    private Context context;

    public PlusListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected PlusListHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_item, null);
        PlusListHolder holder = new PlusListHolder(view);
        return holder;
    }

    @Override
    protected void onCreateData(PlusListHolder holder, int position) {
        AppointmentOutpatientDTO item = list.get(position);
        //显示或隐藏未读标签
        Date readTime = item.docReadTime;
        // A null docReadTime counts as unread; setRead fills it in, which hides the marker on the
        // next bind.
        boolean need = readTime == null;
        int red = need ? View.VISIBLE : View.GONE;
        holder.readTv.setVisibility(red);
        holder.nameTv.setText(item.compatName);
        String timeTxt = DateFormatter.format(item.createTime, DateFormatter.DEFAULT_PATTERN);
        holder.timeTv.setText("发起时间:  " + timeTxt);
        String sex = item.getSex() + "  " + item.compatAge + "岁";
        holder.sexAgeTv.setText(sex);
        ImageLoader3.loadImage(context, item.patAvatar, GenderUtil.getDefaultAvatar(item.getSex()), holder.avatarIv);
        TextView tagTv = holder.tagTv;
        // numStatus is dereferenced here, so every item must carry a non-null status; the tag
        // shows only for AGREED records.
        if (item.numStatus.equals("AGREED")) {
            //复诊
            tagTv.setText("复诊患者");
            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }
        TextView stateTv = holder.stateTv;
        //加号状态
        String numStatus = item.numStatus;
        //加号状态文字
        String numStatusTxt = "";
        //文字颜色
        int color = 0xFFFFFFFF;
        // The three checks are separate ifs, and because the literals differ at most one of them
        // matches. For example, "REFUSED" skips the first two and sets "已拒绝".
        if ("APPLYING".equals(numStatus)) {
            //待处理
            color = 0xFFFFC149;
            numStatusTxt = "待处理";
        }
        if ("AGREED".equals(numStatus)) {
            //已同意
            color = 0xFF0893FF;
            numStatusTxt = "已同意";
        }
        if ("REFUSED".equals(numStatus)) {
            //已拒绝
            color = 0xFFE94746;
            numStatusTxt = "已拒绝";
        }
        stateTv.setText(numStatusTxt);
        stateTv.setTextColor(color);
    }

    /**
     * When no item has this id, remove receives null and takes out no record, but the list is
     * still redrawn.
     */
    public void setDelete(String id){
        AppointmentOutpatientDTO items = getPlus(id);
        list.remove(items);
        notifyDataSetChanged();
    }

    /**
     * Only stamps the current local time on the item; no request is sent.
     */
    public void setRead(String id){
        AppointmentOutpatientDTO plus = getPlus(id);
        if (plus != null) {
            plus.docReadTime = new Date();
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first item whose id matches, or null. The id argument must be
     * non-null because equals is called on it.
     */
    private AppointmentOutpatientDTO getPlus(String id){
        for (int i = 0; i <list.size() ; i++) {
            AppointmentOutpatientDTO dto = list.get(i);
            if (id.equals(dto.id)) return dto;
        }
        return null;
    }



    /**
     * Looks up each row view once, so binding does not search the view tree again.
     */
    class PlusListHolder extends BaseHolder {

        private ImageView avatarIv;
        private TextView readTv;
        private TextView nameTv;
        private TextView sexAgeTv;
        private TextView tagTv;
        private TextView timeTv;
        private TextView stateTv;

        public PlusListHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.pat_iv);
            readTv = (TextView) itemView.findViewById(R.id.plus_read_tv);
            nameTv = (TextView) itemView.findViewById(R.id.pat_name_tv);
            sexAgeTv = (TextView) itemView.findViewById(R.id.plus_sex_and_age);
            tagTv = (TextView) itemView.findViewById(R.id.pat_tag_tv);
            timeTv = (TextView) itemView.findViewById(R.id.plus_time_tv);
            stateTv = (TextView) itemView.findViewById(R.id.plus_state_tv);
        }
    }
}
