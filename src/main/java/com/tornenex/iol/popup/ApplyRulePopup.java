package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The rules of the ID-card application for group hosts, in the rule popup's frame.
 */
public class ApplyRulePopup extends ShareFriendRulePopup {

    public ApplyRulePopup(@NonNull Context context) {
        super(context, "1. 请上传本人真实有效的身份证正反面照片；\n2. 照片需清晰完整，不得遮挡或修改；\n3. 提交后请耐心等待审核，审核通过即可创建群聊。");
    }
}
