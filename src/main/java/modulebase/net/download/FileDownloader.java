/*
 * Downloads one URL to a save path by handing the Retrofit call to a FileDownloadCallback, which
 * is started and owned per download. setPaths must run before initCall, and cancel only has an
 * effect after initCall has created the task.
 */
package modulebase.net.download;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiRequest;
import modulebase.net.http.FileDownloadCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 文件下载
 */
public class FileDownloader extends ApiRequest {

    private String url;
    private String savePath;
    private FileDownloadCallback task;

    /**
     * Kept so that cancel can pass the same call back to the task.
     */
    private Call<ResponseBody> call;

    public FileDownloader(OnRequestBackListener cacheStrategy) {
        super(cacheStrategy);
    }



    /**
     * Before initCall has run there is no task, so cancelling does nothing.
     */
    public void cancel() {
        if (task == null) {
            return;
        }

        task.cancel(call);
    }

    public void setPaths(String url, String path) {
        this.url = url;
        this.savePath = path;
    }

    @Override
    protected void initCall(Retrofit retrofit, String tag) {

        DownloadApi downloadService = retrofit.create(DownloadApi.class);
        call = downloadService.downloadUrl(url);
        task = new FileDownloadCallback(this, call);
        task.setPaths(this.url, savePath);
        task.start();
    }

    @Override
    protected void configure() {

    }



}
