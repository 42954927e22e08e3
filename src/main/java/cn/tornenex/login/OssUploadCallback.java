package cn.tornenex.login;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Answer of an {@link OssUtil} upload, on the SDK's thread: onSuccess gets the stored name.
 */
public interface OssUploadCallback {
    void onSuccess(Object request, Object result, String fileName);

    void onFailure(Object request, ClientException clientException, ServiceException serviceException);
}
