/* Backend stand-in: group chats (members and their roles, the notice, mutes, history, mentions), pushed to the members' sockets as "multi_chat.*". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Accounts.str;

class Groups {
    /** A mention as the input sends it: "[@uid:nickname]". */
    private static final Pattern AT = Pattern.compile("\\[@(\\d+):([^\\]]*)\\]");

    static void register(Backend b) {
        // The group (info, with my role, my mute, my mentions not yet read) and its members, owner and admins first.
        b.route("api/multichat.Message/roomMemberList", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            me.addProperty("in_room", "1");
            JsonObject info = new JsonObject(), data = new JsonObject();
            info.addProperty("member_num", String.valueOf(g.getAsJsonArray("members").size()));
            info.addProperty("room_name", str(g, "name"));
            info.addProperty("room_avatar", str(g, "avatar"));
            info.addProperty("member_type", str(me, "type"));
            info.addProperty("member_nickname", str(me, "nickname"));
            info.addProperty("banned_post", flag(g, "banned_post"));
            info.addProperty("member_banned_post", flag(me, "banned"));
            info.addProperty("banned_msg", "1".equals(str(me, "banned")) ? "你已被禁言" : "全员禁言中");
            info.addProperty("dont_disturb", flag(me, "dont_disturb"));
            info.addProperty("enabled_voice", str(g, "enabled_voice"));
            info.addProperty("enabled_image", str(g, "enabled_image"));
            int at = 0;
            for (JsonObject m : history(b, g, me)) if (mentions(m, str(me, "uid")) && Home.num(m, "id") > Home.num(me, "at_seen")) at++;
            info.addProperty("at_count", String.valueOf(at));
            info.addProperty("notice", str(g, "notice"));
            JsonObject poster = member(g, str(g, "notice_uid"));
            info.addProperty("notice_nickname", name(b, poster, str(g, "notice_uid")));
            info.addProperty("notice_avatar", str(b.base(str(g, "notice_uid")), "avatar"));
            info.addProperty("notice_member_type", poster == null ? "2" : str(poster, "type"));
            info.addProperty("notice_at", str(g, "notice_at").isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Home.num(g, "notice_at") * 1000L)));
            data.add("info", info);
            JsonArray list = new JsonArray();
            for (String type : new String[]{"0", "1", "2"}) {
                for (JsonObject m : members(g)) if (type.equals(str(m, "type"))) list.add(row(b, g, m));
            }
            data.add("list", list);
            return data;
        });

        // History: the newest page, or the page before the message "_request_id", oldest first; what I deleted or
        // cleared stays out.
        b.route("api/multichat.Message/lists", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : history(b, g, me)) list.add(0, view(b, g, m));
            JsonObject data = Backend.page(list, r);
            List<JsonObject> page = Backend.objects(data.getAsJsonArray("list"));
            Collections.reverse(page);
            data.add("list", Backend.array(page));
            return data;
        });

        // The messages that mention me, newest first; reading them clears my @ count. One list: the screen sends its
        // history's cursor along, which doesn't page this one.
        b.route("api/multichat.Message/atList", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            JsonArray list = new JsonArray();
            for (JsonObject m : history(b, g, me)) {
                if (!mentions(m, str(me, "uid"))) continue;
                list.add(view(b, g, m));
                me.addProperty("at_seen", str(m, "id"));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", list.size());
            return data;
        });

        // A mention is sent as "[@uid:nickname]" and shows as "@nickname".
        b.route("api/multichat.Message/sendText", r -> {
            JsonObject g = group(b, r);
            Backend.Fail refused = speak(g, r);
            if (refused != null) return refused;
            if (r.get("message").trim().isEmpty()) return new Backend.Fail("1", "请输入内容");
            JsonArray at = new JsonArray();
            Matcher matcher = AT.matcher(r.get("message"));
            while (matcher.find()) if (member(g, matcher.group(1)) != null) at.add(matcher.group(1));
            JsonObject m = send(b, g, str(r.user, "uid"), "text", AT.matcher(r.get("message")).replaceAll("@$2 "), null);
            m.add("at", at);
            return new JsonObject();
        });
        b.route("api/multichat.Message/sendImage", r -> {
            JsonObject g = group(b, r);
            Backend.Fail refused = speak(g, r);
            if (refused != null) return refused;
            if (!"1".equals(str(g, "enabled_image"))) return new Backend.Fail("1", "本群不能发图片");
            JsonObject info = new JsonObject();
            for (String k : new String[]{"image_url", "image_width", "image_height"}) info.addProperty(k, r.get(k));
            send(b, g, str(r.user, "uid"), "image", "[图片]", info);
            return new JsonObject();
        });
        b.route("api/multichat.Message/sendVoice", r -> {
            JsonObject g = group(b, r);
            Backend.Fail refused = speak(g, r);
            if (refused != null) return refused;
            if (!"1".equals(str(g, "enabled_voice"))) return new Backend.Fail("1", "本群不能发语音");
            if (!r.get("voice_time").matches("[1-9]\\d*")) return new Backend.Fail("1", "说话时间太短");
            JsonObject info = new JsonObject();
            info.addProperty("voice_url", r.get("voice_url"));
            info.addProperty("voice_time", r.get("voice_time"));
            send(b, g, str(r.user, "uid"), "voice", "[语音]", info);
            return new JsonObject();
        });

        // Deleting hides a message from my history only.
        b.route("api/multichat.Message/deleteChat", r -> {
            JsonObject m = message(b, r.get("message_id"));
            JsonObject g = m == null ? null : byId(b, str(m, "room"));
            if (member(g, r) == null) return new Backend.Fail("1", "消息不存在");
            if (!m.has("deleted")) m.add("deleted", new JsonArray());
            m.getAsJsonArray("deleted").add(str(r.user, "uid"));
            return new Backend.Fail("0", "删除成功");
        });

        // My own message, or as owner or admin one of a member below me, is recalled for everyone.
        b.route("api/multichat.Message/withdraw", r -> {
            JsonObject m = message(b, r.get("message_id"));
            JsonObject g = m == null ? null : byId(b, str(m, "room")), me = member(g, r);
            if (me == null || "revoke".equals(str(m, "type"))) return new Backend.Fail("1", "消息不存在");
            if (!str(me, "uid").equals(str(m, "from")) && !above(me, member(g, str(m, "from")))) return new Backend.Fail("1", "没有权限");
            m.addProperty("type", "revoke");
            m.addProperty("msg", "");
            m.remove("info");
            push(b, g, "multi_chat.revoke", new JsonObject());
            return new Backend.Fail("0", "撤回成功");
        });

        // Owner or admin: members are removed (to_uid one uid or "a,b,"), and each member's socket hears whom.
        b.route("api/multichat.Message/removeMember", r -> manage(b, r, null, "移除成功"));
        b.route("api/multichat.Message/estoppel", r -> manage(b, r, "1", "禁言成功"));
        b.route("api/multichat.Message/removeEstoppel", r -> manage(b, r, "0", "解除禁言成功"));

        b.route("api/multichat.Message/estoppelList", r -> {
            JsonObject g = group(b, r);
            if (member(g, r) == null) return notMember(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : members(g)) if ("1".equals(str(m, "banned"))) list.add(row(b, g, m));
            return Backend.page(list, r);
        });

        // Group-wide mute, owner or admin: the members below them hear it.
        b.route("api/multichat.Message/estoppelGroup", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            if ("2".equals(str(me, "type"))) return new Backend.Fail("1", "只有群主及管理员可以开启群禁言");
            g.addProperty("banned_post", "1".equals(r.get("banned_post")) ? "1" : "0");
            for (JsonObject m : members(g)) {
                if (!"2".equals(str(m, "type"))) continue;
                JsonObject push = new JsonObject(), data = new JsonObject();
                boolean on = "1".equals(str(g, "banned_post")) || "1".equals(str(m, "banned"));
                data.addProperty("banned_status", on ? "1" : "0");
                data.addProperty("banned_msg", "1".equals(str(m, "banned")) ? "你已被禁言" : "全员禁言中");
                push.addProperty("type", "multi_chat.banned");
                push.add("data", data);
                b.push(str(m, "uid"), push);
            }
            return new Backend.Fail("0", "1".equals(str(g, "banned_post")) ? "已开启全员禁言" : "已关闭全员禁言");
        });

        // My nickname in the group (at most 6 characters) and do-not-disturb.
        b.route("api/multichat.Message/editMemberUser", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            if (r.params.containsKey("member_nickname")) {
                String name = r.get("member_nickname").trim();
                if (name.isEmpty() || name.length() > 6) return new Backend.Fail("1", "群昵称为1到6个字");
                me.addProperty("nickname", name);
            }
            if (r.params.containsKey("dont_disturb")) me.addProperty("dont_disturb", "1".equals(r.get("dont_disturb")) ? "1" : "0");
            return new Backend.Fail("0", "设置成功");
        });

        // Owner or admin: the group's name (at most 15 characters), avatar or notice; a new notice is posted to the
        // group.
        b.route("api/multichat.Message/multiInfo", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            if ("2".equals(str(me, "type"))) return new Backend.Fail("1", "只有群主及管理员可以修改");
            if (r.params.containsKey("room_name")) {
                String name = r.get("room_name").trim();
                if (name.isEmpty() || name.length() > 15) return new Backend.Fail("1", "群名称为1到15个字");
                g.addProperty("name", name);
            }
            if (r.params.containsKey("room_avatar")) g.addProperty("avatar", r.get("room_avatar"));
            if (r.params.containsKey("notice")) {
                if (r.get("notice").trim().isEmpty() || r.get("notice").length() > 50) return new Backend.Fail("1", "群公告为1到50个字");
                g.addProperty("notice", r.get("notice"));
                g.addProperty("notice_uid", str(me, "uid"));
                g.addProperty("notice_at", String.valueOf(b.now()));
                send(b, g, str(me, "uid"), "notice", "群公告：" + r.get("notice"), null);
            }
            return new JsonObject();
        });

        // Clears my history up to now.
        b.route("api/multichat.Message/clearChat", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            me.addProperty("cleared", Backend.nextId(b.groupMessages));
            return new Backend.Fail("0", "已清空聊天记录");
        });

        b.route("api/multichat.Message/exitGroup", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            if ("0".equals(str(me, "type"))) return new Backend.Fail("1", "群主不能退出，请解散该群");
            g.getAsJsonArray("members").remove(me);
            return new Backend.Fail("0", "已退出该群");
        });

        // The owner disbands the group: it is gone for every member.
        b.route("api/multichat.Message/disbandGroup", r -> {
            JsonObject g = group(b, r), me = member(g, r);
            if (me == null) return notMember(r);
            if (!"0".equals(str(me, "type"))) return new Backend.Fail("1", "只有群主可以解散该群");
            b.groups.remove(g);
            return new Backend.Fail("0", "群已解散");
        });

        // My friends (we follow each other) to invite; member_id is their uid when they are in the group already, else
        // "0".
        b.route("api/multichat.room/invitation_list", r -> {
            JsonObject g = group(b, r);
            if (member(g, r) == null) return notMember(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : b.users.values()) {
                String uid = str(u, "uid");
                if (!Calls.follows(r.user, uid) || !Calls.follows(u, str(r.user, "uid"))) continue;
                JsonObject o = b.base(uid);
                o.addProperty("_request_id", uid);
                o.addProperty("text_signature", str(u, "text_signature"));
                o.addProperty("member_id", member(g, uid) == null ? "0" : uid);
                list.add(o);
            }
            return Backend.page(list, r);
        });

        // Any member invites friends (to_uid "a,b,") who aren't in the group yet.
        b.route("api/multichat.Message/inviteGroupMember", r -> {
            JsonObject g = group(b, r);
            if (member(g, r) == null) return notMember(r);
            int added = 0;
            for (String uid : r.get("to_uid").split(",")) {
                if (uid.isEmpty() || !b.users.containsKey(uid) || member(g, uid) != null) continue;
                JsonObject m = new JsonObject();
                m.addProperty("uid", uid);
                m.addProperty("type", "2");
                m.addProperty("cleared", Backend.nextId(b.groupMessages));
                g.getAsJsonArray("members").add(m);
                added++;
            }
            return added == 0 ? new Backend.Fail("1", "请选择要邀请的好友") : new Backend.Fail("0", "邀请成功");
        });

        // Leaving the chat screen.
        b.route("api/multichat.Room/leaveRoom", r -> {
            JsonObject me = member(group(b, r), r);
            if (me == null) return notMember(r);
            me.addProperty("in_room", "0");
            return new JsonObject();
        });
    }

    /** A gift in a group (Room.Gift/send with the group's room_id) to each of to_uid "a,b,": num of them each, from the shop or the backpack (type 1). */
    static Object gift(Backend b, Backend.Req r, JsonObject gift, int num) {
        JsonObject g = group(b, r);
        Backend.Fail refused = speak(g, r);
        if (refused != null) return refused;
        List<String> to = new ArrayList<>(), names = new ArrayList<>();
        for (String uid : r.get("to_uid").split(",")) {
            if (member(g, uid) != null && !uid.equals(str(r.user, "uid")) && !to.contains(uid)) {
                to.add(uid);
                names.add(name(b, member(g, uid), uid));
            }
        }
        if (to.isEmpty()) return new Backend.Fail("1", "请先选择礼物对象");
        if ("1".equals(r.get("type"))) {
            JsonObject item = null;
            for (JsonObject g2 : Backend.objects(r.user.has("bag") ? r.user.getAsJsonArray("bag") : new JsonArray())) {
                if (str(g2, "requestId").equals(str(gift, "requestId"))) item = g2;
            }
            if (item == null || Home.num(item, "giftNum") < num * to.size()) return new Backend.Fail("1", "当前背包该礼物个数不够");
            item.addProperty("giftNum", String.valueOf(Home.num(item, "giftNum") - num * to.size()));
            if (Home.num(item, "giftNum") == 0) r.user.getAsJsonArray("bag").remove(item);
        } else {
            refused = Messages.pay(r.user, Home.num(gift, "coin") * num * to.size());
            if (refused != null) return refused;
        }
        for (String uid : to) Shell.gave(b, str(r.user, "uid"), uid, Home.num(gift, "coin") * num);
        JsonObject info = new JsonObject();
        info.addProperty("gift_id", str(gift, "requestId"));
        info.addProperty("repeat_num", String.valueOf(num));
        info.add("to_uid", new JsonArray());
        for (String uid : to) info.getAsJsonArray("to_uid").add(uid);
        send(b, g, str(r.user, "uid"), "gift", "送给 " + String.join("、", names) + " " + str(gift, "name") + " x" + num, info);
        JsonObject data = new JsonObject();
        data.addProperty("coin", String.valueOf(Home.num(r.user, "coin")));
        return data;
    }

    static boolean holds(Backend b, String roomId) {
        return byId(b, roomId) != null;
    }

    /**
     * An owner's or admin's action on each member of to_uid below them: mute ("1") or unmute ("0"), which the member
     * hears, or (null) removal, which every member and the removed hear.
     */
    private static Object manage(Backend b, Backend.Req r, String banned, String done) {
        JsonObject g = group(b, r), me = member(g, r);
        if (me == null) return notMember(r);
        JsonObject data = new JsonObject();
        data.add("to_uid", new JsonArray());
        for (String uid : r.get("to_uid").split(",")) {
            JsonObject m = member(g, uid);
            if (m == null) continue;
            if (!above(me, m)) return new Backend.Fail("1", "没有权限");
            data.getAsJsonArray("to_uid").add(uid);
            if (banned == null) {
                g.getAsJsonArray("members").remove(m);
                continue;
            }
            m.addProperty("banned", banned);
            JsonObject push = new JsonObject(), state = new JsonObject();
            state.addProperty("banned_status", "1".equals(banned) || "1".equals(str(g, "banned_post")) ? "1" : "0");
            state.addProperty("banned_msg", "1".equals(banned) ? "你已被禁言" : "全员禁言中");
            push.addProperty("type", "multi_chat.banned");
            push.add("data", state);
            b.push(uid, push);
        }
        if (data.getAsJsonArray("to_uid").size() == 0) return new Backend.Fail("1", "该用户不在群里");
        if (banned == null) {
            data.addProperty("msg", "移出群聊");
            data.getAsJsonArray("to_uid").forEach(uid -> b.push(uid.getAsString(), socket(g, "multi_chat.remove", data)));
            push(b, g, "multi_chat.remove", data);
        }
        return new Backend.Fail("0", done);
    }

    /** Whether a member may speak: in the group, not muted, and no group-wide mute unless owner or admin. */
    private static Backend.Fail speak(JsonObject g, Backend.Req r) {
        JsonObject me = member(g, r);
        if (me == null) return notMember(r);
        if ("1".equals(str(me, "banned"))) return new Backend.Fail("1", "你已被禁言");
        if ("1".equals(str(g, "banned_post")) && "2".equals(str(me, "type"))) return new Backend.Fail("1", "全员禁言中");
        return null;
    }

    /** Owners act on everyone else, admins on plain members. */
    private static boolean above(JsonObject me, JsonObject other) {
        return other != null && Home.num(me, "type") < Home.num(other, "type") && !"2".equals(str(me, "type"));
    }

    /** Stores a group message and pushes it to every member as "multi_chat.send". */
    private static JsonObject send(Backend b, JsonObject g, String from, String type, String msg, JsonObject info) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Backend.nextId(b.groupMessages));
        m.addProperty("room", str(g, "id"));
        m.addProperty("from", from);
        m.addProperty("type", type);
        m.addProperty("msg", msg);
        m.addProperty("time", String.valueOf(b.now()));
        if (info != null) m.add("info", info);
        b.groupMessages.add(m);
        JsonObject o = view(b, g, m);
        JsonObject socket = new JsonObject();
        socket.addProperty("type", "multi_chat.send");
        socket.addProperty("_request_id", str(m, "id"));
        socket.add("data", o);
        for (JsonObject member : members(g)) b.push(str(member, "uid"), socket);
        return m;
    }

    /** {"fromRoomId","_request_id","fromUser":{.., member_type, banned_post},"data":{"type","msg","create_at","info"}} */
    private static JsonObject view(Backend b, JsonObject g, JsonObject m) {
        JsonObject o = new JsonObject(), data = new JsonObject();
        data.addProperty("type", str(m, "type"));
        data.addProperty("msg", str(m, "msg"));
        data.addProperty("create_at", str(m, "time"));
        data.addProperty("room_id", str(g, "id"));
        if (m.has("info")) data.add("info", m.get("info"));
        JsonObject from = b.base(str(m, "from")), member = member(g, str(m, "from"));
        from.addProperty("nickname", name(b, member, str(m, "from")));
        from.addProperty("member_type", member == null ? "" : str(member, "type"));
        from.addProperty("banned_post", member == null ? "0" : flag(member, "banned"));
        o.addProperty("fromRoomId", str(g, "id"));
        o.addProperty("_request_id", str(m, "id"));
        o.add("fromUser", from);
        o.add("data", data);
        return o;
    }

    private static void push(Backend b, JsonObject g, String type, JsonObject data) {
        for (JsonObject m : members(g)) b.push(str(m, "uid"), socket(g, type, data));
    }

    private static JsonObject socket(JsonObject g, String type, JsonObject data) {
        JsonObject o = new JsonObject(), body = new JsonObject();
        body.addProperty("fromRoomId", str(g, "id"));
        body.add("data", data);
        o.addProperty("type", type);
        o.add("data", body);
        return o;
    }

    /** A member as the member lists show one (GroupUserInfo). */
    private static JsonObject row(Backend b, JsonObject g, JsonObject m) {
        JsonObject u = b.users.getOrDefault(str(m, "uid"), new JsonObject()), o = b.base(str(m, "uid"));
        o.addProperty("room_id", str(g, "id"));
        o.addProperty("member_type", str(m, "type"));
        o.addProperty("member_nickname", str(m, "nickname"));
        o.addProperty("text_signature", str(u, "text_signature"));
        o.addProperty("is_inroom", flag(m, "in_room"));
        o.addProperty("_request_id", str(m, "uid"));
        return o;
    }

    /** My messages of a group: those after my clear and not deleted by me, oldest first. */
    private static List<JsonObject> history(Backend b, JsonObject g, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Backend.objects(b.groupMessages)) {
            if (!str(g, "id").equals(str(m, "room")) || Home.num(m, "id") < Home.num(me, "cleared")) continue;
            if (m.has("deleted") && m.getAsJsonArray("deleted").contains(new JsonPrimitive(str(me, "uid")))) continue;
            list.add(m);
        }
        return list;
    }

    private static boolean mentions(JsonObject m, String uid) {
        return "text".equals(str(m, "type")) && m.has("at") && m.getAsJsonArray("at").contains(new JsonPrimitive(uid));
    }

    private static String name(Backend b, JsonObject member, String uid) {
        return member != null && !str(member, "nickname").isEmpty() ? str(member, "nickname") : str(b.base(uid), "nickname");
    }

    private static String flag(JsonObject o, String name) {
        return "1".equals(str(o, name)) ? "1" : "0";
    }

    private static JsonObject group(Backend b, Backend.Req r) {
        return byId(b, r.get("room_id"));
    }

    private static JsonObject byId(Backend b, String id) {
        for (JsonObject g : Backend.objects(b.groups)) if (str(g, "id").equals(id)) return g;
        return null;
    }

    private static List<JsonObject> members(JsonObject g) {
        return Backend.objects(g.getAsJsonArray("members"));
    }

    /** The signed-in user's membership of g, or null. */
    private static JsonObject member(JsonObject g, Backend.Req r) {
        return r.user == null ? null : member(g, str(r.user, "uid"));
    }

    private static JsonObject member(JsonObject g, String uid) {
        if (g == null) return null;
        for (JsonObject m : members(g)) if (str(m, "uid").equals(uid)) return m;
        return null;
    }

    private static JsonObject message(Backend b, String id) {
        for (JsonObject m : Backend.objects(b.groupMessages)) if (str(m, "id").equals(id)) return m;
        return null;
    }

    private static Backend.Fail notMember(Backend.Req r) {
        return r.user == null ? Accounts.notSignedIn() : new Backend.Fail("1", "你不在该群");
    }
}
