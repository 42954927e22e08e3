/*
 * Gson type token for a chat MessageInfo carrying a VoiceBean payload; it also keeps a reference
 * to the given chat activity.
 */
package com.tornenex.iol.activity;

import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.refoctbean.VoiceBean;

class VoiceMessageTypeToken extends TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>> {
    final FriendChatActivity friendChatActivity;

    VoiceMessageTypeToken(FriendChatActivity activity) {
        super();
        friendChatActivity = activity;
    }
}
