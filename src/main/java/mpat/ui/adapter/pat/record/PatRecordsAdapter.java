/*
 * Lists medical records newest first. Each row shows the formatted medical date, the content text
 * and a nested four-column grid of attachment images. Adding or editing a record places it by
 * medical time, so the list stays in descending time order. Each change refreshes the whole list.
 * A single ImageSelectManager is built from the activity and shared by every row's image adapter
 * for previews.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.res.record.RecordDetailsRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.view.RecycleViewUntouch;

public class PatRecordsAdapter extends AbstractRecyclerAdapter<RecordVoRes, PatRecordsAdapter.RecordHolder> {
    /**
     * Created once per adapter from the activity and handed to each row's nested image adapter.
     */
    ImageSelectManager imageSelectManager;


    public PatRecordsAdapter(RecordsActivity baseActivity) {
        imageSelectManager = new ImageSelectManager(baseActivity);
    }


    /**
     * The position must index an existing record. The whole list is redrawn, not just the removed
     * row.
     */
    public void delete(int postion) {
        list.remove(postion);
        notifyDataSetChanged();
    }

    @Override
    public RecordVoRes getItem(int position) {
        return list.get(position);
    }

    @Override
    protected void onCreateData(RecordHolder recordHolder, final int position) {
        RecordVoRes vo = list.get(position);
        RecordDetailsRes res = vo.medicalHistory;
        // The record's medicalTime is formatted with DATE_PATTERN before it is shown.
        recordHolder.dateTv.setText(DateFormatter.format(res.medicalTime, DateFormatter.DATE_PATTERN));
        recordHolder.contentTv.setText(res.medContent);
        recordHolder.bindImages(vo.attaList);
    }

    @Override
    protected RecordHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout parameters of
        // its root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record, parent, false);
        return new RecordHolder(view);
    }

    // Inserts before the first record with an older medical time, otherwise appends
    public void onRecordAdd(RecordVoRes vo) {
        RecordDetailsRes detailsRes = vo.medicalHistory;
        long time = detailsRes.getMedicalTime().getTime();
        boolean hasAdd = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RecordVoRes listVo = list.get(i);
            // The comparison is strict, so a record whose time equals existing ones goes after
            // them. With times [30, 20, 10] and a new time of 20, the loop passes 30 and 20 and
            // inserts at index 2, giving [30, 20, 20, 10]. An empty list skips the loop and
            // appends.
            if (time > listVo.medicalHistory.getMedicalTime().getTime()) {
                list.add(i, vo);
                hasAdd = true;
                break;
            }
        }

        if (!hasAdd) {
            list.add(vo);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces an edited record and reinserts it by medical time, so a changed date can move it.
     * With times [30, 20, 10], updating position 2 to time 25 removes the old entry and inserts
     * the new one at index 1.
     */
    public void update(int postion, RecordVoRes vo) {
        // The old entry is removed first, so it is neither compared against the new one nor left
        // behind as a duplicate.
        list.remove(postion);

        RecordDetailsRes detailsRes = vo.medicalHistory;
        long time = detailsRes.getMedicalTime().getTime();
        boolean hasAdd = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RecordVoRes listVo = list.get(i);
            if (time > listVo.medicalHistory.getMedicalTime().getTime()) {
                list.add(i, vo);
                hasAdd = true;
                break;
            }
        }

        if (!hasAdd) {
            list.add(vo);
        }

        notifyDataSetChanged();
    }

    class RecordHolder extends BaseHolder {
        private RecycleViewUntouch imageRecycler;

        private PatRecordImageApater imageAdapter;

        private TextView dateTv;
        private TextView contentTv;

        public RecordHolder(View convertView) {
            super(convertView);

            dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            contentTv = (TextView) convertView.findViewById(R.id.record_context_tv);
            imageRecycler = (RecycleViewUntouch) convertView.findViewById(R.id.rv);
        }

        /**
         * Created lazily, once per holder. When the holder is rebound to another record, the same
         * recycler, layout manager and adapter are reused and only the data is replaced.
         */
        private PatRecordImageApater getImageAdapter() {
            if (imageAdapter == null) {
                Context context = itemView.getContext();
                imageAdapter = new PatRecordImageApater(context, imageSelectManager);
                // Vertical scrolling is turned off so the grid does not scroll inside the row.
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                imageRecycler.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(true);
            }
            return imageAdapter;
        }

        public void bindImages(List<AttaRes> datas) {
            // A null or empty list only hides the grid. The earlier record's images stay in the
            // adapter but are not visible.
            if (datas == null || datas.size() == 0) {
                imageRecycler.setVisibility(View.GONE);
            } else {
                imageRecycler.setVisibility(View.VISIBLE);
                PatRecordImageApater recordImageApater = getImageAdapter();
                recordImageApater.setData(datas);
            }
        }
    }
}
