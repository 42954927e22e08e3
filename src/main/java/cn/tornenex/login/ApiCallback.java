package cn.tornenex.login;

/**
 * Answer of an {@link ApiClient} request, on the main thread: onSuccess gets the reply text,
 * onFail the error message.
 */
public interface ApiCallback {
    void onSuccess(Object data);

    void onFail(Object error);
}
