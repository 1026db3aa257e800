/*
 * Applies the same code-to-status mapping as ApiCallback, but is built on BaseCallCallback around
 * a given Call and reports groupId with the final flag true. Unlike ApiCallback, code "00000010"
 * has no branch of its own and falls into the generic error path.
 */
package modulebase.net.http;

import android.text.TextUtils;

import com.library.net.task.BaseCallCallback;
import com.library.net.task.BaseRequest;

import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCallbackWithTag<T> extends BaseCallCallback<T> {

    public ApiCallbackWithTag(BaseRequest listener, Call<T> call) {
        super(call);
        this.listener = listener;
    }

    public ApiCallbackWithTag(BaseRequest listener, Call<T> call, Object tag) {
        super(call, tag);
        this.listener = listener;
    }

    public ApiCallbackWithTag(BaseRequest listener, Call<T> call, Object tag, String groupId) {
        super(call, tag);
        this.listener = listener;
        // Only this constructor sets groupId, which is handed back to the listener where
        // ApiCallback passes extra.
        this.groupId = groupId;
    }

    @Override
    public void handleResponse(Call<T> call, Response<T> response) {
        T body = response.body();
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
        // Success when the code is "0", empty or null; the status comes from getStatus(300).
        if ("0".equals(code) || TextUtils.isEmpty(code)) {
            statusCode = getStatus(300);
            listener.onResult(statusCode, data, msg, groupId, true);
        } else {
            // A missing body arrives here as code "-1" with null data.
            statusCode = getErrorStatus(301, code);
            listener.onResult(statusCode, data, msg, groupId, true);
        }

    }
}
