package cn.tornenex.login;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the app's server. A relative path ("api/Module.Controller/action") goes to the API
 * domain saved by VestConfig, a full http URL is used as is. The user's common params go with
 * every call, and the reply text comes back on the main thread.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void request(final ApiCallback callback, String method, Map<String, ?> params, String path) {
        Map<String, Object> all = new HashMap<>(CommonParams.get());
        if (params != null) {
            all.putAll(params);
        }
        Request.Builder builder = new Request.Builder();
        try {
            HttpUrl url = HttpUrl.get(path.startsWith("http") ? path : VestConfig.getDomain() + path);
            if ("get".equalsIgnoreCase(method)) {
                HttpUrl.Builder query = url.newBuilder();
                for (Map.Entry<String, Object> e : all.entrySet()) {
                    query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
                builder.url(query.build());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : all.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                builder.url(url).post(form.build());
            }
        } catch (IllegalArgumentException e) {
            // No domain saved yet, or a bad URL.
            answer(callback, false, e.getMessage());
            return;
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    answer(callback, false, e.getMessage());
                    return;
                }
                answer(callback, response.isSuccessful(), response.isSuccessful() ? body : response.code() + " " + body);
            }
        });
    }

    private void answer(final ApiCallback callback, final boolean ok, final Object data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail(data);
                }
            }
        });
    }

    /**
     * Tracking point: a page or event name, or a room report code with its values.
     */
    public void reportEvent(String... values) {
        Log.i("ApiClient", "report " + android.text.TextUtils.join(",", values));
    }

    /**
     * Tells waiting code (EventBus subscribers) that something finished, e.g. a popup closed.
     */
    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
