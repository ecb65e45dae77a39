package net.fennora.sytaren.im.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.ChannelAlbum;
import net.fennora.sytaren.im.bean.ChannelAudio;
import net.fennora.sytaren.im.bean.IAnchor;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IUserFollow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads channels (public rooms with anchors and a playing album) and follow lists from the
 * walkie-talkie HTTP API.
 */
public class IChannelUtils {

    private IChannelUtils() {
    }

    @NonNull
    public static List<IChannel> parseChannelList(@Nullable JSONArray array) {
        List<IChannel> channels = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                IChannel channel = parseIChannel(array.optJSONObject(i));
                if (channel != null) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    @Nullable
    public static IChannel parseIChannel(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        IChannel channel = new IChannel();
        IMUtil.fillRoom(channel, json);
        channel.setRoomAvaror(json.optString("roomAvatar", ""));
        channel.setHotValue(json.optString("hotValue", ""));
        List<IAnchor> anchors = new ArrayList<>();
        IAnchor online = null;
        JSONArray anchorArray = json.optJSONArray("anchors");
        if (anchorArray != null) {
            for (int i = 0; i < anchorArray.length(); i++) {
                JSONObject a = anchorArray.optJSONObject(i);
                if (a == null) {
                    continue;
                }
                IAnchor anchor = new IAnchor(a.optString("credits", ""), a.optString("totalDistance", ""));
                anchor.setId(a.optString("userId", a.optString("id", "")));
                anchor.setName(a.optString("name", ""));
                anchor.setAvatar(a.optString("avatar", ""));
                anchor.setOnline(a.optInt("online", 0) == 1);
                anchors.add(anchor);
                if (online == null && anchor.isOnline()) {
                    online = anchor;
                }
            }
        }
        channel.setAnchorsList(anchors);
        channel.setHasOnlineAnchor(online != null);
        channel.setOnLineAnchor(online);
        JSONObject album = json.optJSONObject("album");
        if (album != null) {
            ChannelAlbum channelAlbum = new ChannelAlbum();
            channelAlbum.setPlayTime(album.optInt("playTime", 0));
            channelAlbum.setPlayNow(parseAudio(album.optJSONObject("playNow")));
            List<ChannelAudio> list = new ArrayList<>();
            JSONArray audios = album.optJSONArray("list");
            if (audios != null) {
                for (int i = 0; i < audios.length(); i++) {
                    ChannelAudio audio = parseAudio(audios.optJSONObject(i));
                    if (audio != null) {
                        list.add(audio);
                    }
                }
            }
            channelAlbum.setList(list);
            channel.setChannelAlbum(channelAlbum);
        }
        return channel;
    }

    @Nullable
    private static ChannelAudio parseAudio(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        ChannelAudio audio = new ChannelAudio();
        audio.setUniq_id(json.optString("uniq_id", ""));
        audio.setTitle(json.optString("title", ""));
        audio.setUrl(json.optString("url", ""));
        audio.setStartAt(json.optString("startAt", ""));
        audio.setEndAt(json.optString("endAt", ""));
        audio.setDuration(json.optInt("duration", 0));
        return audio;
    }

    /** The users of a follow list ("users" of the response context). */
    @NonNull
    public static List<IUserFollow> parseFollowList(@Nullable JSONObject data) {
        List<IUserFollow> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        JSONArray users = data.optJSONArray("users");
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.optJSONObject(i);
                if (u == null) {
                    continue;
                }
                list.add(new IUserFollow()
                        .setId(u.optString("userId", u.optString("id", "")))
                        .setName(u.optString("name", ""))
                        .setAvatar(u.optString("avatar", "")));
            }
        }
        return list;
    }
}
