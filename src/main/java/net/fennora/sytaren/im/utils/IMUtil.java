package net.fennora.sytaren.im.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.bean.ShareTemplate;
import net.fennora.sytaren.im.bean.WsConnParams;
import net.fennora.sytaren.im.constants.Relationship;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.GeneralUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the walkie-talkie server's JSON (socket events and HTTP "context" objects) into the IM beans,
 * and small helpers around them. A missing number reads as -1, a missing string as "".
 */
public class IMUtil {

    private static final double CHINA_MIN_LAT = 0.8293;
    private static final double CHINA_MAX_LAT = 55.8271;
    private static final double CHINA_MIN_LON = 72.004;
    private static final double CHINA_MAX_LON = 137.8347;

    private IMUtil() {
    }

    @NonNull
    public static String parseString(@Nullable JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int parseInt(@Nullable JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static long parseLong(@Nullable JSONObject json, String key) {
        return json == null ? -1L : json.optLong(key, -1L);
    }

    public static double parseDouble(@Nullable JSONObject json, String key) {
        return json == null ? 0 : json.optDouble(key, 0);
    }

    /** Binary payload of a socket event: raw bytes, or an array of byte values. */
    @Nullable
    public static byte[] parseByteArray(@Nullable JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        Object value = json.opt(key);
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            byte[] bytes = new byte[array.length()];
            for (int i = 0; i < array.length(); i++) {
                bytes[i] = (byte) array.optInt(i);
            }
            return bytes;
        }
        return null;
    }

    @NonNull
    public static List<String> parseStringJsonArray(@Nullable JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i, null);
                if (s != null) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** Result of a socket response: its code and message. */
    @NonNull
    public static IResult parseResult(@Nullable JSONObject data) {
        if (data == null) {
            return IResult.Empty;
        }
        int code = data.has("errCode") ? data.optInt("errCode") : data.optInt("code", 0);
        String msg = data.has("errMsg") ? data.optString("errMsg") : data.optString("msg", "");
        return new IResult(code, msg);
    }

    @Nullable
    public static WsConnParams parseWsConnParameters(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        WsConnParams params = new WsConnParams();
        params.setToken(json.optString("token"));
        params.setAddress(json.optString("address"));
        return params;
    }

    @Nullable
    public static ShareTemplate parseShareTemplate(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        ShareTemplate template = new ShareTemplate();
        template.setWechatTitle(json.optString("wechatTitle"));
        template.setWechatContent(json.optString("wechatContent"));
        template.setQqTitle(json.optString("qqTitle"));
        template.setQqContent(json.optString("qqContent"));
        template.setSmsContent(json.optString("smsContent"));
        template.setShareUrl(json.optString("shareUrl"));
        return template;
    }

    @Nullable
    public static IFailureGroup parseFailureGroup(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        IFailureGroup group = new IFailureGroup();
        group.setMaxRoomSize(parseStringJsonArray(json.optJSONArray("maxRoomSize")));
        group.setAlreadyInRoom(parseStringJsonArray(json.optJSONArray("alreadyInRoom")));
        group.setNoCanAllow(parseStringJsonArray(json.optJSONArray("noCanAllow")));
        group.setInBlackList(parseStringJsonArray(json.optJSONArray("inBlackList")));
        group.setIsKicked(parseStringJsonArray(json.optJSONArray("isKicked")));
        group.setAgainInvite(parseStringJsonArray(json.optJSONArray("againInvite")));
        group.setErrorProject(parseStringJsonArray(json.optJSONArray("errorProject")));
        group.setNoPermission(parseStringJsonArray(json.optJSONArray("noPermission")));
        group.setOverMaxManager(parseStringJsonArray(json.optJSONArray("overMaxManager")));
        return group;
    }

    /**
     * Position from a geohash. With hideAbroad a point outside China is not given out (null), like an
     * unreadable geohash.
     */
    @Nullable
    public static WGS84Point parseLocation(@Nullable String geohash, boolean hideAbroad) {
        if (TextUtils.isEmpty(geohash)) {
            return null;
        }
        WGS84Point point = GeoHash.getCoordinate(geohash);
        if (point == null) {
            return null;
        }
        if (hideAbroad && !isChinaCoordinate(point.getLatitude(), point.getLongitude())) {
            return null;
        }
        return point;
    }

    public static boolean isChinaCoordinate(double latitude, double longitude) {
        return latitude >= CHINA_MIN_LAT && latitude <= CHINA_MAX_LAT
                && longitude >= CHINA_MIN_LON && longitude <= CHINA_MAX_LON;
    }

    public static boolean isSelf(@Nullable Context context, @Nullable String userId) {
        String self = Accounts.getUserId(context);
        return !TextUtils.isEmpty(self) && !TextUtils.isEmpty(userId) && self.equals(userId);
    }

    /**
     * Member count text. The room's size style is a format taking online then total count; without one
     * a private room (type 1) shows "online/total" and the others the online count.
     */
    @NonNull
    public static String getFormatMemberSize(int type, @Nullable String sizeStyle, int online, int total) {
        if (!TextUtils.isEmpty(sizeStyle) && sizeStyle.contains("%")) {
            try {
                return String.format(sizeStyle, online, total);
            } catch (java.util.IllegalFormatException e) {
                // falls through to the plain text
            }
        }
        if (type == 1) {
            return online + "/" + total;
        }
        return String.valueOf(online);
    }

    /** A member as socket events give it. */
    @Nullable
    public static IUser parseUser(@Nullable JSONObject json) {
        return parseHttpUser(json, true, false);
    }

    @NonNull
    public static List<IUser> parseUsers(@Nullable JSONObject data) {
        List<IUser> users = new ArrayList<>();
        if (data == null) {
            return users;
        }
        JSONArray array = data.optJSONArray("users");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                IUser user = parseUser(array.optJSONObject(i));
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * A member as the HTTP API gives it. withLocation reads the position (geohash "geohash" or plain
     * latitude/longitude); hideAbroad leaves out positions outside China.
     */
    @Nullable
    public static IUser parseHttpUser(@Nullable JSONObject json, boolean withLocation, boolean hideAbroad) {
        if (json == null) {
            return null;
        }
        IUser user = new IUser();
        String id = json.optString("userId", "");
        if (TextUtils.isEmpty(id)) {
            id = json.optString("id", "");
        }
        user.setId(id);
        user.setName(json.optString("name", json.optString("nickname", "")));
        user.setAliasName(json.optString("aliasName", ""));
        user.setAvatar(json.optString("avatar", ""));
        user.setBirthYear(json.optString("birthYear", ""));
        user.setGender(json.optString("gender", ""));
        user.setCar(json.optString("car", ""));
        user.setCity(json.optString("city", ""));
        user.setLevel(json.optInt("level", 0));
        user.setOnline(json.optInt("online", json.optBoolean("online", false) ? 1 : 0) == 1);
        if (json.has("layer")) {
            user.setLayer(json.optInt("layer"));
        }
        user.setSilence(json.optInt("silence", 0));
        user.setGmute(json.optInt("gMute", 0) == 1);
        user.setAllowToBeInvitedByStranger(json.optInt("gAllowToBeInvitedByStranger", 0) == 1);
        if (json.has("relationship")) {
            int rel = json.optInt("relationship", 0);
            Relationship[] values = Relationship.values();
            user.setRelationship(rel >= 0 && rel < values.length ? values[rel] : Relationship.NONE);
        }
        JSONArray permissions = json.optJSONArray("permissions");
        if (permissions != null) {
            user.setPermission(new Permission(permissions));
        }
        if (withLocation) {
            String geohash = json.optString("geohash", "");
            if (!TextUtils.isEmpty(geohash)) {
                WGS84Point point = parseLocation(geohash, hideAbroad);
                if (point != null) {
                    user.setLatitude(point.getLatitude());
                    user.setLongitude(point.getLongitude());
                }
            } else {
                double lat = json.optDouble("latitude", 0);
                double lon = json.optDouble("longitude", 0);
                if (GeneralUtil.isCoordinateValid(lat, lon) && (!hideAbroad || isChinaCoordinate(lat, lon))) {
                    user.setLatitude(lat);
                    user.setLongitude(lon);
                }
            }
            user.setDirection(json.optDouble("direction", 0));
            user.setSpeed(json.optDouble("speed", 0));
        }
        return user;
    }

    /** A room as socket events give it ("roomDetail"). */
    @Nullable
    public static IRoom parseRoom(@Nullable JSONObject json) {
        return parseHttpRoom(json);
    }

    @NonNull
    public static List<IRoom> parseRooms(@Nullable JSONObject data) {
        List<IRoom> rooms = new ArrayList<>();
        if (data == null) {
            return rooms;
        }
        JSONArray array = data.optJSONArray("rooms");
        if (array == null) {
            array = data.optJSONArray("roomList");
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                IRoom room = parseRoom(array.optJSONObject(i));
                if (room != null) {
                    rooms.add(room);
                }
            }
        }
        return rooms;
    }

    /** A room with its members: online ones into onlines, the others into offlines; self is the current user. */
    @Nullable
    public static IRoom parseHttpRoom(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        IRoom room = new IRoom();
        fillRoom(room, json);
        return room;
    }

    /** Fills a room (or a channel, which is a room) from its JSON. */
    static void fillRoom(@NonNull IRoom room, @NonNull JSONObject json) {
        String id = json.optString("roomId", "");
        if (TextUtils.isEmpty(id)) {
            id = json.optString("id", "");
        }
        room.setId(id);
        room.setName(json.optString("name", ""));
        room.setType(json.optInt("type", 0));
        room.setOnlineSize(json.optInt("onlineMember", 0));
        room.setTotalSize(json.optInt("totalMember", 0));
        room.setSizeStyle(json.optString("sizeStyle", ""));
        room.setBbs(json.optString("bbs", ""));
        room.setNoticeContent(json.optString("noticeContent", ""));
        room.setNoticeUpdateTime(json.optLong("noticeUpdateTime", 0));
        room.setNoticeType(json.optInt("noticeType", 0));
        room.setDestLocation(json.optString("destLocation", ""));
        room.setDestName(json.optString("destName", ""));
        room.setDestDistrict(json.optString("destDistrict", ""));
        room.setLocationReportFreq(json.optInt("locationReportFreq", 0));
        room.setLocationSharing(json.optInt("locationSharing", 0) == 1);
        room.setMaxSize(json.optInt("maxSize", 0));
        room.setHideAbroad(json.optInt("hideAbroad", 0));
        room.setVoiceFreq(json.optInt("voiceFreq", 1));
        room.setRefreshUserSizeRate(json.optInt("refreshUserSizeRate", 5));
        JSONArray permissions = json.optJSONArray("permissions");
        if (permissions != null) {
            room.setPermission(new Permission(permissions));
        }
        JSONObject shareModel = json.optJSONObject("shareModel");
        if (shareModel != null) {
            room.setShareTemplate(parseShareTemplate(shareModel));
        }
        boolean hideAbroad = room.isHideAbroad();
        IUserContainer<IUser> onlines = new HashTableContainer<>();
        IUserContainer<IUser> offlines = new HashTableContainer<>();
        List<IUser> icons = new ArrayList<>();
        IUser self = null;
        JSONArray users = json.optJSONArray("users");
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                IUser user = parseHttpUser(users.optJSONObject(i), true, hideAbroad);
                if (user == null) {
                    continue;
                }
                if (icons.size() < 4) {
                    icons.add(user);
                }
                if (user.isSelf()) {
                    self = user;
                }
                if (user.isOnline()) {
                    onlines.put(user.getId(), user);
                } else {
                    offlines.put(user.getId(), user);
                }
            }
        }
        room.setOnlines(onlines);
        room.setOfflines(offlines);
        room.setRoomIcon(icons);
        if (self != null) {
            room.setSelf(self);
        }
    }

    /** A room of the room lists (no members). */
    @Nullable
    public static IRoomSnapshot parseHttpSnapshotRoom(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        IRoomSnapshot snapshot = new IRoomSnapshot();
        String id = json.optString("roomId", "");
        if (TextUtils.isEmpty(id)) {
            id = json.optString("id", "");
        }
        snapshot.setId(id);
        snapshot.setName(json.optString("name", ""));
        snapshot.setType(json.optInt("type", 0));
        snapshot.setOnlineSize(json.optInt("onlineMember", 0));
        snapshot.setTotalSize(json.optInt("totalMember", 0));
        snapshot.setMemberSizeFormat(json.optString("sizeStyle", ""));
        snapshot.setBbs(json.optString("bbs", ""));
        snapshot.setNoticeContent(json.optString("noticeContent", ""));
        snapshot.setNoticeType(json.optInt("noticeType", 0));
        JSONObject shareModel = json.optJSONObject("shareModel");
        if (shareModel != null) {
            snapshot.setShareTemplate(parseShareTemplate(shareModel));
        }
        JSONArray users = json.optJSONArray("users");
        if (users != null) {
            List<IUser> icons = new ArrayList<>();
            for (int i = 0; i < users.length(); i++) {
                IUser user = parseHttpUser(users.optJSONObject(i), false, false);
                if (user != null) {
                    icons.add(user);
                }
            }
            snapshot.setRoomIcon(icons);
        }
        return snapshot;
    }

    @NonNull
    public static IRoomSnapshot convertSnapshotRoom(@NonNull IRoom room) {
        IRoomSnapshot snapshot = new IRoomSnapshot();
        snapshot.setId(room.getId());
        snapshot.setName(room.getName());
        snapshot.setType(room.getType());
        snapshot.setOnlineSize(room.getOnlineMember());
        snapshot.setTotalSize(room.getTotalMember());
        snapshot.setMemberSizeFormat(room.getSizeStyle());
        snapshot.setBbs(room.getBbs());
        snapshot.setShareTemplate(room.getShareTemplate());
        snapshot.setNoticeContent(room.getNoticeContent());
        snapshot.setLastMessage(room.getMessage());
        snapshot.setRoomIcon(room.getRoomIcon());
        return snapshot;
    }
}
