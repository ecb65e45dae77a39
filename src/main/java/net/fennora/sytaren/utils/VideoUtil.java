package net.fennora.sytaren.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Demo videos for the CRCP03 showroom screen: the .mp4 files of the app's "crcp03" folder, by name. */
public class VideoUtil {

    @NonNull
    public static List<String> getCRCP03VideoPathList(@NonNull Context context) {
        List<String> paths = new ArrayList<>();
        File dir = context.getExternalFilesDir("crcp03");
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.toLowerCase().endsWith(".mp4"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
