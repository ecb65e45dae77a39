/*
 * Runs an embedded Apache FtpServer on a dedicated Android HandlerThread, exposed through a lazily
 * created singleton. Callers may set per-link speed limits, then call startServer, which stops any
 * running server and posts an FTPRunnable to the handler thread. That runnable builds a
 * passive-only listener, a single user rooted at the given directory, and a transfer-rate limit
 * chosen by the Wi-Fi flag, then reports the outcome through Callback. The listener is a local
 * copy of the library's NIO listener that installs a handler logging each incoming command. The
 * singleton's port, listener, server and speed fields are shared between caller threads and the
 * handler thread.
 */
package net.fennora.sytaren.common.ftp;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fennora.sytaren.utils.L;

import org.apache.ftpserver.DataConnectionConfiguration;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.impl.DefaultFtpHandler;
import org.apache.ftpserver.impl.FtpHandler;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.ipfilter.MinaSessionFilter;
import org.apache.ftpserver.ipfilter.SessionFilter;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.listener.nio.AbstractListener;
import org.apache.ftpserver.listener.nio.FtpHandlerAdapter;
import org.apache.ftpserver.listener.nio.FtpLoggingFilter;
import org.apache.ftpserver.listener.nio.FtpServerProtocolCodecFactory;
import org.apache.ftpserver.listener.nio.NioListener;
import org.apache.ftpserver.ssl.ClientAuth;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.logging.MdcInjectionFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpManager {
    private static final String TAG = "FtpManager";
    private String serverAddress = "0.0.0.0";
    /**
     * Control and passive ports start with these values and are overwritten by each
     * FTPRunnable.run with the ports passed to startServer.
     */
    private int ftpServerPort = 11031;
    private int passivePort = 11032;
    /**
     * Set on each server build and never cleared by stopServer, so isClientConnecting still
     * reaches it after a stop; once stopped, it reports no sessions.
     */
    private Listener mDefaultListener;
    private int idleTimeout = 300;
    private FtpServer mFtpServer;
    private Handler mFtpHandler;
    private HandlerThread handlerThread;

    /**
     * Any value of zero or below, not just -1, falls back to the default rate; a positive value is
     * multiplied by 1024 to give the rate.
     */
    private int usbSpeed = -1;  // -1表示使用默认速率
    private int wifiSpeed = -1; // -1表示使用默认速率

    private static FtpManager sInstance = null;

    private FtpManager() {
        init();
    }

    /**
     * Builds the instance on first use under the class lock, so init, and therefore the handler
     * thread, is created once per process.
     */
    public static FtpManager get() {
        if (sInstance == null) {
            synchronized (FtpManager.class) {
                if (sInstance == null){
                    sInstance = new FtpManager();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        // Every server build posted by startServer runs on this one looper thread, so builds run
        // one after another and never overlap.
        this.handlerThread = new HandlerThread("ftp-server");
        this.handlerThread.start();
        this.mFtpHandler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Returns a value in min..max with both ends included, e.g. min 10 and max 12 gives
     * nextInt(3), which is 0..2, plus 10, so 10..12.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Stops the server first, then ends the looper thread.
     */
    public void destroy() {
        L.d(TAG, "destroy");
        stopServer();
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    public int getPassivePort() {
        return passivePort;
    }

    /**
     * True while the listener has at least one open control session.
     */
    public boolean isClientConnecting() {
        if(mDefaultListener == null) {
            return false;
        }
        Set<FtpIoSession> sessionSet = mDefaultListener.getActiveSessions();
        return !sessionSet.isEmpty();
    }

    /**
     * Stored until the next build reads them; stopServer resets both to -1, so this must be called
     * before startServer to take effect.
     */
    public void setSpeed(int usbSpeed, int wifiSpeed) {
        this.usbSpeed = usbSpeed;
        this.wifiSpeed = wifiSpeed;
    }

    public synchronized void startServer(final String userName, final String userPassword, final int dataPort, final int ctrlPort,
                                         @NonNull final File rootDir, boolean wifiConnected, final Callback callback) {
        // The speeds are saved here and put back after stopServer, because stopServer resets them
        // to -1 and the new build must still see the configured values.
        int configuredUsbSpeed = this.usbSpeed;
        int configuredWifiSpeed = this.wifiSpeed;
        stopServer();
        this.usbSpeed = configuredUsbSpeed;
        this.wifiSpeed = configuredWifiSpeed;
        // Drops any build that was posted but has not run yet, so only the latest start request is
        // carried out.
        mFtpHandler.removeCallbacksAndMessages(null);
        mFtpHandler.post(new FTPRunnable(userName, userPassword, dataPort, ctrlPort, rootDir, wifiConnected, callback));
    }

    public synchronized void stopServer() {
        // Resetting here means the next start uses default rates unless setSpeed is called again.
        this.usbSpeed = -1;
        this.wifiSpeed = -1;
        if (this.mFtpServer != null) {
            if (!this.mFtpServer.isStopped()) {
                this.mFtpServer.stop();
            }
            this.mFtpServer = null;
        }
    }

    /**
     * The lookup only checks that serverAddress resolves and turns a failure into
     * FtpServerConfigurationException. The listener is given no SSL, no session filter and an idle
     * timeout of 3000.
     */
    private Listener createListener(DataConnectionConfiguration datacon) {
        try {
            InetAddress.getByName(this.serverAddress);
        } catch (UnknownHostException e) {
            throw new FtpServerConfigurationException("Unknown host", e);
        }

        return new CarBitNioListener(this.serverAddress, this.ftpServerPort, false, (SslConfiguration) null, datacon, 3000, null);
    }

    /**
     * Holds one start request; run builds the server on the handler thread and reads the
     * singleton's speed fields at that moment.
     */
    public static class FTPRunnable implements Runnable {
        private final String userName;
        private final String userPassword;
        private final int dataPort;
        private final int ctrlPort;
        @NonNull
        private final File rootDir;
        private final boolean wifiConnected;
        private final Callback callback;

        public FTPRunnable(String userName, String userPassword, int dataPort, int ctrlPort,
                           @NonNull File rootDir, boolean wifiConnected, Callback callback) {
            this.userName = userName;
            this.userPassword = userPassword;
            this.dataPort = dataPort;
            this.ctrlPort = ctrlPort;
            this.rootDir = rootDir;
            this.wifiConnected = wifiConnected;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                FtpManager instance = FtpManager.get();
                // These writes to the singleton feed createListener and getPassivePort.
                instance.ftpServerPort = this.ctrlPort;
                instance.passivePort = this.dataPort;

                FtpServerFactory serverFactory = new FtpServerFactory();
                ListenerFactory listenerFactory = new ListenerFactory();
                listenerFactory.setServerAddress("0.0.0.0");
                listenerFactory.setPort(instance.ftpServerPort);

                DataConnectionConfigurationFactory dataConnectionConfFactory = new DataConnectionConfigurationFactory();
                // Active mode is off, so clients must use PASV. The IP check requires the data
                // connection to come from the same address as the control connection.
                dataConnectionConfFactory.setActiveEnabled(false);
                dataConnectionConfFactory.setPassiveIpCheck(true);
                dataConnectionConfFactory.setPassiveExternalAddress("0.0.0.0");
                // A single port becomes the whole passive range, so all passive transfers share
                // this one port.
                dataConnectionConfFactory.setPassivePorts(instance.passivePort + "");

                // The listener built from the data-connection settings is the one registered as
                // "default"; it is also kept on the singleton for session queries.
                instance.mDefaultListener = instance.createListener(dataConnectionConfFactory.createDataConnectionConfiguration());
                serverFactory.addListener("default", instance.mDefaultListener);

                String homeDirectory = this.rootDir.getAbsolutePath();
                L.d(TAG, "HomeDirectory: " + homeDirectory);
                BaseUser user = new BaseUser();
                user.setHomeDirectory(homeDirectory);
                user.setName(this.userName);
                user.setPassword(this.userPassword);
                user.setEnabled(true);
                List<Authority> authorities = new ArrayList<>();
                // With no path given, WritePermission lets the user write anywhere under the home
                // directory.
                authorities.add(new WritePermission());

                int downloadRate;
                int uploadRate;

                // The Wi-Fi flag picks which speed applies. For example, a wifiSpeed of 500 gives
                // 500 * 1024 = 512000 for both download and upload, while 0 or -1 gives the
                // default 1024000.
                if (this.wifiConnected) {
                    if (instance.wifiSpeed <= 0) {
                        // 默认速率
                        downloadRate = 1024000;
                        uploadRate = 1024000;
                    } else {
                        downloadRate = instance.wifiSpeed * 1024;
                        uploadRate = instance.wifiSpeed * 1024;
                    }
                } else {
                    if (instance.usbSpeed <= 0) {
                        // 默认速率
                        downloadRate = 1024000;
                        uploadRate = 1024000;
                    } else {
                        downloadRate = instance.usbSpeed * 1024;
                        uploadRate = instance.usbSpeed * 1024;
                    }
                }
                authorities.add(new TransferRatePermission(downloadRate, uploadRate));

                user.setAuthorities(authorities);
                // The user is stored in the factory's default user manager, so this name and
                // password are the only login the server knows.
                serverFactory.getUserManager().save(user);
                instance.mFtpServer = serverFactory.createServer();
                instance.mFtpServer.start();
                // Success is reported only if the server is running after start. Any Throwable in
                // the build reaches onCreateFailure instead, and its message may be null.
                if (!instance.mFtpServer.isStopped()) {
                    if (this.callback != null) {
                        this.callback.onCreateSuccess();
                    }
                }
            } catch (Throwable e) {
                L.e(TAG, e);
                if (this.callback != null) {
                    this.callback.onCreateFailure(e.getMessage());
                }
            }
        }
    }

    /**
     * Called on the ftp-server handler thread, not on the thread that called startServer.
     */
    public interface Callback {
        void onCreateSuccess();

        void onCreateFailure(String msg);
    }

    /**
     * An NIO listener built on MINA's NioSocketAcceptor. A non-null acceptor means the listener is
     * started, and the suspended flag tracks whether it is unbound while started.
     */
    public class CarBitNioListener extends AbstractListener {
        /**
         * Logs under NioListener's category, so its messages appear alongside the library's own
         * listener output.
         */
        private final Logger LOG = LoggerFactory.getLogger(NioListener.class);
        private SocketAcceptor acceptor;
        private FtpServerContext context;
        private InetSocketAddress address;
        public boolean suspended = false;
        private FtpHandler handler = new CarBitFtpHandler();

        public CarBitNioListener(String serverAddress, int port, boolean implicitSsl,
                                 SslConfiguration ssl, DataConnectionConfiguration dataConnectionConfig,
                                 int idleTimeout, SessionFilter sessionFilter) {
            super(serverAddress, port, implicitSsl, ssl, dataConnectionConfig, idleTimeout, sessionFilter);
        }

        /**
         * Reads the port the acceptor actually bound, so if port 0 was requested, the port picked
         * by the system is recorded.
         */
        private void updatePort() {
            this.setPort(this.acceptor.getLocalAddress().getPort());
        }

        @Override
        public synchronized Set<FtpIoSession> getActiveSessions() {
            if (this.acceptor == null) {
                return new HashSet<>();
            }
            Map<Long, IoSession> sessions = this.acceptor.getManagedSessions();
            HashSet<FtpIoSession> ftpSessions = new HashSet<>();
            Iterator<IoSession> iterator = sessions.values().iterator();

            while(iterator.hasNext()) {
                IoSession session = iterator.next();
                ftpSessions.add(new FtpIoSession(session, this.context));
            }
            return ftpSessions;
        }

        @Override
        public boolean isStopped() {
            return this.acceptor == null;
        }

        @Override
        public boolean isSuspended() {
            return this.suspended;
        }

        @Override
        public synchronized void resume() {
            // Rebinds only a started, suspended listener to the address saved by start. If the
            // bind fails, the error is logged and the listener stays suspended.
            if (this.acceptor != null && this.suspended) {
                try {
                    this.LOG.debug("Resuming listener");
                    this.acceptor.bind(this.address);
                    this.LOG.debug("Listener resumed");
                    this.updatePort();
                    this.suspended = false;
                } catch (IOException e) {
                    this.LOG.error("Failed to resume listener", e);
                }
            }
        }

        @Override
        public synchronized void start(FtpServerContext context) {
            if (!this.isStopped()) {
                throw new IllegalStateException("Listener already started");
            } else {
                try {
                    this.context = context;
                    // The acceptor uses one I/O processor per available CPU.
                    this.acceptor = new NioSocketAcceptor(Runtime.getRuntime().availableProcessors());
                    if (this.getServerAddress() != null) {
                        this.address = new InetSocketAddress(this.getServerAddress(), this.getPort());
                    } else {
                        this.address = new InetSocketAddress(this.getPort());
                    }

                    this.acceptor.setReuseAddress(true);
                    this.acceptor.getSessionConfig().setReadBufferSize(2048);
                    // MINA counts this idle time in seconds and applies it to sessions idle for
                    // both reads and writes.
                    this.acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, this.getIdleTimeout());
                    this.acceptor.getSessionConfig().setReceiveBufferSize(512);
                    // The same MDC filter instance is added twice, before and after the thread
                    // pool and codec, so log context is set on both sides of the thread switch.
                    MdcInjectionFilter mdcInjectionFilter = new MdcInjectionFilter();
                    this.acceptor.getFilterChain().addLast("mdcFilter", mdcInjectionFilter);
                    SessionFilter sessionFilter = this.getSessionFilter();
                    if (sessionFilter != null) {
                        this.acceptor.getFilterChain().addLast("sessionFilter", new MinaSessionFilter(sessionFilter));
                    }

                    // Filters run in the order added: MDC, the optional session filter, the
                    // executor that moves work off I/O threads, the FTP codec, MDC again, then
                    // logging.
                    this.acceptor.getFilterChain().addLast("threadPool", new ExecutorFilter(context.getThreadPoolExecutor()));
                    this.acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new FtpServerProtocolCodecFactory()));
                    this.acceptor.getFilterChain().addLast("mdcFilter2", mdcInjectionFilter);
                    this.acceptor.getFilterChain().addLast("logger", new FtpLoggingFilter());
                    // Listeners from createListener pass implicitSsl false, so they skip this
                    // branch.
                    if (this.isImplicitSsl()) {
                        SslConfiguration ssl = this.getSslConfiguration();

                        SslFilter sslFilter;
                        try {
                            sslFilter = new SslFilter(ssl.getSSLContext());
                        } catch (GeneralSecurityException e) {
                            throw new FtpServerConfigurationException("SSL could not be initialized, check configuration");
                        }

                        if (ssl.getClientAuth() == ClientAuth.NEED) {
                            sslFilter.setNeedClientAuth(true);
                        } else if (ssl.getClientAuth() == ClientAuth.WANT) {
                            sslFilter.setWantClientAuth(true);
                        }

                        if (ssl.getEnabledCipherSuites() != null) {
                            sslFilter.setEnabledCipherSuites(ssl.getEnabledCipherSuites());
                        }

                        // addFirst puts SSL ahead of every other filter, so bytes are decrypted
                        // before the codec parses commands.
                        this.acceptor.getFilterChain().addFirst("sslFilter", sslFilter);
                    }

                    // The handler gets the context before the adapter is installed, so it is ready
                    // before bind can accept a connection.
                    this.handler.init(context, this);
                    this.acceptor.setHandler(new FtpHandlerAdapter(context, this.handler));

                    try {
                        this.acceptor.bind(this.address);
                    } catch (IOException e) {
                        // A bind failure becomes a RuntimeException, so the catch below still
                        // releases the acceptor.
                        throw new FtpServerConfigurationException("Failed to bind to address " + this.address + ", check configuration", e);
                    }

                    this.updatePort();
                } catch (RuntimeException e) {
                    // Any failure during setup disposes the partly built acceptor and sets it to
                    // null, leaving the listener stopped so start can be called again.
                    this.stop();
                    throw e;
                }
            }
        }

        @Override
        public synchronized void stop() {
            if (this.acceptor != null) {
                this.acceptor.unbind();
                this.acceptor.dispose();
                this.acceptor = null;
            }

            // The context is cleared even if the listener was never started.
            this.context = null;
        }

        @Override
        public synchronized void suspend() {
            // Unbinds the listening socket but keeps the acceptor, so isStopped stays false and
            // resume can bind again.
            if (this.acceptor != null && !this.suspended) {
                this.LOG.debug("Suspending listener");
                this.acceptor.unbind();
                this.suspended = true;
                this.LOG.debug("Listener suspended");
            }
        }
    }

    public class CarBitFtpHandler extends DefaultFtpHandler {
        @Override
        public void messageReceived(FtpIoSession session, FtpRequest request) throws Exception {
            // For RETR, only the argument, which is the requested file path, is logged. Every
            // other command, and a null request, logs the whole request. The request is then
            // passed on to the default handler unchanged.
            if (request != null && "RETR".equalsIgnoreCase(request.getCommand())){
                L.d(TAG, "request:" + request.getArgument());
            }else {
                L.d(TAG, "request:" + request);
            }
            super.messageReceived(session, request);
        }
    }
}
