/*
 * Gson type token for a chat MessageInfo carrying an ImageBean payload; it also keeps a reference
 * to the given chat activity.
 */
package com.tornenex.iol.activity;

import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.refoctbean.ImageBean;

class ImageMessageTypeToken extends TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>> {
    final FriendChatActivity friendChatActivity;

    ImageMessageTypeToken(FriendChatActivity activity) {
        super();
        friendChatActivity = activity;
    }
}
