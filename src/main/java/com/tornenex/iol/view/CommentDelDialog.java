/*
 * A dialog with a single delete button that posts the stored id to the comment-delete endpoint
 * through ApiClient when tapped. The id is read only when the request is built, so setParams has
 * to run before the tap; setOnRefreshListener is optional. The success callback parses the reply
 * as BaseBean<CountBean>. Code "0" dismisses the dialog and calls the refresh listener, and any
 * other code shows the server's message as a toast. A request failure shows a fixed retry toast
 * instead.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.majiabao.common.OnRefreshListener;
import com.tornenex.iol.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CommentDelDialog extends AppCompatDialog {

    private Context mContet;
    @BindView(R.id.tv_delete)
    Button tvDelete;
    private OnRefreshListener mOnRefreshListener;
    private String mParams;


    public CommentDelDialog(Context context) {
        super(context);
        this.mContet = context;
        setContentView(R.layout.comment_del_dialog);
        // Binding comes after setContentView because the binder looks up R.id.tv_delete under the
        // dialog window's decor view, and that view exists only once the layout is set.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        delComment();
    }

    public void setParams(String mParams) {
        this.mParams = mParams;
    }

    private void delComment() {
        HashMap<String, String> map = new HashMap<>();
        // If setParams was never called, mParams is null and the request carries a null id.
        map.put("id", mParams);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type2 = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                // The callback's Object is cast to String, so the client must hand over the raw
                // JSON text. The TypeToken is needed because Gson cannot rebuild the generic
                // BaseBean<CountBean> from the raw class alone.
                BaseBean baseBean = (BaseBean) jsonParser.fromJson((String) o, type2);
                if ("0".equals(baseBean.getCode())) {
                    // The user may already have closed the dialog while the request was in flight,
                    // so it is dismissed only if still showing.
                    if (isShowing()) {
                        CommentDelDialog.this.dismiss();
                    }
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.refresh();
                    }
                } else {
                    // The toast uses the application context, which does not depend on this
                    // dialog's window still being attached.
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "发送失败，请重试！");
            }
        }, "post", map, "api/home.Cityvideo/commentdel");
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }
}
