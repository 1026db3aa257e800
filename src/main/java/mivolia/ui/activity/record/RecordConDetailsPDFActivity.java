/*
 * Shows an outpatient record as one image instead of as text fields. onCreate reads the record id
 * from the "arg0" extra, sets it on a RecordDetailsTask and runs the task through doRequest. On
 * result code 300, onBack loads the record's medicalNetUrl into the PhotoImageView through
 * ImageLoader3; any other code marks loading as failed.
 */
package mivolia.ui.activity.record;

import android.os.Bundle;

import com.sydevo.ui.widget.photo.PhotoImageView;

import mivolia.R;
import mivolia.net.record.RecordDetailsTask;
import mivolia.net.res.record.RecordConRes;

import modulebase.ui.activity.MBaseDownActivity;
import modulebase.utile.image.ImageLoader3;

/**
 * 门诊病历
 */

public class RecordConDetailsPDFActivity extends MBaseDownActivity {

    private String conId;
    private PhotoImageView imgIv;
    private RecordDetailsTask manager;

    @Override
    public void onBack(int what, Object object, String errorType, String message) {
        switch (what) {
            case 300:
                // Only the image URL of the returned record is used on this screen.
                RecordConRes conRes = (RecordConRes) object;
                ImageLoader3.loadImage(this, conRes.medicalNetUrl, imgIv);
                loadingSucceed(false, false);
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, object, errorType, message);
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_con_details_img, true);
        setBarBack();
        setBarTvText(1, "门诊病历");
        setBarColor();
        imgIv = (PhotoImageView) findViewById(R.id.img_iv);
        conId = getStringExtra("arg0");
        // The task is created once, so any later doRequest fetches the same record id.
        manager = new RecordDetailsTask(this);
        manager.setId(conId);
        doRequest();
    }

}
