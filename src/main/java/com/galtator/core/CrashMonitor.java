/*
 * Listens on a per-VM local socket for app crash, ANR and native crash reports and passes each one
 * to the registered listener and to VmEventReporter. start binds the server socket on an executor
 * thread and loops on accept, handing each connection to a new CrashSocketReader that runs on the
 * same executor. stop closes the server socket, nulls it so the accept loop ends, and shuts down
 * the reader stored in socketReader. Each reader reads bursts of bytes, decodes them as UTF-8 and
 * hands the text to handleMessage, which picks the report type by tag and splits fields on "##".
 * ANR and native reports name a file in the guest filesystem, which is read from under the VM root
 * only if it resolves inside that root and is under 1 MiB.
 */
package com.galtator.core;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Bundle;

import com.galtator.env.VMOSEnvironment;
import com.galtator.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashMonitor {

    public static CrashMonitor instance;
    public static final String SOCKET_NAME = "LOONG_SOCKET_NAME";

    public EventCallback listener;
    public LocalServerSocket serverSocket;
    /**
     * Each accepted connection overwrites this field, so it holds only the reader of the latest
     * connection.
     */
    public CrashSocketReader socketReader;
    /**
     * Becomes part of the socket name in start and is passed to every reader, which uses it to
     * find the VM root directory.
     */
    public int vmId;

    /**
     * Synchronized so that two threads making the first call still end up sharing one instance.
     */
    public static synchronized CrashMonitor getInstance() {
        if (instance == null) {
            instance = new CrashMonitor();
        }
        return instance;
    }

    public void setListener(EventCallback listener) {
        this.listener = listener;
    }

    public void start(ExecutorService service, int vmId) {
        this.vmId = vmId;
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The socket name is "vmos", then the formatted id, then ":LOONG_SOCKET_NAME".
                    // If binding fails, the field keeps its previous value (null on a first
                    // start), and the loop below then exits at once.
                    serverSocket = new LocalServerSocket("vmos" + VMOSEnvironment.formatVmId(vmId) + ":" + SOCKET_NAME);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The only exit is a null serverSocket. An IOException from accept, such as the
                // one thrown after close, is swallowed and the loop goes round again, so stop has
                // to null the field after closing it.
                while (true) {
                    try {
                        if (serverSocket != null) {
                            LocalSocket localSocket = serverSocket.accept();
                            socketReader = new CrashSocketReader(localSocket, CrashMonitor.this.vmId);
                            // CrashSocketReader extends Thread but is handed to the executor as a
                            // Runnable, so its run method executes on a pool thread and start is
                            // never called on it.
                            service.execute(socketReader);
                        } else {
                            break;
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // lets the accept loop end instead of retrying on the closed socket
            serverSocket = null;
        }
        // Only the reader in socketReader is shut down. Readers for earlier connections keep
        // running until their peer closes or a read fails.
        if (socketReader != null) {
            socketReader.shutdown();
        }
    }

    /**
     * Reads one accepted connection until end of stream, an error or shutdown, and turns each
     * burst of bytes into one handleMessage call.
     */
    public class CrashSocketReader extends Thread {

        public final String name = "SocketForError";
        /**
         * handleMessage tests the tags with contains in the order crash, ANR, native. Each code
         * next to a tag is the first argument passed to listener.onEvent.
         */
        public final static String CRASH_TAG = "VMOS_APP_CRASH";
        public final static String CRASH_CODE = "101";
        public final static String ANR_TAG = "VMOS_APP_ANR";
        public final static String ANR_CODE = "102";
        public final static String NATIVE_CRASH_TAG = "VMOS_APP_NATIVE_CRASH";
        public final static String NATIVE_CRASH_CODE = "103";

        public LocalSocket socket;
        public InputStream input;
        /**
         * Cleared by shutdown and checked before each blocking read.
         */
        public boolean running = true;
        public int vmId;

        public CrashSocketReader(LocalSocket socket, int vmId) {
            this.socket = socket;
            this.vmId = vmId;
            try {
                this.input = socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Closing the socket and stream unblocks a pending read in run, which then either returns
         * -1 or throws, and run exits either way.
         */
        public void shutdown() {
            running = false;
            try {
                socket.close();
            } catch (IOException e) {
            }
            try {
                input.close();
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            try {
                while (running) {
                    // Blocks until the first byte of a message arrives. A negative result means
                    // the peer closed the connection.
                    int result = input.read();
                    if (result < 0) {
                        socket.close();
                        return;
                    }
                    try {
                        // The 50 ms pause lets the rest of the message arrive so that available()
                        // counts it. Bytes that arrive after this window are parsed as the start
                        // of a separate message.
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int count = input.available();
                    // The buffer holds the byte already read plus whatever is available. For
                    // example, with 99 bytes available the buffer is 100 bytes. With 0 available,
                    // the message is that single byte.
                    byte[] buf = new byte[count + 1];
                    buf[0] = (byte) result;
                    // This read may return fewer bytes than count. The unfilled tail of the buffer
                    // stays zero and is decoded as NUL characters at the end of the string.
                    int length = input.read(buf, 1, count);
                    if (length < 0) {
                        socket.close();
                        return;
                    }
                    String message = new String(buf, StandardCharsets.UTF_8);
                    handleMessage(message);
                }
            } catch (Exception e) {
                // Any failure, including a read on a socket that was closed by shutdown, ends this
                // reader and closes its socket and stream.
                shutdown();
            }
        }

        /**
         * Compares canonical paths, which resolves ".." and symbolic links. The separator is
         * appended so that a sibling such as "/x/vm1b" does not pass as being inside root
         * "/x/vm1".
         */
        private boolean isInsideVmRoot(File file) {
            try {
                String root = new File(String.valueOf(VMOSEnvironment.getVmRootDir(vmId))).getCanonicalPath();
                if (!root.endsWith(File.separator)) {
                    root = root + File.separator;
                }
                return file.getCanonicalPath().startsWith(root);
            } catch (IOException e) {
                return false;
            }
        }

        // Messages are "##"-separated: app crash is tag##process##stack,
        // ANR is tag##process##trace file##stack, native crash is tag##tombstone file.
        public final void handleMessage(String message) {

            if (message.contains(CRASH_TAG)) {
                // Tracing "VMOS_APP_CRASH##com.app##trace": processIndex is 16, commandIndex is
                // 23, the process is "com.app" and expInfo is "trace". If the message has only one
                // "##", commandIndex is -1 and the message is dropped.
                int processIndex = message.indexOf("##") + 2;
                int commandIndex = message.indexOf("##", processIndex);
                if (commandIndex != -1) {
                    String process = message.substring(processIndex, commandIndex);
                    String expInfo = message.substring(commandIndex + 2);
                    if (listener != null) {
                        listener.onEvent(CRASH_CODE, expInfo, process, vmId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("crash_type", "app");
                    bundle.putString("stack_trace", expInfo);
                    bundle.putString("process_name", process);
                    // All three report types use event id 1008 and are told apart by the
                    // "crash_type" entry.
                    VmEventReporter.report(1008, bundle);
                }
            } else if (message.contains(ANR_TAG)) {
                int processIndex = message.indexOf("##") + 2;
                int commandIndex = message.indexOf("##", processIndex);
                // pathIndex is computed before the -1 check. The condition on the next line
                // rejects the message when commandIndex or summaryIndex is missing.
                int pathIndex = commandIndex + 2;
                int summaryIndex = message.indexOf("##", pathIndex);
                if (commandIndex != -1 && summaryIndex != -1) {
                    String stackTrack = message.substring(summaryIndex + 2);
                    String process = message.substring(processIndex, commandIndex);
                    String anrPath = message.substring(pathIndex, summaryIndex);
                    // Only absolute guest paths are resolved. File(parent, child) joins them under
                    // the VM root, so "/data/anr/t.txt" becomes the root followed by
                    // "/data/anr/t.txt".
                    if (anrPath.startsWith("/")) {
                        String filePath = new File(VMOSEnvironment.getVmRootDir(vmId), anrPath).getAbsolutePath();
                        File file = new File(filePath);
                        // The file must resolve inside the VM root, exist and be smaller than
                        // 1,048,576 bytes. Otherwise the report goes out with the stack text
                        // alone.
                        if (isInsideVmRoot(file) && file.exists() && file.length() < 1024 * 1024) {
                            String anrContent = null;
                            try {
                                anrContent = FileUtils.readFileToString(file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            stackTrack += "\n------------------------------------anr trace content------------------------------------\n";
                            // If the read failed, anrContent is still null and string
                            // concatenation appends the text "null".
                            stackTrack += anrContent;
                        }
                    }
                    if (listener != null) {
                        listener.onEvent(ANR_CODE, stackTrack, process, vmId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("crash_type", "anr");
                    bundle.putString("stack_trace", stackTrack);
                    bundle.putString("process_name", process);
                    VmEventReporter.report(1008, bundle);
                }
            } else if (message.contains(NATIVE_CRASH_TAG)) {
                // Everything after the first "##" is taken as the path, including any trailing
                // bytes in the burst.
                int logPathIndex = message.indexOf("##");
                if (logPathIndex != -1) {
                    int logPathStart = logPathIndex + 2;
                    String logPath = message.substring(logPathStart);
                    if (logPath.startsWith("/")) {
                        File logFile = new File(VMOSEnvironment.getVmRootDir(vmId), logPath);
                        if (isInsideVmRoot(logFile) && logFile.exists() && logFile.length() < 1024 * 1024) {
                            String logContent = null;
                            try {
                                logContent = FileUtils.readFileToString(logFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Finds the first ">>> name" followed by a colon or whitespace. For
                            // example, ">>> com.app <<<" yields "com.app", which becomes the
                            // process name. If nothing matches, neither the listener nor the
                            // reporter is called.
                            Pattern p = Pattern.compile(">>> ([\\.a-zA-Z0-9_]+)[:\\s]");
                            if (logContent != null) {
                                Matcher matcher = p.matcher(logContent);
                                if (matcher.find()) {
                                    logContent = "------------------------------------tombstone content------------------------------------\n" + logContent;
                                    if (listener != null) {
                                        listener.onEvent(NATIVE_CRASH_CODE, logContent, matcher.group(1), vmId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("crash_type", "native");
                                    bundle.putString("stack_trace", logContent);
                                    bundle.putString("process_name", matcher.group(1));
                                    VmEventReporter.report(1008, bundle);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
