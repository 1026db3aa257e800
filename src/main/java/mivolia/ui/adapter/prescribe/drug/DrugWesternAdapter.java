/*
 * Lists Western drug results (DrugsRes) in a ListView-style adapter, showing each drug's name and
 * specification. A tap on a row's option label is reported through ChildClickListener with the row
 * position, and onChildClick passes the matching DrugsRes to the hosting DrugWesternActivity.
 */
package mivolia.ui.adapter.prescribe.drug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.drug.DrugsRes;
import mivolia.ui.activity.prescribe.drug.DrugWesternActivity;

public class DrugWesternAdapter extends AbstractListAdapter<DrugsRes> {

    /**
     * Must be a DrugWesternActivity. onChildClick casts it, and any other Context throws
     * ClassCastException.
     */
    private Context context;

    public DrugWesternAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        DrugWesternHolder holder;
        // View recycling: a new row is inflated with its holder stored as the tag, and a reused
        // row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_drug_western, null);
            holder = new DrugWesternHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DrugWesternHolder) convertView.getTag();
        }

        DrugsRes info = list.get(position);
        // A new listener is set on each bind so the click carries the row's current position, not
        // the one from when the view was first created.
        holder.drugOptionTv.setOnClickListener(new ChildClickListener(position));
        holder.drugNameTv.setText(info.drugName);
        holder.drugHintTv.setText(info.drugSpecification);

        return convertView;
    }

    @Override
    protected void onChildClick(int position, int option) {
        // Reads the list at click time, so the position must still be valid in the current data.
        DrugsRes info = list.get(position);
        ((DrugWesternActivity) context).onOptionDrug(info);
    }

    class DrugWesternHolder {
        private TextView drugNameTv, drugHintTv, drugOptionTv;

        DrugWesternHolder(View itemView) {
            drugNameTv = (TextView) itemView.findViewById(R.id.drug_name_tv);
            drugHintTv = (TextView) itemView.findViewById(R.id.drug_hint_tv);
            drugOptionTv = (TextView) itemView.findViewById(R.id.drugs_option_tv);
        }
    }
}
