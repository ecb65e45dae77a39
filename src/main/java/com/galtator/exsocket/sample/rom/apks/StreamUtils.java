package com.galtator.exsocket.sample.rom.apks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Stream helpers of the ROM-side package tools. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Reads a process stream to its end, line by line, into a StringBuilder, on its own thread. */
    public static class StreamReaderThread extends Thread {
        private final StringBuilder target;
        private final InputStream in;

        public StreamReaderThread(StringBuilder target, InputStream in) {
            super("StreamReader");
            this.target = target;
            this.in = in;
            setDaemon(true);
        }

        /** Starts a reader of in into target; join the thread before reading target. */
        public static Thread startReader(StringBuilder target, InputStream in) {
            StreamReaderThread thread = new StreamReaderThread(target, in);
            thread.start();
            return thread;
        }

        @Override
        public void run() {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    synchronized (target) {
                        target.append(line).append('\n');
                    }
                }
            } catch (IOException ignored) {
                // the process closed its stream
            }
        }
    }
}
