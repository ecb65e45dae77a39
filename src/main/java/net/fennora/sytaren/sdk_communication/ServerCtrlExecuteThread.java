/*
 * Runs the incoming-request side of one client socket. run() reads command headers in a loop, and
 * handleRequest looks each type up in the PXCBasePair's processor map, runs the matching
 * ReceiveCmdProcessor and sends back an error, auth-fail, auth-pending or unsupported reply when
 * needed. A timed-out or failed header read, an odd command type or a fatal dispatch error ends
 * the loop. On exit the thread removes itself from the PXCBasePair, calls quit() to report the
 * pipe as disconnected and close the socket, then reports its thread id.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_UNSUPPORT;
import net.fennora.sytaren.sdk_communication.PXC.ECP_PXC_AUTH_FAIL;
import net.fennora.sytaren.sdk_communication.PXC.ECP_PXC_AUTH_PENDING;
import net.fennora.sytaren.sdk_communication.PXC.ECP_PXC_CMD_ERR;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.model.SoTimeout;

public class ServerCtrlExecuteThread extends Thread {
	private AbstractSocket clientSocket;

	private PXCBasePair mPXC_node;

	private SparseArray<ReceiveCmdProcessor> mCMDProcessors;
	private String TAG;
	private ECP_P2C_UNSUPPORT mUnsupportedCmd;
	private ECP_PXC_CMD_ERR mErrorCmd;
	private ECP_PXC_AUTH_FAIL mAuthFailCmd;
	private ECP_PXC_AUTH_PENDING mAuthFailPending;
	private Context mContext;
	@NonNull
	private AtomicBoolean mQuit = new AtomicBoolean(false);

	/**
	 * Uses the per-socket SoTimeout if one is present, otherwise an 11000 ms read timeout.
	 */
	public ServerCtrlExecuteThread(@NonNull Context context, AbstractSocket socket, PXCBasePair PXCNode) throws SocketException {
		super(PXCNode.TAG + "-C2P");
		this.TAG = PXCNode.TAG + "-C2P";
		clientSocket = socket;
		SoTimeout soTimeoutObj = socket.getSoTimeoutObj();
		L.d(TAG,"soTimeoutObj = " + soTimeoutObj);
		if(soTimeoutObj != null){
			clientSocket.setSoTimeout(soTimeoutObj.soTimeout);
		} else {
			clientSocket.setSoTimeout(11000);
		}

		mPXC_node = PXCNode;
		mCMDProcessors = PXCNode.getCmdProcessor();
		mContext = context;
		mUnsupportedCmd = new ECP_P2C_UNSUPPORT(mContext);
		mErrorCmd = new ECP_PXC_CMD_ERR(mContext);
		mAuthFailCmd = new ECP_PXC_AUTH_FAIL(mContext);
		mAuthFailPending = new ECP_PXC_AUTH_PENDING(mContext);

		setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
	}

	public void quit() {
		L.ps(TAG,"quit and close socket:" + clientSocket + " id: " + getId());
		mPXC_node.onCtrlPipeConnected(false);
		mQuit.set(true);
		if (clientSocket != null) {
			clientSocket.close();
		}
	}

	@Override
	public void run() {
		int timeout = clientSocket.getSoTimeout();
		L.d(TAG, String.format("[%s, %s] -> run() timeout:%s", getId(), getName(), timeout));
		// The flag is cleared here, so only a quit() made after the thread starts stops the loop;
		// the pipe is reported connected before the first read.
		mQuit.set(false);
		mPXC_node.onCtrlPipeConnected(true);
		try {
			InputStream in = clientSocket.getInputStream();
			OutputStream out = clientSocket.getOutputStream();
			CmdBaseHead cmdHead = new CmdBaseHead();
			cmdHead.setInputStream(in);
			while (!mQuit.get()) {
				try{
					Status s;
					long t = System.currentTimeMillis();
					// One header object is reused for every request; any non-OK read status,
					// timeout included, returns and runs the finally block.
					switch ((s = cmdHead.read())) {
						case OK:
							if (!handleRequest(cmdHead, in, out)) {
								return;
							}
							break;
						case TimeOut:
							L.panic(TAG,null,"read :" + s + ",cost:" + (System.currentTimeMillis()-t));
							return;
						default:
							L.panic(TAG,null,"read error:" + s + ",cost:" + (System.currentTimeMillis()-t));
							return;
					}
				} catch (Throwable e){
					// Throwables escaping one request are logged, and the loop continues with the
					// next read.
					L.panic(TAG,e ,null);
				}
			}
		} catch (IOException e) {
			L.panic(TAG,e ,null);
		} finally {
			mPXC_node.removeControlExecuteThread(this);
			quit();
			mPXC_node.onControlThreadQuit(getId());
		}
	}

	private boolean handleRequest(@NonNull CmdBaseHead cmdHead, @NonNull InputStream in, @NonNull OutputStream out) {
		int cmd = cmdHead.getCmdType();
		// Odd types are treated as replies, which this thread never expects, so the connection is
		// dropped; for example 0x30021 returns false.
		if ((cmd % 2) != 0) {
			L.panic(TAG,null,"drop cmd 0x" + Integer.toHexString(cmd));
			return false;
		}
		ReceiveCmdProcessor processor = mCMDProcessors.get(cmd);
		// Stays -1 if handleCmd throws, so a throwing processor still produces an error reply when
		// one is expected.
		int rst = -1;
		if (processor != null) {
			long t = System.currentTimeMillis();
			try {
				// The processor instance comes from a shared map, so its lock serialises init,
				// handleCmd and the reply for that instance.
				processor.mLock.lock();
				processor.init(mContext, cmdHead, out);
				Throwable t2 = null;
				try {
					rst = processor.handleCmd();
				} catch (Throwable e) {
					t2 = e;
					L.panic(TAG,e,null);
				}
				if (rst != 0 && processor.needReceiveReply()) {
					try {
						// Two specific result codes select the auth-fail and auth-pending replies;
						// every other non-zero result sends an error reply carrying the code and
						// the thrown or recorded exception.
						if (rst == -0x7FFFFFFC) {
							mAuthFailCmd.sendCmd(out);
						} else if (rst == -0x7FFFFFFB) {
							mAuthFailPending.sendCmd(out);
						} else {
							Throwable ex = t2 != null ? t2 : processor.getException();
							mErrorCmd.setError(rst, ex);
							mErrorCmd.sendCmd(out);
						}
					} catch (IOException e) {
						// A failed reply write is logged, but the request still counts as handled.
						L.panic(TAG,e ,null);
					}
				}
			} catch (Throwable e){
				// Anything else thrown while handling, such as from init, ends the connection.
				L.panic(TAG,e,null);
				return false;
			} finally {
				processor.mLock.unlock();
				long cost = System.currentTimeMillis() - t;
				String log = "receive <<<<<<<<<<<<<<<<<:" + processor + " rst 0x" + Integer.toHexString(rst) + " cost " + cost;
				// Requests that take over 30 ms, e.g. 45 ms, are logged at error level.
				if (cost > 30) {
					L.e(TAG, log);
				} else {
					L.v(TAG, log);
				}
			}
		} else {
			try {
				// No processor exists for this type, so the peer gets an unsupported reply; only a
				// failure to send it ends the connection.
				mUnsupportedCmd.sendCmd(out);
			} catch (Exception e) {
				L.panic(TAG,e ,null);
				return false;
			}
		}
		return true;
	}

	public void dump(@NonNull StringBuilder stringBuilder) {
		stringBuilder.append("name:").append(getName()).append("\n");
		stringBuilder.append("running:").append(!mQuit.get()).append("\n");
		stringBuilder.append("socket:").append(clientSocket).append("\n\n");

	}

	public boolean isSameClientAddress(@NonNull AbstractSocket acceptSocket) {
		boolean isSame = PXCBasePair.isSameClientAddress(clientSocket,acceptSocket);
		if(!isSame){
			L.e(TAG,clientSocket + "!=" + acceptSocket);
		}
		return isSame;
	}
}
