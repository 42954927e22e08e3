/*
 * Uploads local files asynchronously to object storage under generated names, and builds their
 * URLs. The bucket is read from AppPrefs at construction. The client is created on first use from
 * the endpoint and key pair in AppPrefs, and then reused by upload and getFileUrl.
 */
package cn.tornenex.login;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.sns.BaseApplication;

import java.util.UUID;

/**
 * Uploads local files to the object storage that the server's config names (oss_endpoint,
 * oss_bucket, oss_access_key_id, oss_access_key_secret) and gives their public URLs.
 */
public class OssUtil {
    private OSS mOss;
    /**
     * Read once per instance; a later change in AppPrefs needs a new OssUtil.
     */
    private final String mBucket = AppPrefs.getInstance().getString("oss_bucket", "");

    private OSS oss() {
        // Built lazily and then kept, so endpoint or key changes after the first call are not
        // picked up.
        if (mOss == null) {
            AppPrefs prefs = AppPrefs.getInstance();
            mOss = new OSSClient(BaseApplication.getContext(), prefs.getString("oss_endpoint", ""),
                    new OSSPlainTextAKSKCredentialProvider(prefs.getString("oss_access_key_id", ""),
                            prefs.getString("oss_access_key_secret", "")));
        }
        return mOss;
    }

    /**
     * Stores the file under a new unique name that keeps its extension.
     */
    public void upload(String path, final OssUploadCallback callback) {
        int dot = path.lastIndexOf('.');
        // A random UUID without dashes plus the file's extension. The extension is kept only if
        // the last dot comes after the last slash: "/sdcard/x.jpg" gives ".jpg", but "/a.b/photo"
        // gives none.
        final String name = UUID.randomUUID().toString().replace("-", "") + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
        oss().asyncPutObject(new PutObjectRequest(mBucket, name, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Passes the generated name on, so the caller can store it or pass it to
                // getFileUrl.
                callback.onSuccess(request, result, name);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                callback.onFailure(request, clientException, serviceException);
            }
        });
    }

    public String getFileUrl(String fileName) {
        // The URL for a stored name in this instance's bucket.
        return oss().presignPublicObjectURL(mBucket, fileName);
    }
}
