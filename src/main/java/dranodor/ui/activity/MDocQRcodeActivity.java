/*
 * Shows the signed-in doctor's card: avatar, name, hospital, department, title and QR code. The
 * card can be shared to a WeChat chat or to Moments, or saved to the gallery. onCreate binds the
 * views and click targets, then closes at once if no user is signed in, so setDocData and onClick
 * can read doc without null checks. Both share actions build a card link from the doctor id. The
 * save action renders the card layout to an image file.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.text.PhoneValidator;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.BitmapUtil;
import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.BitmapSaver;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.PermissionList;
import modulebase.utile.helper.PermissionManager;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.helper.WxShareManager;

import dranodor.R;

public class MDocQRcodeActivity extends MBaseNormalBar {
    LinearLayout docCardLl;
    ImageView docIv;
    TextView docNameTv;
    private TextView docTagTv;
    TextView docHosTv;
    TextView docDeptTv;
    ImageView docQrcodeIv;
    private TextView shareTitleTv;
    private Doc doc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_qr_code);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的二维码");

        docCardLl = (LinearLayout) findViewById(R.id.doc_card_ll);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docTagTv = (TextView) findViewById(R.id.doc_tag_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docQrcodeIv = (ImageView) findViewById(R.id.doc_qrcode_iv);
        shareTitleTv = (TextView) findViewById(R.id.share_title_tv);

        // The activity itself is the listener; these three ids are handled in onClick(int id).
        findViewById(R.id.share_wx_friend_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_friend_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_save_iv_tv).setOnClickListener(this);

        doc = application.getUserDoc();
        if (doc == null) {
            ToastUtil.showToast("您已退出登录");
            finish();
            return;
        }
        setDocData();
        // With WeChat sharing disabled, both share buttons become INVISIBLE rather than GONE, so
        // they keep their space in the layout.
        if (!WxShareManager.enabled) {
            findViewById(R.id.share_wx_friend_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.share_wx_friend_circle_tv).setVisibility(View.INVISIBLE);
        }
    }

    private void setDocData() {
        // The tag shows only when famous is exactly "true"; any other value, null included, hides
        // it.
        docTagTv.setVisibility("true".equals(doc.famous) ? View.VISIBLE : View.GONE);
        ImageLoader3.loadImage(this, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender), docIv);
        docNameTv.setText(doc.docName);
        docDeptTv.setText(doc.deptName + "    " + doc.docTitle);
        docHosTv.setText(doc.hosName);

        ImageLoader3.loadImage(this, doc.docQrcode, R.mipmap.default_image, docQrcodeIv);
        // Each color goes with the text at the same index, so "微信" is blue and the rest grey.
        shareTitleTv.setText(PhoneValidator.getColorText(new String[]{"#0893FF", "#999999"}, new String[]{"微信", "扫一扫，快速关注我"}));
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.share_wx_friend_tv) {
            // The link is the card base URL followed by the doctor id. A chat share uses the name
            // as its title and puts the hospital, department and title in the text.
            String url = HttpConfig.getDoctorCardUrl() + doc.id;
            String content = "您好！我是" + doc.hosName + "医院" + doc.deptName + doc.docTitle + "。这是我的名片，欢迎查看！";
            WxShareManager.getInstance().shareToSession(this, doc.docName, content, url, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender));
        } else if (id == R.id.share_wx_friend_circle_tv) {
            String url = HttpConfig.getDoctorCardUrl() + doc.id;
            // The Moments share also puts the doctor's name into the text, since that text is what
            // Moments shows.
            String title = "您好！我是" + doc.docName + "," + doc.hosName + "医院" + doc.deptName + doc.docTitle + "。这是我的名片，欢迎查看！";
            WxShareManager.getInstance().shareToTimeline(this, doc.docName, title, url, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender));
        } else if (id == R.id.share_save_iv_tv) {
            // 保存到相册
            if (PermissionManager.getInstance().requestPermissions(this, 900, PermissionList.STORAGE) != 0) {
                ToastUtil.showToast("保存失败");
                return;
            }

            // Saves a bitmap of the card layout named after the doctor. An empty path means the
            // save failed, so the gallery insert is skipped.
            String path = BitmapSaver.saveViewImage(docCardLl, doc.docName);
            String message = "名片保存失败";
            if (!TextUtils.isEmpty(path)) {
                BitmapUtil.insertGallery(this, path, doc.docName);

                message = "名片保存在：" + path;
            }
            ToastUtil.showToast(message);
        }
    }
}
