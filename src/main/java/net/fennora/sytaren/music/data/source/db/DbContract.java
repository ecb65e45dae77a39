/*
 * Operations on the local collection and play-history tables; MusicSource implements it by
 * forwarding each call to DbSource, so callers reach the database through the same object as the
 * HTTP requests.
 */
package net.fennora.sytaren.music.data.source.db;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import net.fennora.sytaren.music.data.model.HistoryPlayRecord;

/**
 * <pre>
 *     desc   : 数据库 操作契约
 * </pre>
 */

public interface DbContract {

    /***
     * 添加或更新
     * @param id
     * @param status
     */
    boolean addOrUpdate(String id, int status);

    boolean addOrUpdate(HistoryPlayRecord info, int status);

    void addOrUpdateHistorys(List<HistoryPlayRecord> historys, int status);

    void batchAdd(Map<String, Integer> info);

    void delete(String id);

    void deleteAll();

    int getPlayedSeconds(String id);

    @NonNull
    List<String> getNotUploadedList();

    @NonNull
    List<HistoryPlayRecord> getHistoryList();

    boolean isExist(String id);
}
