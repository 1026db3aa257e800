/*
 * Previews a PDF. The page first requires storage permission and then places a TbsReaderView
 * inside content_rl. It reads the type, title, data and file name from extras arg0–arg3 and starts
 * the base class's download. When the download completes, the file opens in the reader if the
 * reader can pre-open "pdf". Otherwise it goes to ActivityNavigator.openFile and the page closes.
 * Every stop mode closes the page.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import modulebase.R;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 网络pdf文件预览 , 需要下载本地处理
 */
public class MBasePDFPreviewActivity extends MBaseDownActivity {
    private TbsReaderView tbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitView();
    }

    private void onInitView() {
        setContentView(R.layout.mbase_activity_pdf_preview, true);
        setBarColor();
        setBarBack();
        // Without write permission the page closes before any view or download is set up.
        if (!writePermission()) {
            finish();
            return;
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.content_rl);//初始化tbs
        onInitPDFView(rl);
    }


    //文档信息
    //type 类型, title标题, data文档, filename文件名称
    protected void onInitData() {
        String type = getStringExtra("arg0");
        String title = getStringExtra("arg1");
        String data = getStringExtra("arg2");
        String filename = getStringExtra("arg3");
        setBarTvText(1, title);
        setData(type, data, filename);
        onDownload("查看pdf文件,需要先下载");
    }

    //pdf预览初始化
    protected void onInitPDFView(RelativeLayout rl) {
        // An existing reader is only made visible again, and no new data is loaded.
        if (tbsReaderView != null) {
            tbsReaderView.setVisibility(View.VISIBLE);
            return;
        }
        // If construction throws IllegalAccessError, tbsReaderView stays null, so onDownComplete
        // later takes the openFile branch.
        try {
            tbsReaderView = new TbsReaderView(this, new PdfViewerCallback());
        } catch (IllegalAccessError e) {
            // tbssdk 44286 has no reader any more (its constructor throws): the file goes to the system viewer.
            onInitData();
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl.addView(tbsReaderView, params);
        // Data loading starts only after the reader is attached, so it is in place when
        // onDownComplete runs.
        onInitData();
    }

    class PdfViewerCallback implements TbsReaderView.ReaderCallback {

        @Override
        public void onCallBackAction(Integer actionType, Object args, Object result) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tbsReaderView != null) {
            // The reader is stopped only when it was created.
            tbsReaderView.onStop();
        }
    }

    //下载完成
    @Override
    protected void onDownComplete(String path) {
        // A null reader short-circuits to false, which sends the file to the external opener.
        boolean isPdf = tbsReaderView != null && tbsReaderView.preOpen("pdf", false);
        if (isPdf) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", path);
            // The reader is given the external storage root as its temporary directory.
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getAbsolutePath());
            tbsReaderView.openFile(bundle);
            // Ends the loading state through MBaseActivity's default-empty overload.
            loadingSucceed(false, false);
        } else {
            ActivityNavigator.openFile(this, path);
            finish();
        }
    }

    //下载停止
    @Override
    protected void onDownStop(int mode) {
        // Every mode closes the page: 1 and 2 from the dialogs, 3 after a write failure, and 4
        // after a download error.
        finish();
    }
}
