/*
 * Collects a doctor's registration details on one screen, uploads an avatar and a practising
 * certificate, and submits the request. Text fields are copied into the shared RegisterReq only
 * when the register button is tapped. Uploads and hospital or department picks fill it earlier, as
 * their results arrive through the two onBack methods. Image handling relies on imageType and the
 * images array: imageType picks a slot before the photo picker opens, and the path stored in that
 * slot later tells which upload finished. The screen registers with the event bus in onCreate and
 * unregisters in onDestroy, so picks made on the selection screen can reach it.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.sydevo.config.entity.ImageEntity;
import com.library.baseui.util.check.IdCardValidator;
import com.library.baseui.utile.check.PhoneValidator;
import com.library.baseui.view.code.CodeRequestSource;
import com.library.baseui.view.drawable.ViewDrawableHelper;

import java.io.File;
import java.util.List;

import maccount.R;
import maccount.net.help.HelpDetailsApi;
import maccount.net.register.RegisterApi;
import maccount.net.req.register.RegisterReq;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.hos.HosDeptRes;
import maccount.net.res.hos.HosRes;

import maccount.ui.hospital.HospitalDeptSelection;
import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PasswordChecker;
import modulebase.utile.helper.PasswordEncoder;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.image.ImageLoader3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生注册
 */

public class MAccountRegisterActivity extends MBaserPhotoOptionActivity {
    private TextView registerTv, agreementKnowTv, docHosTv, docDeptTv;
    private EditText docNameEt, docIdcardEt, docPhoneEt, docPwdEt, docMobileCodeEt;
    private ImageLoadingView docHeadIv, docCertificateIv;
    private VerificationCodeView loginCodeVc;
    private HintDialog dialogHint;

    /**
     * Consent checkbox state. Registration is refused while it is false, and setInitData starts it
     * as false.
     */
    private boolean isAgreement;
    /**
     * Selects which image the picker and uploader act on: 0 is the avatar, 1 the certificate. It
     * is also the index into images.
     */
    private int imageType;
    /**
     * Local paths of the last picked avatar (index 0) and certificate (index 1). onBack uses them
     * to match an upload result to its slot.
     */
    public String[] images = new String[2];

    private RegisterApi manager;
    /**
     * Shared request filled in pieces: upload URLs and hospital or department from callbacks, text
     * fields on the register tap.
     */
    private RegisterReq req = new RegisterReq();//注册
    private FileUploader uploadingManager; //文件上传
    private HelpDetailsApi detailsManager; // 协议

    private void initsView() {
        docHeadIv = (ImageLoadingView) findViewById(R.id.doc_head_iv);
        docNameEt = (EditText) findViewById(R.id.doc_name_et);
        // The watcher strips non-Chinese characters from the name as it is typed.
        docNameEt.addTextChangedListener(new NameInputWatcher());
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docIdcardEt = (EditText) findViewById(R.id.doc_idcard_et);
        docPhoneEt = (EditText) findViewById(R.id.doc_phone_et);
        docPwdEt = (EditText) findViewById(R.id.doc_pwd_et);
        docCertificateIv = (ImageLoadingView) findViewById(R.id.doc_certificate_iv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        docMobileCodeEt = (EditText) findViewById(R.id.doc_mobile_code_et);
        loginCodeVc = (VerificationCodeView) findViewById(R.id.login_code_vc);

        registerTv.setSelected(true);
        registerTv.setOnClickListener(this);
        agreementKnowTv = (TextView) findViewById(R.id.agreement_know_tv);
        agreementKnowTv.setOnClickListener(this);

        findViewById(R.id.doc_head_rl).setOnClickListener(this);
        findViewById(R.id.doc_hos_rl).setOnClickListener(this);
        findViewById(R.id.doc_dept_rl).setOnClickListener(this);
        findViewById(R.id.doc_certificate_rl).setOnClickListener(this);
        findViewById(R.id.agreement_tv).setOnClickListener(this);
        findViewById(R.id.privacy_tv).setOnClickListener(this);


        loginCodeVc.setOnRequestCode(new VerificationCodeListener());
        loginCodeVc.setTextColors(new int[]{0xffb48732, 0xff939699});
        loginCodeVc.setTextSize(13.0F);
        loginCodeVc.resetState();
    }

    /***
     * 检查提交参数
     */
    private boolean onExamineReq() {
        // Checks run in a fixed order and only the first failure is shown, so a missing avatar
        // hides every later error. Password strength is tested only after the captcha and its cid
        // are present.
        String error = null;
        if (TextUtils.isEmpty(req.docAvatar)) {
            error = "请上传您的头像";
        } else if (TextUtils.isEmpty(req.docName)) {
            error = "请输入您的姓名";
        } else if (TextUtils.isEmpty(req.hosName)) {
            error = "请选择您所在的医院";
        } else if (TextUtils.isEmpty(req.stdDeptId)) {
            error = "请选择您所在的科室";
        } else if (TextUtils.isEmpty(req.docIdcard)) {
            error = "请输入您的身份证";
        } else if (req.docIdcard.length() < 18 || !IdCardValidator.isValid(req.docIdcard)) {
            error = "请输入正确的身份证";
        } else if (TextUtils.isEmpty(req.docMobile)) {
            error = "请输入您的手机号";
        } else if (!PhoneValidator.isPhone(req.docMobile)) {
            error = "请输入正确的手机号";
        } else if (TextUtils.isEmpty(req.docPassword)) {
            error = "请输入您的密码";
        } else if (TextUtils.isEmpty(req.captcha) || TextUtils.isEmpty(req.cid)) {
            error = "请输入您的验证码";
        } else if (!PasswordChecker.isValid(req.docPassword)) {
            error = "密码需8至20位，包括字母、数字和特殊字符";
        } else if (TextUtils.isEmpty(req.docLicenceUrl)) {
            error = "请上传您的执业证书";
        } else {
            return true;
        }


        // Reached only on failure, where one branch above has set error.
        ToastUtil.showToast(error);
        return false;
    }

    /***
     * 注册
     */
    private void onRegisterReq() {
        // The API object is created once and reused. Each tap sets the current request on it and
        // executes again, and the result comes back through onBack.
        if (manager == null) manager = new RegisterApi(this);
        manager.setRegisterReq(req);

        // The loading dialog opened here is closed at the top of onBack.
        dialogShow();
        manager.execute();
    }

    private void setAgreementKnow(boolean isLogin) {
        isAgreement = isLogin;
        // Swaps the checkbox icon on the agreement text to match the new state.
        int sex = isLogin ? R.mipmap.check_true : R.mipmap.check_false;
        ViewDrawableHelper.setDrawable(this, agreementKnowTv, sex, null, 0);
    }

    private void setInitData() {
        docHeadIv.getImageView().setImageResource(R.mipmap.default_head_doc);
        docCertificateIv.getImageView().setImageResource(R.mipmap.default_image_add);
        // Starts unchecked, so the user must tap once to agree.
        setAgreementKnow(false);
    }

    @Override
    public void onPhotoTake() {
        // Avatar (0) and certificate (1) both go through the picker's camera, which always crops.
        // Other values do nothing.
        switch (imageType) {
            case 0:
                imageSelectManager.startCameraCapture();
                break;
            case 1:
                imageSelectManager.startCameraCapture();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotoChoose() {
        // From the gallery, the avatar goes through the crop flow, while the certificate uses a
        // multi-select limited to one image.
        switch (imageType) {
            case 0:
                imageSelectManager.startCropCapture();
                break;
            case 1:
                imageSelectManager.startMultiSelect(1, null);
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadingImage(File image) {
        // A missing file returns quietly, leaving the slot, the preview and the request unchanged.
        if (image == null || !image.exists()) return;

        // Stores the local path before uploading. onBack compares the upload's run value with it
        // to tell the two uploads apart.
        images[imageType] = image.getPath();
        // One uploader serves both images. The select call below sets which kind of upload the
        // next execute sends, and setFile must come before execute.
        if (uploadingManager == null) uploadingManager = new FileUploader(this);
        if (imageType == 0) {
            // Shows the local file as a preview with a loading state until the upload result
            // arrives in onBack.
            ImageLoader3.loadImage(this, image.getAbsolutePath(), docHeadIv.getImageView());
            docHeadIv.startLoading();
            uploadingManager.selectDocImage();
        }
        if (imageType == 1) {
            ImageLoader3.loadImage(this, image.getAbsolutePath(), docCertificateIv.getImageView());
            docCertificateIv.startLoading();

            uploadingManager.selectDocPracticeImage();
        }

        uploadingManager.setFile(image);
        uploadingManager.execute();
    }

    @Override
    protected void getImage(List<ImageEntity> image) {
        // Only the first picked image is used. imageType still holds the slot chosen before the
        // picker opened.
        uploadingImage(new File(image.get(0).path));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalDeptSelection event) {
        // Events go to every subscriber, so the target check drops events meant for other screens.
        if (!event.isTarget(this)) return;

        // Type 1 carries a hospital and type 2 a department, as set by the selection screen. Other
        // types are ignored.
        switch (event.type) {
            case 1:
                HosRes ress = event.hosRes;
                ((RegisterReq) req).hosId = ress.id;
                req.hosName = ress.hosName;
                docHosTv.setText(ress.hosName);
                break;
            case 2:
                HosDeptRes deptRes = event.deptRes;
                // Validation checks stdDeptId, so a department counts as chosen once this is set.
                req.stdDeptId = deptRes.id;
                docDeptTv.setText(deptRes.deptName);
                break;
        }

    }

    @Override
    public void onBack(int what, Object object, String error, String run) {
        // Runs for every result before the switch, closing the dialog opened for registration and
        // agreement requests.
        dialogDismiss();
        switch (what) {
            case 300:
                // Success dialog with a single button. Its listener, onDialogBack, closes this
                // screen.
                dialogHint = new HintDialog(this);
                dialogHint.setTitleShow(false);
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setMsg("您已成功提交申请，请耐心等待审核");
                dialogHint.setButtons("确定");
                dialogHint.setOnDialogBackListener(this);
                dialogHint.setSingleButton(true);
                dialogHint.show();
                break;
            case 800:
                AttaRes attaRes = (AttaRes) object;
                // The run value is compared with the stored paths. If both slots hold the same
                // path, the avatar branch takes it. A match stores the returned URL in the request
                // and stops that image's loading state.
                if (run.equals(images[0])) {
                    req.docAvatar = attaRes.getUrl();
                    docHeadIv.stopLoading();
                    run = "";
                } else if (run.equals(images[1])) {
                    req.docLicenceUrl = attaRes.getUrl();
                    docCertificateIv.stopLoading();
                    run = "";
                }
                break;
            case 999:
                HelpDetailsRes res = (HelpDetailsRes) object;
                // A null response returns here, without reaching super.onBack.
                if (res == null) return;
                MBaseWeb webUrl = new MBaseWeb();
                // A "URL" document opens as a web page (type 1). Any other kind is rendered from
                // its HTML content (type 2).
                if ("URL".equals(res.newsType)) {
                    webUrl.url = res.sourceUrl;
                    webUrl.title = res.title;
                    webUrl.type = 1;
                } else {
                    webUrl.htmlCode = res.content;
                    webUrl.type = 2;
                    webUrl.title = res.title;
                }
                ActivityNavigator.startActivity(MBaseWebFlyActivity.class, webUrl);
                break;
        }
        super.onBack(what, object, error, run);
    }

    @Override
    protected void onClick(int v) {
        // Opens the picker with imageType 0, so the later getImage call fills the avatar slot.
        if (v == R.id.doc_head_rl) {
            hideKeyBoard();
            imageType = 0;
            showView();
            return;
        }

        if (v == R.id.agreement_know_tv) {
            setAgreementKnow(!isAgreement);
            return;
        }

        if (v == R.id.register_tv) {
            // Consent is checked before any field is read, so nothing is copied into the request
            // while the box is unchecked.
            if (!isAgreement) {
                ToastUtil.showToast("请先同意《服务协议》和《隐私政策");
                return;
            }
            req.docName = docNameEt.getText().toString().trim();
            req.docIdcard = docIdcardEt.getText().toString().trim();
            req.docMobile = docPhoneEt.getText().toString().trim();
            // The plain password goes into the request so validation sees the raw text. It is
            // encoded only after every check passes. A failed check leaves the plain text, and the
            // next tap reads the field again.
            String password = docPwdEt.getText().toString().trim();
            req.docPassword = password;

            req.captcha = docMobileCodeEt.getText().toString().trim();
            // The cid comes from the code view and is checked alongside the typed code.
            req.cid = loginCodeVc.getCodeCid();

            if (!onExamineReq()) return;

            req.docPassword = PasswordEncoder.encode(password);
            onRegisterReq();
            return;
        }

        if (v == R.id.doc_hos_rl) {
            // The selection screen treats "1" as hospital mode and "2" as department mode.
            String[] x = {"1"};
            ActivityNavigator.startActivity(MAccountRegisterHosActivity.class, x);
            return;
        }

        if (v == R.id.doc_dept_rl) {
            String[] x = {"2"};
            ActivityNavigator.startActivity(MAccountRegisterHosActivity.class, x);
            return;
        }

        if (v == R.id.doc_certificate_rl) {
            hideKeyBoard();
            imageType = 1;
            showView();
            return;
        }

        if (v == R.id.agreement_tv) {
            // Both links share one help API. The show call picks which document the next execute
            // fetches, and the result arrives in onBack.
            if (detailsManager == null) detailsManager = new HelpDetailsApi(this);
            detailsManager.showServiceAgreement();
            dialogShow();
            detailsManager.execute();
            return;
        }

        if (v == R.id.privacy_tv) {
            if (detailsManager == null) detailsManager = new HelpDetailsApi(this);
            detailsManager.showPrivacyPolicy();
            dialogShow();
            detailsManager.execute();
            return;
        }

    }

    @Override
    public void onDialogBack(int what, int position, String... content) {
        // Any button closes the success dialog and leaves the screen.
        dialogHint.dismiss();
        finish();
    }

    /**
     * 防止输入特殊字符
     */
    class NameInputWatcher implements TextWatcher {

        /**
         * reg1 matches ASCII letters and digits. reg matches any character outside the common CJK
         * ideograph range.
         */
        String reg1 = "[a-zA-Z0-9]";
        String reg = "[^\u4e00-\u9fa5]";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is removed around setText, which would otherwise call this method again
            // and loop.
            docNameEt.removeTextChangedListener(this);
            String originalStr = s.toString();
            // For example, "张a1三" becomes "张三". Whatever remains is only characters in the
            // ideograph range.
            String afterStr = originalStr.replaceAll(reg1, "").replaceAll(reg, "");
            docNameEt.setText(afterStr);
            docNameEt.setSelection(afterStr.length()); //设置光标在最后
            docNameEt.addTextChangedListener(this);
            // Toasts only when something was actually removed.
            if (!afterStr.equals(originalStr)) {
                ToastUtil.showToast("请输入中文");
            }

        }


    }

    /**
     * 验证码相关操作
     */
    class VerificationCodeListener implements CodeRequestSource.CodeRequestListener {


        @Override
        public void onRequestCode(CodeRequestSource requestSource) {//验证码
            // Reads the phone field directly, since req.docMobile is filled only on register.
            String phone = docPhoneEt.getText().toString();
            if (!PhoneValidator.isPhone(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            // An invalid number returns above, so no code is requested for it.
            loginCodeVc.requestCode(phone, 5);
        }


        @Override
        public void onRequestFailed(int code) {
        }

        @Override
        public void onCodeVerified(boolean isCancel, Object bundle) {
            loginCodeVc.getCodeCid();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_register);
        setBarBack();
        setBarColor();
        setBarTvText(1, "注册");
        initSeteleView();
        initsView();
        setInitData();
        // Registered after the views exist, so a selection event can write to the hospital and
        // department text.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from calling into a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
