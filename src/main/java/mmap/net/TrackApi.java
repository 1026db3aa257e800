package mmap.net;

import java.util.Map;

import mmap.net.req.UploadTrackReq;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 轨迹接口
 */
public interface TrackApi {
    /**
     * 上传一个轨迹点；结果为是否成功
     */
    @POST("./")
    Call<MBaseResultObject<Boolean>> uploadTrack(@HeaderMap Map<String, String> headers, @Body UploadTrackReq req);
}
