package net.fennora.sytaren.music.data.source.http;

import android.os.Bundle;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.xmly.model.AlbumCategoryItem;
import net.fennora.sytaren.music.xmly.model.ProfileBean;
import net.fennora.sytaren.music.xmly.model.TrackBean;

/**
 * Network side of the music data: the xmly (and radio) requests that MusicSource forwards to
 * HttpSource.
 */
public interface HttpContract {

    Single<String> addFavourite(String trackId);

    Single<String> addSubscribe(String albumId);

    Single<String> cancelFavourite(String trackId);

    Single<String> cancelSubscribe(String albumId);

    Single<List<AlbumCategoryItem>> getAlbumCategorys();

    Single<List<AudioAlbum>> getAlbumCategoryAlbums(int categoryId);

    Single<List<AudioInfo>> getAreaRadios(int pageId, String areaCode);

    Single<List<AudioAlbum>> getBought();

    Single<List<AudioInfo>> getDailyListen();

    /**
     * The bundle holds the tracks under "list" (ParcelableArrayList) and the total count under
     * "total".
     */
    Single<Bundle> getFavourite(int pageId);

    Single<List<AudioInfo>> getHistory();

    Single<List<AudioInfo>> getLocalRadios(int pageId, String areaCode);

    Single<List<AudioInfo>> getNetWorkRadios(int pageId);

    Single<TrackBean.PlayInfoBean> getPlayInfo(String trackId);

    Single<ProfileBean> getProfile();

    Single<String> getProvinceRadioCodes();

    Single<List<AudioAlbum>> getRecommendations(int page_id);

    Single<List<AudioAlbum>> getSubscribe(long uid);

    Single<List<AudioInfo>> getTracks(String albumId, String sort, String page_id);

    Single<List<AudioInfo>> getTracks(String albumId, int page_id, int page_size, String sort);

    Single<List<AudioAlbum>> searchAlbums(String keyword, int page_id, int page_size);

    Single<List<AudioInfo>> searchTracks(String keyword, int page_id, int page_size);

    Single<Boolean> uploadHistory();
}
