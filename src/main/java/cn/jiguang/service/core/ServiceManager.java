/*
 * Keeps one process-wide manager that runs a background push connection through a message Handler.
 * init must run first: it binds the application Context, starts a HandlerThread-backed
 * ServiceHandler and starts the network monitor, and later methods dereference both context and
 * handler. Entry points such as handleAction, handleDelayedAction and requestConnect lead to
 * connect, which starts a ConnectionTask. The static methods taking the manager update the shared
 * static active flag and the retry and failure counters, and queue delayed what-codes such as
 * 1005, 1011 and 1022 on the handler. reset and stop clear queued messages and shut the connection
 * down.
 */
package cn.jiguang.service.core;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.core.config.AppInfo;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.connect.ConfigStore;
import cn.jiguang.connect.NetState;
import cn.jiguang.base.connect.ConnectionMonitor;
import cn.jiguang.base.connect.PushStatus;
import cn.jiguang.connect.ServerRegistrar;
import cn.jiguang.base.protocol.packet.StatusResponse;
import cn.jiguang.thread.crypto.CipherUtil;
import cn.jiguang.thread.TaskExecutor;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.device.StringUtils;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.stats.report.ReportScheduler;

import java.lang.ref.WeakReference;

public final class ServiceManager {
    /**
     * Monitor for the double-checked creation in getInstance; assigned in the static initializer,
     * which finishes before any static method can run.
     */
    private static final Object lock;
    /**
     * volatile so a thread that sees a non-null instance in the unlocked check also sees the fully
     * constructed object.
     */
    private static volatile ServiceManager instance;
    /**
     * Shared login flag: set true by onLoggedIn, cleared by onDisconnected and reset; read by
     * isPending, requestConnect, onConnectionFailed and sendHeartbeat.
     */
    static boolean active;
    /**
     * Log text table filled by the static initializer; every log call in this class indexes into
     * it.
     */
    static final String[] strings;
    private int priority;
    /**
     * Held weakly, so this singleton does not keep the Service reachable; get() can return null,
     * which is why each use checks it.
     */
    private WeakReference<Service> serviceRef;

    ConnectionTask connection;
    Context context;
    ServiceHandler handler;
    private HandlerThread handlerThread;
    private boolean initialized = false;
    /**
     * Value 102 makes connect refuse to start a ConnectionTask.
     */
    private int mode;
    /**
     * Set when a heartbeat response arrives; sendHeartbeat skips sending while less than 18000 ms
     * have passed since then.
     */
    long lastActiveTime;

    /**
     * Counts disconnects since the last login or reset and sets the reconnect backoff exponent in
     * scheduleReconnect.
     */
    int retryCount = 0;
    /**
     * Counts connection failures; reset by login, disconnect, heartbeat response and reset, and at
     * 2 or more isRetryLimitReached turns true.
     */
    int failCount = 0;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (instance == null) synchronized (lock) {
            if (instance == null) instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Marks the session live, clears both counters, queues what-code 1005 after 15 s and 1032
     * after 2 s, then notifies state code 1 for this handle.
     */
    static void onLoggedIn(ServiceManager manager, long handle) {
        Logger.info(strings[1], strings[13] + handle);
        active = true;
        manager.retryCount = 0;
        manager.failCount = 0;
        ServerRegistrar.setEnvType(manager.context.getApplicationContext(), ConnectState.ONLINE);
        manager.handler.sendEmptyMessageDelayed(1005, 15000L);
        NetState.getInstance().onConnected();
        manager.handler.sendEmptyMessageDelayed(1032, 2000L);
        ReportScheduler.onLogin(manager.context);
        ConfigStore.notifyState(manager.context, handle, 1);
    }

    static void onLoginFailed(ServiceManager manager, long handle, int code) {
        Logger.info(strings[1], strings[19] + handle + strings[20] + code);
    }

    /**
     * Sends a heartbeat packet unless the last one was acknowledged recently.
     */
    static void sendHeartbeat(ServiceManager manager, boolean force) {
        // Example: 20000 ms after the last acknowledged heartbeat the check passes; after 10000 ms
        // only force sends.
        if (force || System.currentTimeMillis() - manager.lastActiveTime >= 18000L) {
            Logger.info(strings[1], strings[34]);
            // Drops any queued 1005 first, so a forced send and a timed one do not both fire.
            manager.handler.removeMessages(1005);
            // No packet while the connection is closing or login has not completed.
            if (ConnectionTask.closing.get() || !active) {
                Logger.verbose(strings[1], strings[35]);
                return;
            }
            long uid = AppInfo.getUid();
            int sid = ClockUtil.getSid();
            long time = ClockUtil.getTime();
            short sequence = PushStatus.getInstance().getSequence();
            Logger.debug(strings[1], strings[37] + time + strings[36] + sequence);
            // Layout: length placeholder, two fixed bytes 4 and 2, uid, sid, time and sequence; if
            // each writeUN writes N bits the packet is 25 bytes before encryption.
            OutputDataUtil util = new OutputDataUtil(20480);
            util.writeU16(0);
            util.writeU8(4);
            util.writeU8(2);
            util.writeU64(uid);
            util.writeU32(sid);
            util.writeU64(time);
            util.writeU8(sequence);
            // write the total length into the leading placeholder
            util.writeU16At(util.current(), 0);
            // The encrypted buffer is what goes out; a null result is logged and nothing is sent.
            byte[] packet = CipherUtil.encryptPacket(util.toByteArray(), 1);
            if (packet == null) {
                Logger.error(strings[1], strings[32]);
            } else {
                Protocol.SendData(ConnectionTask.connHandle.get(), packet, 3);
            }
            // 1022 is armed once per send, whether or not the packet went out, and
            // onHeartbeatResponse removes it when an acknowledgement arrives within 10 s.
            if (!manager.handler.hasMessages(1022)) {
                manager.handler.sendEmptyMessageDelayed(1022, 10000L);
            }
            return;
        }
        Logger.verbose(strings[1], strings[33]);
    }

    public static void putInfo(String key, Object value) {
        NetState.getInstance().put(key, value);
    }

    public static void saveData(byte[] data, String name, int length) {
        NetState.getInstance().saveData(data, name, length);
    }

    /**
     * Clears active before anything else, so isPending and the heartbeat path see the session as
     * gone right away.
     */
    static void onDisconnected(ServiceManager manager, long handle) {
        Logger.info(strings[1], strings[11] + handle);
        active = false;
        NetState.getInstance().onDisconnected();
        // With no handle and the service stopped, returns before notifying state or scheduling a
        // reconnect.
        if (ConnectionTask.connHandle.get() == 0L && ClockUtil.isStopped()) {
            Logger.debug(strings[1], strings[12]);
            return;
        }
        ConfigStore.notifyState(manager.context, handle, -1);
        manager.failCount = 0;
        ServerRegistrar.setEnvType(manager.context.getApplicationContext(), ConnectState.OFFLINE);
        if (manager.connection != null) {
            manager.connection.shutdown();
        }
        // Reconnect is scheduled only when the network is up; retryCount is bumped afterwards, so
        // the first disconnect after login waits 3000 ms (retryCount 0).
        if (DeviceInfo.isNetworkConnected(manager.context.getApplicationContext())) {
            manager.scheduleReconnect();
        }
        manager.retryCount++;
    }

    /**
     * Failures are counted only while the service is enabled; otherwise only a log line is
     * written.
     */
    static void onConnectionFailed(ServiceManager manager) {
        if (PushStatus.getInstance().isServiceEnabled()) {
            manager.failCount++;
            Logger.info(strings[1], strings[17] + manager.failCount);
            Logger.trace(strings[1], strings[15]);
            // A pending login (handle set, not active) is retried through 1005 after 10 s instead
            // of tearing the connection down.
            if (!isPending()) {
                // Example while active: first failure makes failCount 1, so 1005 is queued after 5
                // s; a second makes it 2, the connection is stopped and a reconnect scheduled.
                if (!active || manager.isRetryLimitReached()) {
                    if (manager.connection != null) {
                        manager.connection.stop();
                    }
                    manager.scheduleReconnect();
                    return;
                }
                Logger.info(strings[1], strings[18]);
                manager.handler.sendEmptyMessageDelayed(1005, 5000L);
                return;
            }
            Logger.info(strings[1], strings[16]);
            manager.handler.sendEmptyMessageDelayed(1005, 10000L);
            return;
        }
        Logger.verbose(strings[1], strings[14]);
    }

    static void onHeartbeatResponse(ServiceManager manager, long handle) {
        Logger.info(strings[1], strings[30] + handle);
        // Responses for an older connection handle are ignored so they cannot refresh the current
        // session.
        if (handle != ConnectionTask.connHandle.get()) {
            Logger.debug(strings[1], strings[29]);
            return;
        }
        if (manager.handler.hasMessages(1022)) {
            manager.handler.removeMessages(1022);
        }
        // Refreshing lastActiveTime delays the next unforced heartbeat by 18 s and clearing
        // failCount resets the retry limit.
        manager.lastActiveTime = System.currentTimeMillis();
        manager.failCount = 0;
        ConfigStore.notifyState(manager.context, handle, 19);
    }

    public static boolean isActive() {
        return active;
    }

    public static long getSessionId() {
        return ConnectionTask.connHandle.get();
    }

    final boolean isRetryLimitReached() {
        return this.failCount > 1;
    }

    /**
     * True while a connection handle exists but login has not completed.
     */
    static boolean isPending() {
        return ConnectionTask.connHandle.get() != 0L && !active;
    }

    /**
     * Resets the connection state and drops pending work.
     */
    public final void reset() {
        Logger.debug(strings[1], strings[31]);
        if (this.handler != null) {
            // A null token removes every queued message and callback for this handler, including
            // pending reconnect and heartbeat timers.
            this.handler.removeCallbacksAndMessages(null);
        }
        active = false;
        this.retryCount = 0;
        this.failCount = 0;
        ServerRegistrar.setEnvType(this.context, ConnectState.OFFLINE);
        // Shut down after the flag and counters are cleared, then the shared task executor is
        // destroyed as well.
        if (this.connection != null) this.connection.shutdown();

        TaskExecutor.getInstance().destroy();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }


    public final void setService(Service s) {
        // A null Service leaves any earlier reference in place.
        if (s != null) this.serviceRef = new WeakReference<>(s);
    }

    public final void init(Context applicationContext) {
        // Runs once; a call with a null context leaves initialized false, so a later call can
        // still complete setup.
        if (this.initialized) return;
        if (applicationContext != null) {
            Logger.debug(strings[1], strings[48]);
            context = applicationContext.getApplicationContext();
            if (!ClockUtil.isStopped()) DeviceInfo.initPushComponents(context);
            try {
                // Reuses a live HandlerThread and starts a new one only when none exists or the
                // old one ended.
                if (this.handlerThread == null || !this.handlerThread.isAlive()) {
                    this.handlerThread = new HandlerThread(strings[50]);
                    this.handlerThread.start();
                }
                // getLooper waits for the started thread's Looper; if it is null or anything
                // throws, handler work runs on the main Looper instead.
                this.handler = new ServiceHandler(this, this.handlerThread.getLooper() != null ? this.handlerThread.getLooper() : Looper.getMainLooper());
            } catch (Exception e) {
                this.handler = new ServiceHandler(this, Looper.getMainLooper());
            }
            ConnectionMonitor.getInstance().start(context);
            NetState.getInstance().init(context, this.handler);
            // Set last, so a failure above leaves the manager open to another init attempt.
            this.initialized = true;
        } else {
            Logger.debug(strings[1], strings[49]);
        }
    }

    /**
     * Handle action.
     */
    public final void handleAction(Bundle extra) {
        // Nothing is done while the stopped flag is set, not even taking the wake lock.
        if (ClockUtil.isStopped()) {
            Logger.warnAlways(strings[1], strings[3]);
            return;
        }
        DeviceInfo.acquireWakeLock(this.context);

        // extra must be non-null; the action is compared with ConnectState enum names.
        String action = extra.getString(strings[42]);
        if (!StringUtils.isEmpty(action)) {
            if (action.equals(ConnectState.ONLINE.name())) {
                Logger.debug(strings[1], strings[40]);
                // With no connection handle a connect is requested; otherwise what-code 1006 is
                // sent to the existing handler. OFFLINE and other actions only log.
                if (ConnectionTask.connHandle.get() == 0L)
                    requestConnect();
                else
                    handler.sendEmptyMessage(1006);
            } else if (action.equals(ConnectState.OFFLINE.name())) {
                Logger.debug(strings[1], strings[38]);
            } else {
                Logger.debug(strings[1], strings[39]);
            }
        } else {
            Logger.debug(strings[1], strings[41]);
        }
        DeviceInfo.releaseWakeLock();
    }


    /**
     * Handles a response from the server.
     */
    public final void handleResponse(JResponse response, long sessionId) {
        // The response must be a StatusResponse, or the cast throws ClassCastException.
        int code = ((StatusResponse) response).getCode();
        switch (code) {
            case 2:
                Logger.debug(strings[1], strings[10]);
                // Code 2 forwards a what-code 7303 message bound to this handler, together with
                // the session id, to ServerRegistrar.
                ServerRegistrar.sendMessage(Message.obtain(handler, 7303), sessionId);
                break;
            case 10:
                Logger.debug(strings[1], strings[8]);
                // Code 10 sets the response head's rid to -1; other codes are only logged.
                response.getHead().setRid(Long.valueOf(-1L));
                break;
            default:
                Logger.warnAlways(strings[1], strings[9] + code);
                break;
        }
    }

    /**
     * Dispatches the action and connects when there is no connection yet.
     */
    public final void onStopAction(String stopPkgName, Bundle extra) {
        // Clears the stopped flag first, so the connect below is not refused by connect's stopped
        // check.
        ClockUtil.setStopped(false);
        ConfigStore.notifyAction(context, stopPkgName, ConnectionTask.connHandle.get(), extra, handler);

        if (ConnectionTask.connHandle.get() == 0L) {
            connect();
            return;
        }
        Logger.debug(strings[1], strings[47]);
    }

    /**
     * Stop with Reason
     */
    public final void stopWithReason(String stopPkgName, Bundle extra, String reason) {
        ConfigStore.notifyAction(context, stopPkgName, ConnectionTask.connHandle.get(), extra, handler);
        // When reporting is disabled only the notification above happens; the service keeps
        // running.
        if (!PushStatus.isReportEnabled()) {
            Logger.debug(strings[1], strings[4]);
            return;
        }
        ServiceToggle.setEnabled(context, false);
        try {
            ClockUtil.setStopped(true);
            Logger.debug(strings[1], strings[6] + reason);
            if (StringUtils.isEmpty(reason)) {
                Logger.errorAlways(strings[1], String.format(strings[5], reason));
            }
        } catch (Exception e) {
        } finally {
            // In finally, so the Service stop and reset run even if the logging above throws.
            if (this.serviceRef != null && this.serviceRef.get() != null) {
                Logger.debug(strings[1], strings[7]);
                this.serviceRef.get().stopSelf();
            }

            reset();
        }
    }


    /**
     * 获取处理线程Handler
     */
    public final Handler getHandler() {
        return this.handler;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }


    /**
     * Handle delayed action intent.
     */
    public final void handleDelayedAction(Bundle extra) {
        if (ClockUtil.isStopped()) {
            Logger.info(strings[1], strings[3]);
            return;
        }
        DeviceInfo.acquireWakeLock(this.context);

        // With no connection handle this only requests a connect; the extras are not read.
        if (ConnectionTask.connHandle.get() == 0L) {
            requestConnect();
        } else {
            // Delay in milliseconds, default 0 when absent.
            int delayTime = extra.getInt(strings[0], 0);

            String action = extra.getString(strings[2]);
            if (StringUtils.isEmpty(action))
                handler.sendEmptyMessage(1005);

            else if (delayTime != 0) {
                // A non-zero delay replaces any queued 1005 and 1004 with one 1004; example: 3000
                // queues 1004 to fire after 3 s.
                handler.removeMessages(1005);
                handler.removeMessages(1004);
                handler.sendEmptyMessageDelayed(1004, delayTime);
            } else {
                // With no delay, 1005 is sent now unless a delayed 1004 is already queued, which
                // then takes its place.
                handler.removeMessages(1005);
                if (!handler.hasMessages(1004))
                    handler.sendEmptyMessage(1005);
            }
        }
        DeviceInfo.releaseWakeLock();
    }

    /**
     * Starts a connection unless one is pending or already active.
     */
    public final void requestConnect() {
        Logger.trace(strings[1], strings[21]);
        if (!isPending()) {
            if (!active || isRetryLimitReached()) {
                // Clears a queued reconnect (1011) and heartbeat trigger (1005) so they do not
                // race the connect started here.
                handler.removeMessages(1011);
                handler.removeMessages(1005);
                connect();
            } else {
                Logger.info(strings[1], strings[22]);
            }
        } else
            Logger.info(strings[1], strings[23]);
    }

    /**
     * Schedule reconnection.
     */
    final void scheduleReconnect() {
        Logger.info(strings[1], strings[25] + this.retryCount);

        // Nothing is scheduled without network or when ServerRegistrar already reports ready.
        if (!DeviceInfo.isNetworkConnected(this.context.getApplicationContext()) || ServerRegistrar.isReady()) {
            Logger.info(strings[1], strings[26]);
            return;
        }

        int batteryStatus = DeviceInfo.getStickyStatus(this.context.getApplicationContext());
        StringBuilder sb = new StringBuilder();
        sb.append(strings[27]);

        // exponential backoff, capped at half the heartbeat interval
        int backoff = (int) (3.0d * Math.pow(2.0d, this.retryCount) * 1000.0d);
        // Heartbeat interval in seconds; half of it in ms caps the backoff.
        int tcpHeartbeatTime = AppInfo.getHeartbeatInterval();

        // Example with a 60 s interval: retryCount 0, 1, 2, 3 give 3000, 6000, 12000, 24000 ms;
        // retryCount 4 gives 48000, capped to 30000. Large counts convert to at most
        // Integer.MAX_VALUE before the cap.
        if (backoff > (tcpHeartbeatTime * 1000) / 2) backoff = (tcpHeartbeatTime * 1000) / 2;

        // From the fifth retry on, reconnects stop unless the sticky status read above equals 1.
        if (this.retryCount >= 5 && batteryStatus != 1) {
            Logger.debug(strings[1], strings[24]);
            return;
        }

        // Only one 1011 is queued at a time; a second request while one waits is dropped.
        if (this.handler.hasMessages(1011)) {
            Logger.debug(strings[1], strings[28]);
        } else {
            Logger.info(strings[1], sb.append(backoff).toString());
            this.handler.sendEmptyMessageDelayed(1011, backoff);
        }
    }

    /**
     * Create connection thread.
     */
    public final synchronized void connect() {
        Logger.info(strings[1], strings[46] + Process.myPid());
        if (!DeviceInfo.isNetworkConnected(this.context.getApplicationContext())) {
            Logger.warn(strings[1], strings[43]);
            return;
        }
        if (ClockUtil.isStopped()) {
            Logger.info(strings[1], strings[3]);
            return;
        }

        // Mode 102 blocks every new connection.
        if (mode != 102) {
            if (this.connection != null) {
                Logger.info(strings[1], strings[45] + this.connection.isActive());
                if (this.connection.isActive()) return;
            }
            // A dead task is shut down and replaced, never restarted.
            if (this.connection != null) {
                this.connection.shutdown();
                this.connection = null;
            }
            this.connection = new ConnectionTask(context.getApplicationContext(), this.handler);
            this.connection.start();
        } else
            Logger.error(strings[1], strings[44]);
    }

    /**
     * Stops the bound Service, unregisters the push receiver and stops the connection monitor
     * before the shared reset.
     */
    public final void stop() {
        if (this.serviceRef != null && this.serviceRef.get() != null) {
            Logger.debug(strings[1], strings[7]);
            this.serviceRef.get().stopSelf();
        }
        DeviceInfo.unregisterPushReceiver(this.context);
        ConnectionMonitor.stop();

        reset();
    }

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        // Fixed size of 51; the loop fills as many slots as the source array has.
        String[] decoded = new String[51];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each char is XORed with a key that repeats every five chars
            while (position < chars.length) {
                int key;
                // position % 5 picks one of five fixed key values; XOR is its own inverse, so the
                // same routine turns text into the table form and back.
                switch (position % 5) {
                    case 0:
                        key = 58;
                        break;
                    case 1:
                        key = 15;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 57;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            }
            // Interned so equal entries share one String instance.
            decoded[index] = new String(chars).intern();
        }

        // Assigned before lock, both inside class initialization, so any static call sees the
        // table and the lock set.
        strings = decoded;
        active = false;
        lock = new Object();
    }
}
