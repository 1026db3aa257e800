package com.library.net.task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of an enqueued request. Subclasses read the answer in handleResponse and
 * pick the result code and data through the hooks getStatus, getErrorStatus and parseData.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    protected BaseRequest listener;
    /** The request this callback answers. */
    protected Object tag;
    protected String extra;

    public BaseCallback(BaseRequest listener, Object tag) {
        this(listener, tag, null);
    }

    public BaseCallback(BaseRequest listener, Object tag, String extra) {
        this.listener = listener;
        this.tag = tag;
        this.extra = extra;
    }

    /** Result code of a success; the default keeps the given one. */
    public int getStatus(int status) {
        return status;
    }

    /** Result code of a failure with the server's code; the default keeps the given one. */
    public int getErrorStatus(int status, String code) {
        return status;
    }

    /** The data handed to the listener; the default is the whole body. */
    public Object parseData(Response<T> response) {
        return response.body();
    }

    public abstract void handleResponse(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    /** No answer at all (no connection, timeout): a failure with code "-1". */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.onResult(getErrorStatus(301, "-1"), null, "网络请求失败", extra, false);
    }
}
