/*
 * Binds patient evaluations, with each row built in getItemView from one EvaluateRes and its
 * sysComment. A recycled convertView is reused, and every field is set on each call so no old text
 * survives. The score string is parsed and halved to fit the star bar, and a missing patient or
 * creation time shows as empty text.
 */
package dranodor.ui.adapter.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.list.AbstractListAdapter;

import dranodor.R;
import dranodor.net.res.evaluate.EvaluateRes;

/**
 * 评价列表: patient, stars (score/2), kind of consult, comment and time.
 */
public class EvaluatesAdapter extends AbstractListAdapter<EvaluateRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_evaluate, parent, false);
        }
        EvaluateRes res = list.get(position);
        ((TextView) convertView.findViewById(R.id.pat_name_tv)).setText(res.userPat == null ? "" : res.userPat.patName);
        ((RatingBar) convertView.findViewById(R.id.evaluate_rb)).setRating(NumberParser.parseFloat(res.sysComment.score, 0f) / 2);
        ((TextView) convertView.findViewById(R.id.evaluate_type_tv)).setText(res.sysComment.getModuleDiyStr());
        ((TextView) convertView.findViewById(R.id.evaluate_content_tv)).setText(res.sysComment.content);
        ((TextView) convertView.findViewById(R.id.evaluate_time_tv)).setText(res.sysComment.createTime == null ? ""
                : DateFormatter.format(res.sysComment.createTime, DateFormatter.DATE_PATTERN));
        return convertView;
    }
}
