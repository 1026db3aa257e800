/*
 * Retrofit service that fetches any given absolute URL as a raw body.
 */
package modulebase.net.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadApi {

    @GET
    Call<ResponseBody> downloadUrl(@Url String fileUrl);

}
