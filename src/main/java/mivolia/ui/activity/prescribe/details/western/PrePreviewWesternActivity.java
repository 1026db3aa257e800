/*
 * Previews an unsubmitted western prescription passed as the "bean" extra and lets the doctor
 * either return to edit it or submit it for signing. onCreate builds a patient header, attaches it
 * to the adapter before the adapter is set on the list, and then loads the order's drug list. The
 * signature button runs SubmitRecipeTask. On code 600, onBack opens PreSignatureActivity with the
 * returned unique id and id.
 */
package mivolia.ui.activity.prescribe.details.western;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.text.PhoneValidator;
import com.library.baseui.utile.time.DateFormatter;

import java.util.Date;

import mivolia.R;
import mivolia.net.pre.SubmitRecipeTask;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.PreSignatureActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;

/**
 * 处方预览
 */

public class PrePreviewWesternActivity extends MBaseNormalBar{

    private PreDetailsWesternAdapter adapter;
    private SubmitRecipeTask manager;
    private RecipeOrderVO orderVO;

    /**
     * Composes the patient line the same way as the details screen: the name, then gender and age
     * only when present, with full-width spaces between them. The address is coloured light grey
     * and replaced with an empty string when null.
     */
    private void onAddHeadView(RecyclerView lv) {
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
        if (address == null)address = "";

        String[] colors = {"#333333", "#999999"};
        String[] texts = {name + "　", address};
        CharSequence charSequence = PhoneValidator.getColorText(colors, texts);
        prePatTv.setText(charSequence);

        preIllTv.setText(orderVO.diagnosis);
        // The time shown is when the preview opened, not a value stored on the order.
        preTimeTv.setText(DateFormatter.format(new Date(), DateFormatter.DEFAULT_PATTERN));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_pre_preview_western);
        setBarTvText(1,"预览处方");
        setBarColor();
        setBarBack();

        // Both onAddHeadView and the later setData call read this order, so it is fetched before
        // either runs.
        orderVO = (RecipeOrderVO) getObjectExtra("bean");

        RecyclerView lv = (RecyclerView) findViewById(R.id.lv);

        findViewById(R.id.pre_update_tv).setOnClickListener(this);
        findViewById(R.id.pre_signature_tv).setOnClickListener(this);

        adapter =new PreDetailsWesternAdapter();
        lv.setLayoutManager(new LinearLayoutManager(this));
        // The header is added to the adapter before the adapter is attached to the list.
        onAddHeadView(lv);
        lv.setAdapter(adapter);
        adapter.setData(orderVO.drugList);
    }




    @Override
    protected void onClick(int id) {
        // The edit button only finishes this screen, returning to whatever screen opened it.
        if(id==R.id.pre_update_tv) {
            finish();
        }else if(id==R.id.pre_signature_tv){
            // The task is created on the first tap and reused after; each tap refills it from the
            // order, shows the dialog and executes it.
            if(manager==null)
                manager=new SubmitRecipeTask(this);

            manager.fillFrom(orderVO);

            dialogShow();
            manager.execute();
        }

    }

    @Override
    public void onBack(int whichRequest, Object data, String error, String errCode) {
        // The dialog is dismissed for every response before the code is checked.
        dialogDismiss();
        if(whichRequest == 600){
            RecipeOrderVO vo= (RecipeOrderVO) data;
            // Only two extras are passed here, with no third type value as in the other preview
            // screen.
            ActivityNavigator.startActivity(PreSignatureActivity.class,new String[]{vo.openUniqueid,vo.id});
        }
        super.onBack(whichRequest, data, error, errCode);

    }
}
