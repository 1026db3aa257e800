/*
 * Loads one prescription from the server by order id and shows its drugs in a list with a patient
 * header and a signature footer. onCreate reads three string extras (arg0 as a type, arg1 as the
 * order id, arg2 as an image path), configures PreDetailsTask and calls doRequest. On code 202,
 * onBack stores the order, builds the header and footer, then hands the drug list to the adapter.
 * When the type is "1", a complete button is shown, and both that button and the back key return
 * to DrugTypeActivity rather than the previous screen.
 */
package mivolia.ui.activity.prescribe.details.western;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.text.PhoneValidator;
import com.library.baseui.utile.time.DateFormatter;

import java.util.Date;

import mivolia.R;
import mivolia.net.pre.PreDetailsTask;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.image.BitmapUtil;

/**
 * 处方详情
 */

public class PreDetailsWesternActivity extends MBaseNormalBar{

    private RecyclerView lv;

    private PreDetailsWesternAdapter adapter;
    private PreDetailsTask manger;
    private String type;
    private View preCompleteTv;
    private String img;
    private RecipeOrderVO orderVO;

    private void onAddHeadView() {
        View headVw = LayoutInflater.from(this).inflate(R.layout.mivolia_activity_pre_western_pat, null);
        adapter.addHeaderView(headVw);

        TextView prePatTv = (TextView) headVw.findViewById(R.id.pre_pat_tv);
        TextView preIllTv = (TextView) headVw.findViewById(R.id.pre_ill_tv);
        TextView preTimeTv = (TextView) headVw.findViewById(R.id.pre_time_tv);

        String name=orderVO.compatName;
        String sex=orderVO.compatGender;
        int age=orderVO.compatAge;
        String address=orderVO.compatAddress;

        if (!TextUtils.isEmpty(sex))name = name + "　" + GenderUtil.getGenderText(sex);
        if (age > 0)name = name + "　" + age + "岁";
        // A null address becomes empty, so the second coloured segment is an empty string rather
        // than null.
        if (address == null)address = "";

        String[] colors = {"#333333", "#999999"};
        String[] texts = {name + "　", address};
        CharSequence charSequence = PhoneValidator.getColorText(colors, texts);
        prePatTv.setText(charSequence);

        preIllTv.setText(orderVO.diagnosis);
        // The time shown is when the response arrived, not a value from the order.
        preTimeTv.setText(DateFormatter.format(new Date(), DateFormatter.DEFAULT_PATTERN));
    }

    /**
     * For the signature, the order's openStamp path is tried first, then the arg2 path. If neither
     * decodes to a bitmap, the image view keeps whatever the layout gives it.
     */
    private void onFootView(){
        View footView= LayoutInflater.from(this).inflate(R.layout.mivolia_activity_pre_western_signature, null);
        ImageView signatureIv= (ImageView) footView.findViewById(R.id.doc_signature_iv);
        Bitmap bitmap = BitmapUtil.decodeFile(orderVO.openStamp);
        if (bitmap == null)bitmap = BitmapUtil.decodeFile(img);
        if (bitmap!=null)signatureIv.setImageBitmap(bitmap);
        adapter.addFooterView(footView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_pre_details_western,true);
        setBarTvText(1,"处方详情");
        setBarColor();
        setBarBack();

        lv = (RecyclerView) findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new PreDetailsWesternAdapter();
        lv.setAdapter(adapter);
        preCompleteTv = (View) findViewById(R.id.pre_complete_tv);
        preCompleteTv.setOnClickListener(this);

        type = getStringExtra("arg0");
        String orderId=getStringExtra("arg1");
        img= getStringExtra("arg2");
        manger=new PreDetailsTask(this);
        manger.setOrderId(orderId);

        // The complete button stays visible only when arg0 is exactly "1".
        if(!"1".equals(type))preCompleteTv.setVisibility(View.GONE);

        doRequest();
    }

    @Override
    protected void doRequest() {
        manger.execute();
    }

    @Override
    public void onBack(int whichRequest, Object data, String error, String errCode) {
        // Any code other than 202 shows the failed state and leaves orderVO unchanged.
        if(whichRequest != 202){
            loadingFailed();
        }else {
            // The header and footer read orderVO, so it must be assigned before they are built.
            orderVO= (RecipeOrderVO) data;
            onAddHeadView();
            onFootView();
            adapter.setData(orderVO.drugList);

            // Reported as loaded only after the adapter holds the drug list.
            loadingSucceed(false, false);
        }
        super.onBack(whichRequest, data, error, errCode);
    }

    @Override
    public void onBackPressed() {
        // When the type is "1", the back key returns to DrugTypeActivity and finishes this screen;
        // otherwise the default back behaviour runs.
        if(!"1".equals(type)) {
            super.onBackPressed();
        }else{
            ActivityNavigator.backToActivity(DrugTypeActivity.class);
            this.finish();
        }
    }

    @Override
    protected void onClick(int id) {
        // The complete button reuses the back-key path, so both share the same navigation rule.
        if(id==R.id.pre_complete_tv){
            onBackPressed();
        }
    }
}
