/*
 * Keeps one websocket for the whole app and turns each incoming message into an EventBus event.
 * connect builds the request and opens the socket. OkHttp calls the listener on its own threads,
 * and the listener posts each event to mHandler, so mSocket, mLost and mRegistered are checked on
 * the main thread. dispatch looks the message's type up in TYPES to choose what to parse. register
 * sets the flag that allows reconnects; unregister clears it and cancels pending pings and
 * reconnects.
 */
package com.tornenex.iol.socket;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.tornenex.login.CommonParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.VestConfig;

import com.common.sns.BaseApplication;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CallCancelBean;
import com.tornenex.iol.bean.GiftSocketBean;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.bean.LiveCloseSocketBean;
import com.tornenex.iol.bean.LiveCloseTipsSocketBean;
import com.tornenex.iol.bean.LiveHeartBean;
import com.tornenex.iol.bean.MaskingDataBean;
import com.tornenex.iol.bean.MatchCountBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MatchVideoBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.ReadMsgUpdateEvent;
import com.tornenex.iol.bean.ReadPckBean;
import com.tornenex.iol.bean.SendGameSocketBean;
import com.tornenex.iol.bean.SendRoomHeartFailEvent;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.StopInputBean;
import com.tornenex.iol.bean.VideoCallBroadCast;
import com.tornenex.iol.bean.WeekStarBean;
import com.tornenex.iol.bean.WxRecommendBean;
import com.tornenex.iol.bean.socket_bean.LotteryBean;
import com.tornenex.iol.bean.socket_bean.MatchConfirmBean;
import com.tornenex.iol.bean.socket_bean.MatchConfirmCancelBean;
import com.tornenex.iol.bean.socket_bean.PictureBurnSocketBean;
import com.tornenex.iol.bean.socket_bean.RecommendBean;
import com.tornenex.iol.bean.socket_bean.SystemMessageSocketBean;
import com.tornenex.iol.bean.socket_bean.SystemMessageSocketBeanV2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's websocket: "ws" under the API domain, with the user's uid and token. Every message is
 * {"type":..,"fromUser":..,"toUser":..,"data":..}; it is posted on EventBus as the bean its type
 * names (the whole message, or its data for beans without a data field; some types as the type
 * string). A ping goes out every 10 s; while registered a lost connection is opened again after 3 s
 * and the screen in front hears onSocketReConnect.
 */
public class RxWebSocketUtils {
    private static final RxWebSocketUtils INSTANCE = new RxWebSocketUtils();
    /**
     * Maps each message type to what dispatch parses. A SocketBaseBean of a payload type gets the
     * whole message. A plain class gets either the message or its data. String.class means only
     * the type string is posted. Types not in the map are dropped.
     */
    private static final Map<String, Type> TYPES = new HashMap<>();

    static {
        Type message = new TypeToken<SocketBaseBean<MessageSocketBean>>() {}.getType();
        Type cancel = new TypeToken<SocketBaseBean<CallCancelBean>>() {}.getType();
        // Five chat types share one message bean, and three call-end types share one cancel bean.
        for (String type : new String[]{"message.send", "room.message", "multi_chat.send", "multi_chat.revoke", "multi_chat.remove"}) {
            TYPES.put(type, message);
        }
        for (String type : new String[]{"home.cancel", "live.cancel", "live.refuse"}) {
            TYPES.put(type, cancel);
        }
        TYPES.put("match.confirm", new TypeToken<SocketBaseBean<MatchConfirmBean>>() {}.getType());
        TYPES.put("match.confirm_cancel", new TypeToken<SocketBaseBean<MatchConfirmCancelBean>>() {}.getType());
        TYPES.put("live.call", LiveCallBean.class);
        TYPES.put("home.call", LiveCallBean.class);
        TYPES.put("live.create", MatchSuccessInfo.class);
        TYPES.put("live.create_by_home_call", MatchSuccessInfo.class);
        TYPES.put("match.rank", MatchCountBean.class);
        TYPES.put("match.video", MatchVideoBean.class);
        TYPES.put("live.heart", LiveHeartBean.class);
        TYPES.put("live.close", LiveCloseSocketBean.class);
        TYPES.put("live.close_tips", LiveCloseTipsSocketBean.class);
        TYPES.put("room.gift", GiftSocketBean.class);
        TYPES.put("room.game", SendGameSocketBean.class);
        TYPES.put("room.masking", MaskingDataBean.class);
        TYPES.put("room.wx_recommend", WxRecommendBean.class);
        TYPES.put("message.read", ReadMsgUpdateEvent.class);
        TYPES.put("message.burn", PictureBurnSocketBean.class);
        TYPES.put("multi_chat.banned", StopInputBean.class);
        TYPES.put("system.msg", SystemMessageSocketBean.class);
        TYPES.put("user.recommend", RecommendBean.class);
        TYPES.put("system.lottery", LotteryBean.DataBean.class);
        TYPES.put("system.redpack", ReadPckBean.class);
        TYPES.put("system.week_star", WeekStarBean.class);
        TYPES.put("live.broadcast", VideoCallBroadCast.class);
        // These three types are posted as the type string itself, so subscribers compare against
        // values such as "connect_reset".
        for (String type : new String[]{"agora.log", "connect_reset", "close_wbsocket"}) {
            TYPES.put(type, String.class);
        }
    }

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mParser = new Gson();
    /**
     * The socket in use. It is null before connect, after unregister, or when the URL could not be
     * built. Listener events from any other socket are ignored.
     */
    private WebSocket mSocket;
    /**
     * True between register and unregister; only then is a lost connection reopened.
     */
    private boolean mRegistered;
    /**
     * Set when the connection drops, so the next onOpen is known to be a reconnect and not the
     * first open.
     */
    private boolean mLost;

    private final Runnable mPing = new Runnable() {
        @Override
        public void run() {
            // send returns false once the socket is closing or closed, and that is reported as a
            // failed heartbeat. With no socket, nothing is sent and nothing is reported.
            if (mSocket != null && !mSocket.send("{\"type\":\"ping\"}")) {
                EventBus.getDefault().post(new SendRoomHeartFailEvent());
            }
            // The ping posts itself again, so a single loop runs across reconnects until
            // unregister removes it.
            mHandler.postDelayed(this, 10000);
        }
    };

    private final Runnable mConnect = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public static RxWebSocketUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the socket, unless it is open already.
     */
    public void register(Context context) {
        mRegistered = true;
        // A second register while a socket exists only sets the flag. The pending ping is removed
        // before a new one is posted, so two loops cannot stack.
        if (mSocket == null) {
            connect();
            mHandler.removeCallbacks(mPing);
            mHandler.postDelayed(mPing, 10000);
        }
    }

    public void unregister() {
        mRegistered = false;
        mHandler.removeCallbacks(mPing);
        // Dropping a pending reconnect keeps an attempt already scheduled from reopening the
        // socket after unregister.
        mHandler.removeCallbacks(mConnect);
        if (mSocket != null) {
            // Code 1000 is a normal close. mSocket is cleared, so the close events that follow
            // fail the mSocket check and no reconnect is scheduled.
            mSocket.close(1000, "unregister");
            mSocket = null;
        }
    }

    public void sendMessageToServer(String message) {
        if (mSocket != null) {
            // Without a socket the message is dropped, and the result of send is not checked.
            mSocket.send(message);
        }
    }

    /**
     * Tells the server to stop the heartbeats of a room that we left.
     */
    public void closeLiveHeart(String roomId) {
        sendMessageToServer("{\"type\":\"live.close_heart\",\"data\":{\"room_id\":\"" + roomId + "\"}}");
    }

    private void connect() {
        // The scheme is swapped by prefix: https becomes wss and http becomes ws. "ws?" is
        // appended directly, so the saved domain must end with a slash; the query carries the
        // common parameters.
        String url = VestConfig.getDomain().replaceFirst("^http", "ws") + "ws?" + CommonParams.getParams();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // No API domain saved yet.
            Log.e("RxWebSocketUtils", "bad socket url " + url);
            return;
        }
        // newWebSocket returns at once and connects in the background; every listener event below
        // is handled later on the main looper.
        mSocket = mClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a reopen after a loss notifies the screen in front; the first open
                        // does not, and a screen that is not a BaseActivity is skipped.
                        if (mLost) {
                            mLost = false;
                            Activity activity = BaseApplication.getCurrentActivityRef().get();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).onSocketReConnect();
                            }
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting through the handler keeps messages in the order they arrived.
                        dispatch(text);
                    }
                });
            }

            @Override
            public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure of a socket that was already replaced, or closed by
                        // unregister, is ignored. Otherwise a reconnect runs 3000 ms later through
                        // mConnect, which unregister can cancel.
                        if (mSocket == webSocket && mRegistered) {
                            mLost = true;
                            mHandler.postDelayed(mConnect, 3000);
                        }
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the server's close with the same code to finish the close handshake;
                // onClosed follows.
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(final WebSocket webSocket, int code, String reason) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A close started by the server is handled like a failure and reopened
                        // after 3 s while registered.
                        if (mSocket == webSocket && mRegistered) {
                            mLost = true;
                            mHandler.postDelayed(mConnect, 3000);
                        }
                    }
                });
            }
        });
    }

    private void dispatch(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String type = json.optString("type");
            Type target = TYPES.get(type);
            // A message with no type, or with a type that is not listed, is dropped.
            if (target == null) {
                return;
            }
            if (target == String.class) {
                EventBus.getDefault().post(type);
                return;
            }
            // LiveCallBean keeps the type as liveCall.
            json.put("liveCall", type);
            String body = json.toString();
            // Generic SocketBaseBean types are not Class objects, so they always get the whole
            // message. A plain class gets the whole message only if it declares a field named data
            // itself. Otherwise only the data object is parsed, and a missing or non-object data
            // becomes an empty bean.
            if (target instanceof Class && !hasDataField((Class<?>) target)) {
                JSONObject data = json.optJSONObject("data");
                body = data == null ? "{}" : data.toString();
            }
            EventBus.getDefault().post(mParser.fromJson(body, target));
            if ("system.msg".equals(type)) {
                // The newer notice screen reads the same message with its text and link under "content".
                JSONObject data = json.getJSONObject("data"), content = new JSONObject();
                for (String key : new String[]{"uri", "content", "uri_text"}) {
                    content.put(key, data.opt(key));
                }
                data.put("content", content);
                EventBus.getDefault().post(mParser.fromJson(json.toString(), SystemMessageSocketBeanV2.class));
            }
        } catch (Exception e) {
            // Bad JSON, or a payload that does not fit its bean, drops only that message; the
            // socket stays open.
            Log.e("RxWebSocketUtils", "bad socket message " + text, e);
        }
    }

    private static boolean hasDataField(Class<?> cls) {
        try {
            // getDeclaredField looks only at the class itself, so a data field inherited from a
            // superclass counts as absent.
            cls.getDeclaredField("data");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
