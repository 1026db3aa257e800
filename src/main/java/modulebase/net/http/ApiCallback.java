/*
 * Maps a Retrofit response whose body is an MBaseResult onto the listener's onResult, turning the
 * server's string code into a numeric status and passing extra with the final flag false.
 */
package modulebase.net.http;

import android.text.TextUtils;

import com.library.net.task.BaseCallback;
import com.library.net.task.BaseRequest;

import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCallback<T> extends BaseCallback<T> {
    public ApiCallback(BaseRequest listener, Object tag) {
        super(listener, tag);
    }

    public ApiCallback(BaseRequest listener, Object tag, String extra) {
        super(listener, tag, extra);
    }

    @Override
    public void handleResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A null body, or a body of another type, is treated as a failure with code "-1" and null
        // data.
        MBaseResult result = body instanceof MBaseResult ? (MBaseResult) body : null;
        int statusCode;
        String msg;
        String code;
        Object data = null;
        if (result == null) {
            msg = "没有返回数据";
            code = "-1";
        } else {
            msg = result.msg;
            code = result.code;
            data = parseData(response);
        }
        // A code of "0", or an empty or null code, counts as success and is reported with status
        // getStatus(300).
        if ("0".equals(code) || TextUtils.isEmpty(code)) {
            statusCode = getStatus(300);
            listener.onResult(statusCode, data, msg, extra, false);
        } else if ("00000010".equals(code)) {
            // Code "00000010" is always reported as -1302; the return value of getErrorStatus is
            // discarded here.
            getErrorStatus(-1302, code);
            statusCode = -1302;
            listener.onResult(statusCode, data, msg, extra, false);
        } else {
            // Any other code, including "-1" for a missing body, is mapped through
            // getErrorStatus(301, code).
            statusCode = getErrorStatus(301, code);
            listener.onResult(statusCode, data, msg, extra, false);
        }
    }
}
