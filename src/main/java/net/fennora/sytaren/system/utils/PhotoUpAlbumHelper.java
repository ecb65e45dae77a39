package net.fennora.sytaren.system.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.utils.L;

/** Reads the phone's pictures grouped by album (newest first) and hands the albums to a callback. */
public class PhotoUpAlbumHelper {
    private static PhotoUpAlbumHelper instance;
    private final Context context;
    @Nullable
    private GetAlbumList getAlbumList;
    @Nullable
    private List<PhotoUpImageBucket> cache;

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> buckets);
    }

    private PhotoUpAlbumHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhotoUpAlbumHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new PhotoUpAlbumHelper(context);
        }
        return instance;
    }

    public void setGetAlbumList(@Nullable GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    /** Loads the albums on the calling thread (again when refresh is set) and reports them. */
    public synchronized void execute(boolean refresh) {
        if (cache == null || refresh) {
            cache = load();
        }
        if (getAlbumList != null) {
            getAlbumList.getAlbumList(new ArrayList<>(cache));
        }
    }

    @NonNull
    private List<PhotoUpImageBucket> load() {
        Map<String, PhotoUpImageBucket> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String bucketId = c.getString(1);
                PhotoUpImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    bucket.setBucketName(c.getString(2));
                    bucket.setImageList(new ArrayList<>());
                    buckets.put(bucketId, bucket);
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.setImageId(c.getString(0));
                item.setImagePath(c.getString(3));
                bucket.getImageList().add(item);
                bucket.setCount(bucket.getCount() + 1);
            }
        } catch (RuntimeException e) {
            L.e("PhotoUpAlbumHelper", e);
        }
        List<PhotoUpImageBucket> list = new ArrayList<>(buckets.values());
        Collections.sort(list);
        return list;
    }
}
