/*
 * Uploads one file as a multipart request. Each request field becomes a text part and the file
 * becomes a part named "file", and the request is signed with a hash built from a fixed key
 * string, spid and a fresh random. The expected order is configure, then one select method to
 * choose module and type, then setFile, then initCall. The callback is started under a tag that
 * falls back to the file's absolute path. cancelUploads and isUploading look tasks up by id in
 * TaskManager.
 */
package modulebase.net.upload;

import android.text.TextUtils;

import com.netlib.request.listener.OnRequestBackListener;
import com.network.http.core.task.TaskManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import modulebase.net.http.ApiCallbackWithTag;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.loading.UploadingBeanReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.helper.PasswordEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件上传
 */
public class FileUploader extends ApiRequest {


    /**
     * Must be set before initCall; its name goes into the part and its absolute path becomes the
     * start key.
     */
    private File file;
    private UploadingBeanReq req;



    public FileUploader(OnRequestBackListener cacheStrategy) {
        super(cacheStrategy);
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    protected void initCall(Retrofit retrofit, String tag) {

        // Example: with type IMAGE, "photo" becomes "photo.png", "a.jpg" stays as it is and
        // "b.jpeg" becomes "b.jpeg.png"; audio names are never changed.
        String fileName = file.getName();
        if ("IMAGE".equals(req.fileType)) {
            if (!fileName.endsWith(".png") && !fileName.endsWith(".jpg")) {
                fileName += ".png";
            }
        }

        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
        );

        // A new random on every upload, sent both as a field and inside the sign, so no two
        // signatures repeat.
        req.random = randomCode();

        // The version code is set on the base request before the fields below are read.
        request.setVersion(AppConfig.getInstance().getVersionCode());

        // 将所有Param参数转换成 RequestBody
        RequestBody service = RequestBody.create(null, req.service);
        RequestBody version = RequestBody.create(null, req.version);
        RequestBody module = RequestBody.create(null, req.module);
        RequestBody path = RequestBody.create(null, req.fileType);
        // Uses the possibly suffixed name from above, not a req field.
        RequestBody name = RequestBody.create(null, fileName);
        RequestBody spid = RequestBody.create(null, req.spid);
        RequestBody oper = RequestBody.create(null, req.oper);
        RequestBody channel = RequestBody.create(null, req.channel);
        RequestBody random = RequestBody.create(null, req.random);
        HashMap<String, String> headers = new HashMap<>();
        // The key string is hashed, then spid and random are appended and the result is hashed
        // again. The value goes out both as the "sign" header and as a form field.
        headers.put("sign", PasswordEncoder.encode(PasswordEncoder.encode("SIGN_KEY_PLACEHOLDER")+req.spid+req.random));
        RequestBody sign = RequestBody.create(null, headers.get("sign"));
        UploadService uploadingService = retrofit.create(UploadService.class);
        Call<MBaseResultObject<AttaRes>> call = uploadingService.upload(headers, service, version, module, path, name, spid, oper,channel, random, sign,part);
        // Built without req or tag, unlike the other APIs; the tag is set below instead.
        ApiCallbackWithTag<MBaseResultObject<AttaRes>> callback = new ApiCallbackWithTag<MBaseResultObject<AttaRes>>(this, call) {
            @Override
            public int getStatus(int result) {
                // Success maps to 800 and failure to 801 before the base mapping.
                return super.getStatus(800);
            }

            @Override
            public int getErrorStatus(int action, String message) {
                return super.getErrorStatus(801, message);
            }

            @Override
            public Object parseData(Response<MBaseResultObject<AttaRes>> response) {
                MBaseResultObject<AttaRes> body = response.body();
                return body.obj;
            }
        };

        String filePath = file.getAbsolutePath();
        // An empty tag falls back to the file's absolute path.
        callback.setTag(TextUtils.isEmpty(tag) ? filePath : tag);
        callback.start(filePath);

    }

    @Override
    protected void configure() {
        // req is only made here, so every select method needs configure to have run first.
        req = new UploadingBeanReq();
        setRequest(req);
    }



    /**
     * 取消上传
     *
     * @param bindIds 要取消的上传任务对应的 key
     */
    public void cancelUploads(List<String> bindIds) {

        // A null or empty list does nothing, and an id with no stored task is skipped.
        // cancel(true) lets a running task be interrupted.
        if (bindIds == null || bindIds.size() == 0) {
            return;
        }
        for (int i = 0; i < bindIds.size(); ++i) {
            String bindId = bindIds.get(i);
            Future call = TaskManager.getInstance().getTask(bindId);
            if (call != null) {
                call.cancel(true);
            }
        }
    }

    /**
     * 是否正在上传
     */
    public boolean isUploading(String bindId) {

        // An empty id and an unknown id both report false. Otherwise the upload counts as running
        // until its Future is done, and a cancelled task also counts as done.
        if (TextUtils.isEmpty(bindId)) {
            return false;
        }

        Future call = TaskManager.getInstance().getTask(bindId);

        if (call == null) {
            return false;
        } else {
            return !call.isDone();
        }
    }

    /**
     * 请求设置 请在请求前设置
     */
    public void selectDefaultFile() {
        // Identical settings to selectDocImage.
        req.module = "DOC";
        req.fileType = "IMAGE";
    }

    /**
     * 图片
     * 医生个人信息
     */
    public void selectDocImage() {
        req.module = "DOC";
        req.fileType = "IMAGE";
    }

    /**
     * 图片
     * 医生执业证书照片
     */
    public void selectDocPracticeImage(){
        req.module = "DOCPRACTICE";
        req.fileType = "IMAGE";
    }

    /**
     * 图片
     * 医生进行诊断时上传
     */
    public void selectMedicalImage() {
        req.module = "MEDICAL";
        req.fileType = "IMAGE";
    }

    /**
     * 图片
     * 患者咨询主诉及检测图片
     */
    public void selectConsultImage() {
        req.module = "CONSULT_INFO";
        req.fileType = "IMAGE";
    }

    /**
     * 语音
     * 患者咨询发送语音
     */
    public void selectConsultAudio(){
        req.module = "CONSULT_INFO";
        req.fileType = "AUDIO";
    }

    /**
     * 文章图片
     */
    public void selectDocArticleImage() {
        req.module = "DOCARTICLE";
        req.fileType = "IMAGE";
    }

    /**
     * 文章语音
     */
    public void selectDocArticleAudio() {
        req.module = "DOCARTICLE";
        req.fileType = "AUDIO";
    }

    /**
     * 语音
     */
    public void selectSnsAudio(){
        req.module = "SNS";
        req.fileType = "AUDIO";
        // Only this selector turns encryption on, and nothing in this class turns it back off.
        setEncrypted(true);
    }



}
