/*
 * Retrofit interface for one multipart POST to the base URL. Unlike the JSON services, it takes no
 * request object. Each form field travels as its own text part, named by @Part, and the file
 * travels as a ready-built MultipartBody.Part. The caller must turn every field value into a
 * RequestBody before the call.
 */
package modulebase.net.upload;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** Multipart file upload: the form fields and the part "file". */
public interface UploadService {

    @Multipart
    @POST("./")
    Call<MBaseResultObject<AttaRes>> upload(@HeaderMap Map<String, String> headers,
                                            @Part("service") RequestBody service,
                                            @Part("version") RequestBody version,
                                            @Part("module") RequestBody module,
                                            @Part("fileType") RequestBody fileType,
                                            @Part("name") RequestBody name,
                                            @Part("spid") RequestBody spid,
                                            @Part("oper") RequestBody oper,
                                            @Part("channel") RequestBody channel,
                                            @Part("random") RequestBody random,
                                            @Part("sign") RequestBody sign,
                                            @Part MultipartBody.Part file);
}
