/*
 * An OkHttp Callback that parses the reply body with the shared Gson and posts the outcome to the
 * main looper. Both transport errors and bad replies end in onFail.
 */
package com.welneren.Abudhabi2019.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the reply body into T, the type argument the subclass gives, and hands it or the failure
 * to onSuccess / onFail on the main thread.
 */
public abstract class JsonCallback<T> implements Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onSuccess(T result);

    protected abstract void onFail(Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        fail(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A non-2xx status is turned into an IOException, so it takes the same onFail path as
            // a parse error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // T is read from the direct superclass, so it resolves only when a class extends
            // JsonCallback with a concrete type, as in new JsonCallback<Foo>(){}; a subclass that
            // passes its own type variable through does not give a concrete type here.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            final T result = GsonProvider.getInstance().getGson().fromJson(response.body().string(), type);
            handler.post(() -> onSuccess(result));
        } catch (Exception e) {
            fail(e);
        } finally {
            // Runs on both the success and the failure path, so the response is closed either way.
            response.close();
        }
    }

    private void fail(Exception e) {
        handler.post(() -> onFail(e));
    }
}
