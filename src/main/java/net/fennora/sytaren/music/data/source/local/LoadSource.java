/*
 * Extends the playing album's track list in either direction by fetching an adjacent page of
 * tracks through MusicSource, merging it into the current list and handing the sorted result back
 * to the MusicPlaying object. getLoadMore and getRefresh each wrap their work in a Single<Boolean>
 * that emits true only after a fetched page has been merged, and false on every other path,
 * including a fetch error. The outer observer turns that flag into the success or fail callback of
 * the listener. Page positions come from the order_num of the first or last entry of the current
 * list, and dealWithList keeps the list sorted by order_num after each merge.
 */
package net.fennora.sytaren.music.data.source.local;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.utils.RxUtil;

public class LoadSource {

    public interface LoadMore {
        void autoLoadSucess();
        void autoLoadFail();
    }

    public interface Refresh {
        void autoRefreshSucess();
        void autoRefreshFail();
    }

    /**
     * Builds a new list with the fetched page first and the current list after it, then sorts
     * ascending by order_num, so the result is ordered the same whichever side the page came from;
     * e.g. current orders 21..40 plus a fetched 1..20 becomes 1..40. Entries with the same
     * order_num are kept as duplicates. If no playing object exists when the merge finishes, the
     * merged list is dropped.
     */
    private static void dealWithList(@NonNull List<AudioInfo> result, @NonNull List< AudioInfo> mList) {
        List<AudioInfo> list = new ArrayList<>();
        list.addAll(result);
        list.addAll(mList);
        Collections.sort(list, (ls1, ls2)
                -> ls1.getOrder_num() - ls2.getOrder_num());
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.setAudioInfoList(list, -1);
        }
    }

    /**
     * 加载当前列表之后的曲目，支持增量加载
     *
     * @param refresh 回调监听
     */
    public static void getLoadMore(@NonNull LoadMore refresh) {
        // Runs on the scheduler chosen by RxUtil.ioHelper(). When there is no playing object or no
        // album, false is emitted and the fail callback fires.
        Single.<Boolean>create(emitter -> {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                AudioAlbum audioAlbum = musicPlaying.getPlayingAudioAlbum();
                List<AudioInfo> mList = musicPlaying.getAudioInfoList();
                int pageNext = 0;
                if (mList.size() > 0) {
                    // With tracks ordered 1..40 the last order_num is 40, so getTracks receives 41
                    // and 20; with an empty list pageNext stays 0 and the request starts at 1.
                    pageNext = mList.get(mList.size() - 1).getOrder_num();
                }
                if (audioAlbum != null) {
                    // Nothing is fetched once the list already holds as many entries as the
                    // album's include_track_count, e.g. 40 loaded of 40.
                    if (audioAlbum.getInclude_track_count() <= mList.size()) {
                        emitter.onSuccess(false);
                    } else {
                        String mode = SpMusicUtil.getString(MainApplication.getInstance(), "ALBUM_XMLY_LIST_MODE", "");
                        // The inner Single is subscribed inside the create lambda, and the outer
                        // emitter is completed only from its callbacks, so the outer Single stays
                        // pending until getTracks answers.
                        MusicSource.get().getTracks(audioAlbum.getId(), pageNext + 1, 20, mode).subscribe(new SingleObserver<List<AudioInfo>>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            }

                            @Override
                            public void onSuccess(@NonNull List<AudioInfo> result) {
                                dealWithList(result, mList);
                                emitter.onSuccess(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A fetch error is reported as false rather than as an error, so
                                // the outer onError only sees exceptions thrown by the lambda or
                                // the scheduler chain itself.
                                emitter.onSuccess(false);
                            }
                        });
                    }
                } else {
                    emitter.onSuccess(false);
                }
            } else {
                emitter.onSuccess(false);
            }
        }).compose(RxUtil.ioHelper()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Boolean flags) {
                if (flags) {
                    refresh.autoLoadSucess();
                } else {
                    refresh.autoLoadFail();
                }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                refresh.autoLoadFail();
            }
        });
    }

    /**
     * 加载当前列表之前的曲目
     *
     * @param refresh 回调监听
     */
    public static void getRefresh(@NonNull Refresh refresh) {
        // Mirrors getLoadMore, but the requested window lies before the first track of the current
        // list instead of after its last one.
        Single.<Boolean>create(emitter -> {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                AudioAlbum audioAlbum = musicPlaying.getPlayingAudioAlbum();
                List<AudioInfo> mList = musicPlaying.getAudioInfoList();
                int pageTo = 0;
                if (mList.size() > 0) {
                    // An empty list leaves pageTo at 0, which makes the request below be skipped.
                    pageTo = mList.get(0).getOrder_num();
                }
                int pageFrom;
                int pageSize;
                if (audioAlbum != null) {
                    // The window is at most 20 entries ending just before pageTo: pageTo 41 gives
                    // from 21 with size 20, while pageTo 12 gives from 0 with size 12.
                    if (pageTo - 20 < 0) {
                        pageFrom = 0;
                        pageSize = pageTo;

                    } else {
                        pageFrom = pageTo - 20;
                        pageSize = 20;
                    }
                    // pageTo 0 means there is nothing earlier to load, so false is emitted without
                    // a request; unlike getLoadMore, no include_track_count check is made here.
                    if (pageTo == 0) {
                        emitter.onSuccess(false);
                    } else {
                        String mode = SpMusicUtil.getString(MainApplication.getInstance(), "ALBUM_XMLY_LIST_MODE", "");
                        MusicSource.get().getTracks(audioAlbum.getId(), pageFrom, pageSize, mode).subscribe(new SingleObserver<List<AudioInfo>>() {

                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            }

                            @Override
                            public void onSuccess(@NonNull List<AudioInfo> result) {
                                // The fetched entries sort in front of the existing ones because
                                // their order_num values are lower.
                                dealWithList(result, mList);
                                emitter.onSuccess(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onSuccess(false);
                            }
                        });
                    }
                } else {
                    emitter.onSuccess(false);
                }
            } else {
                emitter.onSuccess(false);
            }
        }).compose(RxUtil.ioHelper()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            }

            @Override
            public void onSuccess(Boolean flags) {
                if (flags) {
                    refresh.autoRefreshSucess();
                } else {
                    refresh.autoRefreshFail();
                }

            }

            @Override
            public void onError(Throwable e) {
                refresh.autoRefreshFail();
            }
        });
    }

}
