/*
 * Fills a list of doctors from MedicalDoc entries and reuses row views through a DocHolder stored
 * as each view's tag. Each row shows the name, score, consult price with an optional reply count,
 * department and title, hospital, skills, average response time, and an avatar with a gender-based
 * default.
 */
package mpat.ui.adapter.report.medical;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.library.baseui.utile.text.PhoneValidator;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.helper.GenderUtil;
import modulebase.utile.image.ImageLoader3;

import mpat.R;
import mpat.net.res.report.medical.MedicalDoc;

/**
 * 医生列表
 */
public class MedicalDocAdapter extends AbstractListAdapter<MedicalDoc> {

    private Context context;

    public MedicalDocAdapter(Context context) {
        super();
        this.context = context;

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        DocHolder docHolder;
        // A new row is inflated, and its holder cached in the tag, only when no reused view is
        // passed in; otherwise the cached holder is read back.
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_medical_doc,null);
            docHolder=new DocHolder(convertView);
            convertView.setTag(docHolder);
        }
        else{
            docHolder= (DocHolder) convertView.getTag();
        }

        MedicalDoc doc=list.get(position);

        docHolder.docNameTv.setText(doc.docName);
        String docScore="暂无评分";
        // An empty score shows 暂无评分; otherwise 分 is appended, so "4.8" becomes "4.8分".
        if(!TextUtils.isEmpty(doc.docScoure))docScore=doc.docScoure+"分";
        docHolder.docEvaluateTv.setText(docScore);

        String docMsgCount=doc.consultCanReplyNumber;
        // The count is parsed with 0 as the fallback. Only a positive count adds a suffix: "5"
        // gives "/5条", so the second segment reads "元/5条". Zero or a negative count adds nothing.
        int docMsgCountInt=NumberParser.parseInt(docMsgCount,0);
        String docMsgCountFull="";
        if(docMsgCountInt>0)docMsgCountFull="/"+docMsgCountInt+"条";

        // Two text segments: the picture-consult price, then 元 with the optional count. Each has
        // an empty entry in the first array.
        Spanned docMsgPrice=PhoneValidator.getColorText(new String[]{"", ""}, new String[]{doc.getPicConsultPrice(), "元"+docMsgCountFull});
        docHolder.docPriceTv.setText(docMsgPrice);

        docHolder.docTitleTv.setText(doc.deptName+"   "+doc.docTitle);
        docHolder.docHosTv.setText(doc.hosName);
        docHolder.docScTv.setText(doc.docSkill);

        String averageReplyTime=doc.averageReplyTime;
        // Null becomes empty so the label never shows "null", and the row is hidden when there is
        // no time.
        if(averageReplyTime==null)averageReplyTime="";
        docHolder.docTimeTv.setText("平均响应时间:"+averageReplyTime);
        docHolder.docTimeTv.setVisibility(TextUtils.isEmpty(averageReplyTime)?View.GONE:View.VISIBLE);

        // The gender-based avatar from GenderUtil is passed as the default image alongside
        // docAvatar.
        ImageLoader3.loadImage(context,doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender),docHolder.docIv);

        return convertView;

    }

    /**
     * holder视图缓存
     */
    class DocHolder {

        private ImageView docIv;
        private TextView docNameTv, docEvaluateTv, docPriceTv;
        private TextView docTitleTv, docHosTv, docScTv;
        private TextView docTimeTv;

        DocHolder(View itemView) {
            docIv = (ImageView) itemView.findViewById(R.id.doc_iv);
            docNameTv = (TextView) itemView.findViewById(R.id.doc_name_tv);
            docEvaluateTv = (TextView) itemView.findViewById(R.id.doc_evaluate_tv);
            docPriceTv = (TextView) itemView.findViewById(R.id.doc_price_tv);

            docTitleTv = (TextView) itemView.findViewById(R.id.doc_title_tv);
            docHosTv = (TextView) itemView.findViewById(R.id.doc_hos_tv);
            docScTv = (TextView) itemView.findViewById(R.id.doc_sc_tv);
            docTimeTv = (TextView) itemView.findViewById(R.id.doc_time_tv);
        }
    }

}
