/*
 * Builds a new Retrofit client on every call, with Gson conversion and a base URL read from the
 * api_base_url string resource. Every asynchronous callback is routed through a Handler on the
 * main looper, so onResponse and onFailure code can touch views directly.
 */
package ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import ng.com.piccmaq.asap_rocky_styles.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the server named by the api_base_url setting; callbacks run on
 * the main thread.
 */
public class RetrofitBuilder {

    public static Retrofit getClient(Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // post always queues the callback on the main thread, even when it is
                        // already there, so it runs later rather than inline.
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
