/*
 * Runs one push connection on a background thread: it loads stored connection settings, opens a
 * native connection handle, tries to connect and log in, then receives pushes in a loop and hands
 * each one to the dispatcher until the task is stopped or a receive fails. The handle and a
 * closing flag are static, so every instance shares them. Callers use start() to launch run() on a
 * single-thread executor, and stop() or shutdown() from another thread to end it. Progress and
 * failures go to the caller's Handler as message codes.
 */
package cn.jiguang.service.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.common.CommonUtils;
import cn.jiguang.log.Logger;
import cn.jiguang.push.client.AddressRecorder;
import cn.jiguang.push.client.ConnectionHelper;
import cn.jiguang.push.client.SessionManager;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.core.model.Connection;
import cn.jiguang.push.config.ServerState;
import cn.jpush.android.dispatch.PushDispatcher;
import cn.jiguang.thread.TaskExecutor;
import cn.jiguang.push.util.ThreadHelper;
import cn.jiguang.service.Protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ConnectionTask implements Runnable, Connection {

	/**
	 * Zero means no open connection. InitConn sets it, and it is replaced by whatever Close
	 * returns.
	 */
	public static AtomicLong connHandle = new AtomicLong(0);
	/**
	 * Is true only while Protocol.Close runs inside closeConnection.
	 */
	public static AtomicBoolean closing = new AtomicBoolean(false);
	private Context context;
	private Handler handler;
	private ExecutorService executor;
	/**
	 * Volatile because stop() runs on a different thread from the loops in run() and tryConnect()
	 * that poll it.
	 */
	private volatile boolean stopped = false;
	/**
	 * start() launches the task only while this is true. Both stop() and closeConnection() clear
	 * it.
	 */
	private boolean active;

	public ConnectionTask(Context ctx, Handler h) {
		context = ctx;
		handler = h;
		active = true;
	}

	@Override
	public final void run() {
		Logger.trace(strings[3], new StringBuilder(strings[18]).append(Thread.currentThread().getId()).toString());
		ThreadHelper.getInstance().init(context);

		try {
			// An UnsatisfiedLinkError means the native code could not be linked, so the method
			// returns at once and never calls closeConnection.
			ConnectionTask.connHandle.set(Protocol.InitConn());
			Logger.warn(strings[3], new StringBuilder(strings[15]).append(ConnectionTask.connHandle.get()).toString());
		} catch (UnsatisfiedLinkError error) {
			Logger.trace(strings[3], strings[7], error);
			return;
		}

		ConnectionInfo connInfo = ConnectionHelper.loadConnectionInfo(this.context);
		if (connInfo != null) {
			// The address list is positional: entry 1 is parsed as a host entry and entry 2 is the
			// remote address. With two entries only the host is set; with one, both steps are only
			// logged.
			int addrsCount = connInfo.addresses.size();
			if (addrsCount != 0) {
				ConnectConfig.setAppKey(connInfo.appKey);
				if (addrsCount <= 1) {
					Logger.error(strings[12], strings[9]);
				} else {
					try {
						HostEntry entry = new HostEntry(connInfo.addresses.get(1));
						ConnectConfig.setHostEntry(entry.name, entry.value);
					} catch (Exception e) {
						Logger.debug(strings[12], strings[21], e);
					}
				}
				if (addrsCount <= 2) {
					Logger.error(strings[12], strings[17]);
				} else {
					AddressRecorder.setRemoteAddress(connInfo.addresses.get(2));
					ServerState.setRemoteAddress(connInfo.addresses.get(2));
				}
				if (connInfo.extra != null) {
					ConnectConfig.setExtra(connInfo.extra);
				}
			}

		}

		// A stop() that arrived while settings were loading is caught here, so the handle that was
		// just opened is closed before any network work begins.
		if (this.stopped) {
			Logger.warning(strings[3], strings[20]);
			closeConnection();
			return;
		}
		boolean connected = ConnectionHelper.initConnection(this, ConnectionTask.connHandle.get(), connInfo);
		if (!connected) {
			closeConnection();
			return;
		}

		// Allows two attempts. Only result code 108 uses up an attempt and tries again.
		boolean connOK = tryConnect(2);
		if (!connOK) {
			closeConnection();
			return;
		}

		byte[] recvBuffer = new byte[8192];
		int recvLen = 0;
		while (!this.stopped) {
			Logger.debug(strings[3], strings[14]);
			recvLen = Protocol.RecvPush(
				ConnectionTask.connHandle.get(),
				recvBuffer,
				86400
			);

			Logger.debug(
				strings[3],
				new StringBuilder(strings[16])
					.append(recvLen).append(strings[6])
						.append(ConnectionTask.connHandle.get())
							.append(strings[13]).append(SdkConfig.sdkVersion).toString());
			// A zero handle means the connection was already closed, so the method returns without
			// closing it a second time.
			if (0 == ConnectionTask.connHandle.get()) {
				Logger.error(strings[3], strings[19]);
				return;
			}
			// The receive buffer is reused on every loop, so a copy of exactly recvLen bytes is
			// dispatched: a 120-byte push yields a 120-byte array.
			if (recvLen > 0) {
				byte[] tmpBuffer = new byte[recvLen];
				System.arraycopy(recvBuffer, 0, tmpBuffer, 0, recvLen);
				PushDispatcher.dispatch(this.context, tmpBuffer);
				continue;
			}
			// A result of -994 keeps the loop running. Zero and every other negative value end the
			// loop and close the connection.
			if (-994 == recvLen) {
				Logger.warn(strings[3], strings[11]);
				continue;
			}

			Logger.debug(strings[3], new StringBuilder(strings[10]).append(recvLen).toString());
			break;
		}

		if (this.stopped) {
			Logger.debug(strings[3], new StringBuilder(strings[8]).append(ConnectionTask.connHandle.get()).toString());
		}
		closeConnection();
	}

	/**
	 * Returns true only when connect returns 0, the handle is still nonzero, and login succeeds.
	 * Example: with retryTimes 2 and code 108 twice, retryCnt drops from 2 to 1 to 0, and the
	 * third pass returns false.
	 */
	private boolean tryConnect(int retryTimes) {
		int retryCnt = retryTimes;
		while (true) {
			if (this.stopped) {
				return false;
			}

			if (retryCnt <= 0) {
				Logger.debug(strings[3], strings[24]);
				return false;
			}

			Logger.warn(strings[3], new StringBuilder(strings[26]).append(retryCnt).toString());

			boolean result = true;
			// When the server state is not ready and the connection check fails, message 1001 is
			// posted only if a stored address exists. Either way the connection is closed.
			if (!ServerState.isReady()) {
				if (!ConnectionHelper.checkConnection(this.context, ConnectionTask.connHandle.get())) {
					if (!ConnectConfig.hasStoredAddress()) {
						Logger.info(strings[3], strings[23]);
					} else {
						Logger.info(strings[3], strings[25]);
						handler.sendEmptyMessageDelayed(1001, 100L);
					}
					closeConnection();
					result = false;
				} else if (ConnectionHelper.isAddressRefreshNeeded()) {
					ConnectionHelper.clearAddressRefresh();
					handler.sendEmptyMessageDelayed(1031, 100L);
				}
			}

			if (!result) {
				return false;
			}

			int code = ConnectionHelper.connect(this.context, ConnectionTask.connHandle.get());
			// A positive code always sends 7306 with the handle. Code 108 prepares a reconnect and
			// loops, code 102 resets the connect state and posts 1003, and any other positive code
			// returns false. A negative code returns false without sending a message.
			if (code >= 0) {
				if (code > 0) {
					long handle = ConnectionTask.connHandle.get();
					Logger.info(strings[3], new StringBuilder(strings[27]).append(code).toString());
					Message m = Message.obtain(this.handler, 7306);
					ConnectionHelper.sendWithHandle(m, handle);
					if (code == 108) {
						CommonUtils.prepareReconnect(this.context);
						retryCnt--;
						continue;
					}
					if (code == 102) {
						ConnectConfig.resetConnectState();
						handler.sendEmptyMessageDelayed(1003, 100L);
					}

					return false;
				}
				// A zero handle after a 0 result means the connection was closed during connect,
				// so no success message is sent.
				if (0L != ConnectionTask.connHandle.get()) {
					long handle = ConnectionTask.connHandle.get();
					Logger.verbose(strings[3], new StringBuilder(strings[29]).append(handle).toString());
					Message m = Message.obtain(this.handler, 7304);
					ConnectionHelper.sendWithHandle(m, handle);

					if (SessionManager.getInstance().login(this.context)) {
						return true;
					}

					Logger.debug(strings[3], strings[28]);
				} else {
					Logger.warning(strings[3], strings[22]);
				}

				return false;
			}

			return false;
		}
	}

	/**
	 * Message 7301 goes out only if the session is logged in, and it carries the handle value that
	 * Close returned.
	 */
	private void closeConnection() {
		Logger.debug(strings[3], new StringBuilder(strings[0]).append(ConnectionTask.connHandle.get()).toString());
		if (0L != ConnectionTask.connHandle.get()) {
			try {
				ConnectionTask.closing.set(true);
				ConnectionTask.connHandle.set(Protocol.Close(ConnectionTask.connHandle.get()));
				Logger.debug(strings[3], new StringBuilder(strings[4]).append(ConnectionTask.connHandle.get()).toString());
				ConnectionTask.closing.set(false);
			} catch (Exception error) {
				Logger.warn(strings[3], strings[2], error);
			}
			this.active = false;
			if (SessionManager.getInstance().isLoggedIn()) {
				Message m = Message.obtain(this.handler, 7301);
				ConnectionHelper.sendWithHandle(m, ConnectionTask.connHandle.get());
			}
		} else {
			Logger.warn(strings[3], strings[1]);
		}
	}

	/**
	 * The flags are set before the native Stop call, so the receive loop sees stopped once
	 * RecvPush returns.
	 */
	public final void stop() {
		Logger.debug(strings[3], new StringBuilder(strings[30]).append(ConnectionTask.connHandle.get()).toString());
		this.stopped = true;
		this.active = false;
		if (ConnectionTask.connHandle.get() != 0L) {
			Protocol.Stop(ConnectionTask.connHandle.get());
		}
	}

	/**
	 * Each call while active creates a new executor. If the task is rejected, stop() runs so the
	 * flags match the task never having started.
	 */
	public final synchronized void start() {
		if (this.active) {
			this.executor = Executors.newSingleThreadExecutor();

			try {
				this.executor.execute(this);
				return;
			} catch (RejectedExecutionException error) {
				Logger.error(strings[3], new StringBuilder(strings[5]).append(error).toString());
				stop();
				return;
			}
		}
	}

	/**
	 * Stops the connection first, then shuts down the executor that start() created.
	 */
	public final synchronized void shutdown() {

		stop();
		TaskExecutor.shutdownExecutor(this.executor);

	}

	public final boolean isStopped() {
		return this.stopped;
	}

	public final boolean isActive() {
		return this.active;
	}

	private static final String[] strings;
	static {
		// Entries 0 to 30 are the indexes used through strings[] above.
		String[] decoded = new String[31];
		for (int index = 0; index < decoded.length; index++) {
			// each entry is XOR-decoded with a repeating five-step key
			char[] chars = "".toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int keyValue;
				// Positions 3 and 4 both use the default value.
				switch (pos % 5) {
				case 0:
					keyValue = 21;
					break;
				case 1:
					keyValue = 1;
					break;
				case 2:
					keyValue = 66;
					break;
				default:
					keyValue = 86;
					break;
				}
				chars[pos] = (char) (keyValue ^ chars[pos]);
			}
			decoded[index] = new String(chars).intern();
		}

		strings = decoded;
	}
}
