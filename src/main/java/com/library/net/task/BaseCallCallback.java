package com.library.net.task;

import com.network.http.core.task.TaskManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that owns its call: it is either enqueued, or run by start(key) on a task thread kept
 * in TaskManager under the key, so it can be looked up and cancelled. Results carry the group id.
 */
public abstract class BaseCallCallback<T> implements Callback<T> {
    protected BaseRequest listener;
    protected String groupId;
    /** The request this callback answers. */
    protected Object tag;
    private Call<T> call;

    public BaseCallCallback(Call<T> call) {
        this(call, null);
    }

    public BaseCallCallback(Call<T> call, Object tag) {
        this.call = call;
        this.tag = tag;
    }

    /** The tag handed back with the result (the group id, onBack's fourth argument). */
    public void setTag(String tag) {
        this.groupId = tag;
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

    /** Runs the call on a task thread. */
    public void start() {
        start(null);
    }

    /** Runs the call on a task thread kept in TaskManager under key (when given). */
    public void start(String key) {
        TaskManager.getInstance().submit(key, new Runnable() {
            @Override
            public void run() {
                try {
                    onResponse(call, call.execute());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public void cancel(Call<T> c) {
        c.cancel();
        onCancel(c);
    }

    protected void onCancel(Call<T> c) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    /** No answer at all (no connection, timeout): a failure with code "-1". A cancel is left to onCancel. */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        listener.onResult(getErrorStatus(301, "-1"), null, "网络请求失败", groupId, true);
    }
}
