/*
 * Gson adapter that stores a Class as its name string and reads it back with Class.forName.
 */
package com.galtator.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ClassJsonAdapter extends TypeAdapter<Class> {
    @Override
    public void write(JsonWriter out, Class value) throws IOException {
        out.value(value.getName());
    }

    @Override
    public Class read(JsonReader in) throws IOException {
        try {
            // A name that cannot be loaded yields null instead of an exception.
            return Class.forName(in.nextString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
