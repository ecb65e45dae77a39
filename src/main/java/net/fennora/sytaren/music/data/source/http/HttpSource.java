package net.fennora.sytaren.music.data.source.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.HistoryPlayRecord;
import net.fennora.sytaren.music.data.source.db.DbSource;
import net.fennora.sytaren.music.xmly.XMLYCallback;
import net.fennora.sytaren.music.xmly.XMLYManager;
import net.fennora.sytaren.music.xmly.model.AlbumCategoryItem;
import net.fennora.sytaren.music.xmly.model.ProfileBean;
import net.fennora.sytaren.music.xmly.model.TrackBean;
import net.fennora.sytaren.music.xmly.request.RadioLocalRequest;
import net.fennora.sytaren.music.xmly.request.RecommendationsRequest;
import net.fennora.sytaren.music.xmly.request.SearchTracksRequest;
import net.fennora.sytaren.music.xmly.request.XMLYRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The xmly open-api requests behind MusicSource. Every call goes through XMLYManager (which signs
 * the parameters and adds the stored tokens) and the JSON answer is turned into AudioInfo /
 * AudioAlbum. Offsets are passed through as given by the callers.
 */
public class HttpSource implements HttpContract {
    private static final String TAG = "HttpSource";
    private static final int PAGE_SIZE = 20;
    /**
     * Channel whose tracks make up the "daily listen" list.
     */
    private static final String DAILY_LISTEN_CHANNEL = "1";

    // ---------------------------------------------------------------- login state

    /**
     * Logged in while an access token is stored and the refresh token has not run out.
     */
    public static boolean loggedIn(@Nullable Context context) {
        Context ctx = context != null ? context : MainApplication.getInstance();
        if (ctx == null) {
            return false;
        }
        String accessToken = SpMusicUtil.getString(ctx, "xmly_access_token", "");
        if (TextUtils.isEmpty(accessToken)) {
            return false;
        }
        long refreshEnd = SpMusicUtil.getLong(ctx, "xmly_refresh_token_effective_time", 0L);
        return refreshEnd == 0L || refreshEnd > System.currentTimeMillis();
    }

    public static boolean needLogin(@Nullable Context context) {
        return !loggedIn(context);
    }

    /**
     * True when the user is logged in but the access token's lifetime is over.
     */
    public static boolean needRefreshAccessToken(@Nullable Context context) {
        Context ctx = context != null ? context : MainApplication.getInstance();
        if (ctx == null || !loggedIn(ctx)) {
            return false;
        }
        long accessEnd = SpMusicUtil.getLong(ctx, "xmly_access_token_effective_time", 0L);
        return accessEnd > 0L && accessEnd <= System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- requests

    /**
     * The path is held here; only the fields declared by a subclass become request parameters.
     */
    private abstract static class PathRequest extends XMLYRequest {
        private final String path;

        PathRequest(String path) {
            this.path = path;
        }

        @NonNull
        @Override
        public String file() {
            return path;
        }
    }

    private static class PlainRequest extends PathRequest {
        PlainRequest(String path) {
            super(path);
        }
    }

    private static class PageRequest extends PathRequest {
        private final int offset;
        private final int limit;

        PageRequest(String path, int offset, int limit) {
            super(path);
            this.offset = offset;
            this.limit = limit;
        }
    }

    private static class TrackIdRequest extends PathRequest {
        private final String track_id;

        TrackIdRequest(String path, String trackId) {
            super(path);
            this.track_id = trackId;
        }
    }

    private static class AlbumIdRequest extends PathRequest {
        private final String album_id;

        AlbumIdRequest(String path, String albumId) {
            super(path);
            this.album_id = albumId;
        }
    }

    private static class AlbumTracksRequest extends PathRequest {
        private final String sort;
        private final String track_id;
        private final int offset;
        private final int limit;

        AlbumTracksRequest(String albumId, String sort, String trackId, int offset, int limit) {
            super(String.format(ALBUMS_TRACKS, albumId));
            this.sort = sort;
            this.track_id = trackId;
            this.offset = offset;
            this.limit = limit;
        }
    }

    private static class AreaRequest extends PathRequest {
        private final String area_code;
        private final int offset;
        private final int limit;

        AreaRequest(String path, String areaCode, int offset, int limit) {
            super(path);
            this.area_code = areaCode;
            this.offset = offset;
            this.limit = limit;
        }
    }

    private static class SearchRequest extends PathRequest {
        private final String q;
        private final int offset;
        private final int limit;

        SearchRequest(String path, String q, int offset, int limit) {
            super(path);
            this.q = q;
            this.offset = offset;
            this.limit = limit;
        }
    }

    private static class TimelineRequest extends PathRequest {
        private final long timeline;

        TimelineRequest(String path, long timeline) {
            super(path);
            this.timeline = timeline;
        }
    }

    private static class RecordsRequest extends PathRequest {
        private final String play_records;

        RecordsRequest(String path, String records) {
            super(path);
            this.play_records = records;
        }
    }

    private interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    private static <T> Single<T> get(XMLYRequest request, Parser<T> parser) {
        return call(request, parser, false);
    }

    private static <T> Single<T> post(XMLYRequest request, Parser<T> parser) {
        return call(request, parser, true);
    }

    private static <T> Single<T> call(XMLYRequest request, Parser<T> parser, boolean post) {
        return Single.create(emitter -> {
            XMLYCallback callback = new XMLYCallback() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    L.e(TAG, request.file() + " failed " + code + " " + errorMessage);
                    emitter.tryOnError(new Exception(errorMessage));
                }

                @Override
                public void onSuccess(@NonNull String responseBody) {
                    try {
                        T result = parser.parse(responseBody);
                        if (result == null) {
                            emitter.tryOnError(new Exception("empty response of " + request.file()));
                        } else {
                            emitter.onSuccess(result);
                        }
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                    }
                }
            };
            if (post) {
                XMLYManager.get().POST(request, callback);
            } else {
                XMLYManager.get().GET(request, callback);
            }
        });
    }

    // ---------------------------------------------------------------- parsing

    @NonNull
    private static JSONArray array(String body, String... keys) throws JSONException {
        String trimmed = body.trim();
        if (trimmed.startsWith("[")) {
            return new JSONArray(trimmed);
        }
        JSONObject obj = new JSONObject(trimmed);
        for (String key : keys) {
            JSONArray arr = obj.optJSONArray(key);
            if (arr != null) {
                return arr;
            }
        }
        return new JSONArray();
    }

    private static String firstOf(JSONObject obj, String... keys) {
        for (String key : keys) {
            String v = obj.optString(key, "");
            if (!TextUtils.isEmpty(v) && !"null".equals(v)) {
                return v;
            }
        }
        return "";
    }

    @NonNull
    private static AudioAlbum toAlbum(JSONObject obj) {
        AudioAlbum album = new AudioAlbum();
        album.setId(firstOf(obj, "id", "album_id"));
        album.setName(firstOf(obj, "album_title", "title", "name"));
        album.setCover(firstOf(obj, "cover_url_middle", "cover_url", "cover_url_small"));
        album.setLarge_cover(firstOf(obj, "cover_url_large", "cover_url_middle"));
        album.setDescription(firstOf(obj, "album_intro", "intro", "description"));
        album.setSource("xmly");
        album.setInclude_track_count(obj.optInt("include_track_count", 0));
        album.setTotal_episode(String.valueOf(obj.optInt("include_track_count", 0)));
        album.setListen_num(firstOf(obj, "play_count"));
        album.setIs_finished(obj.optInt("is_finished", 0));
        album.setIs_paid(obj.optBoolean("is_paid", false));
        album.setIs_authorized(obj.optBoolean("is_authorized", false));
        album.setIs_subscribe(obj.optBoolean("is_subscribe", false));
        album.setUpdate_at(obj.optLong("updated_at", 0L));
        album.setTimeline(obj.optLong("timeline", 0L));
        JSONObject last = obj.optJSONObject("last_uptrack");
        if (last != null) {
            album.setLast_update_track(firstOf(last, "track_title", "title"));
        }
        return album;
    }

    @NonNull
    private static AudioInfo toTrack(JSONObject obj) {
        AudioInfo info = new AudioInfo();
        info.setId(firstOf(obj, "id", "track_id"));
        info.setTitle(firstOf(obj, "track_title", "title"));
        info.setDescription(firstOf(obj, "track_intro", "intro"));
        info.setCover(firstOf(obj, "cover_url_middle", "cover_url_small", "cover_url"));
        info.setPlay_url(firstOf(obj, "play_url_64", "play_url_32", "play_url_64_m4a", "play_url_24_m4a", "play_url"));
        // xmly reports the duration in seconds
        info.setDuration(obj.optLong("duration", 0L) * 1000L);
        info.setPlay_count(obj.optLong("play_count", 0L));
        info.setIs_paid(obj.optBoolean("is_paid", false));
        info.setIs_free(obj.optBoolean("is_free", !obj.optBoolean("is_paid", false)));
        info.setIs_authorized(obj.optBoolean("is_authorized", false));
        info.setIs_favourite(obj.optBoolean("is_favourite", false));
        info.setPublish_date(firstOf(obj, "created_at", "updated_at"));
        info.setType("xmly");
        JSONObject albumObj = obj.optJSONObject("album");
        if (albumObj == null) {
            albumObj = obj.optJSONObject("subordinated_album");
        }
        if (albumObj != null) {
            AudioAlbum album = toAlbum(albumObj);
            info.setAlbumId(album.getId());
            info.setAlbumCover(album.getCover());
            info.setAlbum(album);
        } else {
            info.setAlbumId(firstOf(obj, "album_id"));
        }
        JSONObject announcer = obj.optJSONObject("announcer");
        if (announcer != null) {
            info.setArtist(firstOf(announcer, "nickname"));
        }
        return info;
    }

    @NonNull
    private static AudioInfo toRadio(JSONObject obj) {
        AudioInfo info = new AudioInfo();
        info.setId(firstOf(obj, "id"));
        info.setTitle(firstOf(obj, "radio_name", "name"));
        info.setDescription(firstOf(obj, "program_name", "radio_desc"));
        info.setCover(firstOf(obj, "cover_url_large", "cover_url_small"));
        info.setAlbumCover(firstOf(obj, "cover_url_large", "cover_url_small"));
        info.setPlay_url(firstOf(obj, "rate64_aac_url", "rate24_aac_url", "rate64_ts_url", "rate24_ts_url"));
        info.setPlay_count(obj.optLong("radio_play_count", 0L));
        info.setFm(firstOf(obj, "fm"));
        info.setType("radio");
        return info;
    }

    private static List<AudioAlbum> albums(String body, String... keys) throws JSONException {
        JSONArray arr = array(body, keys);
        List<AudioAlbum> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                list.add(toAlbum(obj));
            }
        }
        return list;
    }

    private static ArrayList<AudioInfo> tracks(String body, String... keys) throws JSONException {
        JSONArray arr = array(body, keys);
        ArrayList<AudioInfo> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                list.add(toTrack(obj));
            }
        }
        return list;
    }

    private static List<AudioInfo> radios(String body) throws JSONException {
        JSONArray arr = array(body, "radios");
        List<AudioInfo> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                list.add(toRadio(obj));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- HttpContract

    @Override
    public Single<String> addFavourite(String trackId) {
        return post(new TrackIdRequest(XMLYRequest.FAVOURITE_ADD, trackId), body -> body);
    }

    @Override
    public Single<String> addSubscribe(String albumId) {
        return post(new AlbumIdRequest(XMLYRequest.SUBSCRIBE_ADD, albumId), body -> body);
    }

    @Override
    public Single<String> cancelFavourite(String trackId) {
        return post(new TrackIdRequest(XMLYRequest.FAVOURITE_CANCEL, trackId), body -> body);
    }

    @Override
    public Single<String> cancelSubscribe(String albumId) {
        return post(new AlbumIdRequest(XMLYRequest.SUBSCRIBE_CANCEL, albumId), body -> body);
    }

    @Override
    public Single<List<AlbumCategoryItem>> getAlbumCategorys() {
        return get(new PlainRequest(XMLYRequest.ALBUM_CATEGORY), body -> {
            JSONArray arr = array(body, "categories", "album_categories");
            List<AlbumCategoryItem> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    AlbumCategoryItem item = new AlbumCategoryItem();
                    item.setId(obj.optInt("id", 0));
                    item.setCategory_name(firstOf(obj, "category_name", "name"));
                    list.add(item);
                }
            }
            return list;
        });
    }

    @Override
    public Single<List<AudioAlbum>> getAlbumCategoryAlbums(int categoryId) {
        return get(new PageRequest(String.format(XMLYRequest.ALBUMS_TRACKS_ALBUM, categoryId), 0, PAGE_SIZE),
                body -> albums(body, "albums", "items"));
    }

    @Override
    public Single<List<AudioInfo>> getAreaRadios(int pageId, String areaCode) {
        return get(new AreaRequest(XMLYRequest.AREA_RADIOS, areaCode, pageId, PAGE_SIZE), HttpSource::radios);
    }

    @Override
    public Single<List<AudioAlbum>> getBought() {
        return get(new PlainRequest(XMLYRequest.BOUGHT), body -> albums(body, "albums", "items"));
    }

    @Override
    public Single<List<AudioInfo>> getDailyListen() {
        return get(new PageRequest(String.format(XMLYRequest.DAILY_LISTEN, DAILY_LISTEN_CHANNEL), 0, PAGE_SIZE),
                body -> tracks(body, "tracks", "items"));
    }

    @Override
    public Single<Bundle> getFavourite(int pageId) {
        return get(new PageRequest(XMLYRequest.FAVOURITE, pageId, PAGE_SIZE), body -> {
            Bundle bundle = new Bundle();
            ArrayList<AudioInfo> list = tracks(body, "tracks", "items");
            for (AudioInfo info : list) {
                info.setIs_favourite(true);
            }
            int total = list.size();
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                JSONObject obj = new JSONObject(trimmed);
                total = obj.optInt("total_count", obj.optInt("total", total));
            }
            bundle.putParcelableArrayList("list", list);
            bundle.putInt("total", total);
            return bundle;
        });
    }

    @Override
    public Single<List<AudioInfo>> getHistory() {
        return get(new PageRequest(XMLYRequest.PLAY_HISTORY, 0, PAGE_SIZE), body -> {
            JSONArray arr = array(body, "albums", "items");
            List<AudioInfo> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                // each entry is an album with the track last played in it
                AudioAlbum album = toAlbum(obj);
                JSONObject track = obj.optJSONObject("last_played_track");
                if (track == null) {
                    track = obj.optJSONObject("track");
                }
                AudioInfo info = track != null ? toTrack(track) : new AudioInfo();
                if (track == null) {
                    info.setType("xmly");
                }
                info.setAlbum(album);
                info.setAlbumId(album.getId());
                info.setAlbumCover(album.getCover());
                info.setPlayed_mills(obj.optLong("played_secs", 0L) * 1000L);
                list.add(info);
            }
            return list;
        });
    }

    @Override
    public Single<List<AudioInfo>> getLocalRadios(int pageId, String areaCode) {
        RadioLocalRequest request = new RadioLocalRequest();
        request.setArea_code(areaCode);
        request.setOffset(pageId);
        return get(request, HttpSource::radios);
    }

    @Override
    public Single<List<AudioInfo>> getNetWorkRadios(int pageId) {
        return get(new PageRequest(XMLYRequest.NETWORK_RADIOS, pageId, PAGE_SIZE), HttpSource::radios);
    }

    @Override
    public Single<TrackBean.PlayInfoBean> getPlayInfo(String trackId) {
        return get(new PlainRequest(String.format(XMLYRequest.TRACKS_PLAY_INFO, trackId)), body -> {
            JSONObject obj = new JSONObject(body.trim());
            TrackBean.PlayInfoBean bean = new TrackBean.PlayInfoBean();
            String url = "";
            JSONObject info = obj.optJSONObject("play_64");
            if (info == null) {
                info = obj.optJSONObject("play_32");
            }
            if (info != null) {
                url = firstOf(info, "url");
            }
            if (TextUtils.isEmpty(url)) {
                url = firstOf(obj, "play_url_64", "play_url_32", "play_url");
            }
            bean.setPlayUrl(url);
            return bean;
        });
    }

    @Override
    public Single<ProfileBean> getProfile() {
        return get(new PlainRequest(XMLYRequest.PROFILE), body -> {
            JSONObject obj = new JSONObject(body.trim());
            ProfileBean bean = new ProfileBean();
            bean.setId(obj.optLong("id", obj.optLong("uid", 0L)));
            bean.setNickname(firstOf(obj, "nickname"));
            bean.setAvatar_url(firstOf(obj, "avatar_url", "avatar"));
            return bean;
        });
    }

    @Override
    public Single<String> getProvinceRadioCodes() {
        return get(new PlainRequest(XMLYRequest.PROVINCE_RADIO_CODES), body -> body);
    }

    @Override
    public Single<List<AudioAlbum>> getRecommendations(int page_id) {
        RecommendationsRequest request = new RecommendationsRequest();
        request.setOffset(page_id);
        return get(request, body -> albums(body, "albums", "items"));
    }

    @Override
    public Single<List<AudioAlbum>> getSubscribe(long uid) {
        return get(new TimelineRequest(XMLYRequest.SUBSCRIBE, uid), body -> {
            List<AudioAlbum> list = albums(body, "albums", "items");
            for (AudioAlbum album : list) {
                album.setIs_subscribe(true);
            }
            return list;
        });
    }

    /**
     * The page of the album that holds trackId, in the given order.
     */
    @Override
    public Single<List<AudioInfo>> getTracks(String albumId, String trackId, String sort) {
        return get(new AlbumTracksRequest(albumId, sort, trackId, 0, PAGE_SIZE), body -> tracks(body, "tracks", "items"));
    }

    @Override
    public Single<List<AudioInfo>> getTracks(String albumId, int page_id, int page_size, String sort) {
        return get(new AlbumTracksRequest(albumId, sort, null, page_id, page_size), body -> tracks(body, "tracks", "items"));
    }

    @Override
    public Single<List<AudioAlbum>> searchAlbums(String keyword, int page_id, int page_size) {
        return get(new SearchRequest(XMLYRequest.SEARCH_ALBUMS, keyword, page_id, page_size), body -> {
            List<AudioAlbum> list = albums(body, "albums", "items");
            for (AudioAlbum album : list) {
                album.setOnlineSearchResult(true);
            }
            return list;
        });
    }

    @Override
    public Single<List<AudioInfo>> searchTracks(String keyword, int page_id, int page_size) {
        SearchTracksRequest request = new SearchTracksRequest();
        request.setQ(keyword);
        request.setOffset(page_id);
        request.setLimit(page_size);
        return get(request, body -> tracks(body, "tracks", "items"));
    }

    /**
     * Sends the local history to the server. Answers true when there was nothing to send.
     */
    @Override
    public Single<Boolean> uploadHistory() {
        List<HistoryPlayRecord> records = DbSource.get().getHistoryList();
        if (records.isEmpty()) {
            return Single.just(true);
        }
        JSONArray arr = new JSONArray();
        try {
            for (HistoryPlayRecord record : records) {
                JSONObject obj = new JSONObject();
                obj.put("content_type", record.getContent_type());
                obj.put("track_id", record.getTrack_id());
                obj.put("album_id", record.getAlbum_id());
                obj.put("played_secs", record.getPlayed_secs());
                obj.put("started_at", record.getStarted_at());
                obj.put("ended_at", record.getEnded_at());
                arr.put(obj);
            }
        } catch (JSONException e) {
            return Single.error(e);
        }
        return post(new RecordsRequest(XMLYRequest.UPLOAD_PLAY_HISTORY, arr.toString()), body -> {
            DbSource.get().addOrUpdateHistorys(records, 1);
            return true;
        });
    }
}
