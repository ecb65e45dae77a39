package net.fennora.sytaren.system.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Albums sort by photo count, then by name; an album may have no name. */
public class PhotoUpImageBucketTest {

    private static PhotoUpImageBucket bucket(int count, String name) {
        PhotoUpImageBucket bucket = new PhotoUpImageBucket();
        bucket.setCount(count);
        bucket.setBucketName(name);
        return bucket;
    }

    @Test
    public void albumsWithTheSameCountSortEvenWhenOneHasNoName() {
        List<PhotoUpImageBucket> albums = new ArrayList<>();
        albums.add(bucket(3, null));
        albums.add(bucket(3, "Camera"));
        albums.add(bucket(1, "Screenshots"));

        Collections.sort(albums);

        assertEquals("Screenshots", albums.get(0).getBucketName());
        assertNull(albums.get(1).getBucketName());
        assertEquals("Camera", albums.get(2).getBucketName());
    }
}
