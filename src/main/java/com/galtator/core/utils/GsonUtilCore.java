package com.galtator.core.utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/** JSON files of the engine core read into objects. */
public final class GsonUtilCore {
    private static final Gson GSON = new Gson();

    private GsonUtilCore() {
    }

    /** Reads the UTF-8 JSON file into an object of the class; a failure to read or parse throws. */
    public static <T> T fromJson(File file, Class<T> clazz) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, clazz);
        }
    }
}
