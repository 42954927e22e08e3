// Stand-in for the Umeng share/login SDK's WeChat callback screen (the app's WXEntryActivity extends it). Plain:
// without WeChat no answer comes, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
