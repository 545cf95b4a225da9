/*
 * Keeps one shared record of which of four optional modules are present and reports each module's
 * app key to the server until that key has been acknowledged. The constructor probes the classpath
 * once; reportSdkStatus sends one status packet per module whose stored key differs from the last
 * acknowledged one, and records each packet's sequence id in pendingReports. The success, failure
 * and cleared callbacks take that id back out, mark a key as reported only on success, and stop
 * the network client once nothing else needs it. It also builds module bitmasks for other packets,
 * and holds module packets in a queue until onConnected.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.core.config.ConfigCenter;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.core.network.NetworkClient;
import cn.jiguang.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetState {

	/**
	 * Filled by the static block with 28 entries; index 1 is the log tag for every Logger call
	 * here, and indices 12, 14, 22 and 23 are the class names probed by the check methods.
	 */
	private static final String[] strings;
	/**
	 * volatile so that the double-checked locking in getInstance never hands another thread a
	 * half-built object.
	 */
	private static volatile NetState instance;
	private static final Object lock = new Object();
	/**
	 * Maps the sequence id of each status packet sent to the module name it reported; filled by
	 * sendStatusPacket and emptied by the three report callbacks.
	 */
	private Map<Long, String> pendingReports;
	private boolean hasPush;
	private boolean hasJMessage;
	private boolean hasAnalytics;
	private boolean hasShare;

	/**
	 * Presence is probed only here, so a module's presence is fixed for the life of the singleton.
	 */
	private NetState() {
		this.hasPush = false;
		this.hasJMessage = false;
		this.hasAnalytics = false;
		this.hasShare = false;
		this.pendingReports = new HashMap();
		this.hasPush = checkPushSdk();
		this.hasJMessage = checkJMessageSdk();
		this.hasAnalytics = checkAnalyticsSdk();
		this.hasShare = checkShareSdk();
	}

	public static NetState getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new NetState();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the stored app key only when it is non-empty and differs from the key last
	 * acknowledged for that module, otherwise "". For example stored "abc" with reported "abc"
	 * gives "", so that module is skipped; stored "abc" with reported "old" gives "abc".
	 */
	private static String getCachedAppKey(String sdkName) {
		String result = ConfigStore.getString(sdkName, "");
		String expectedKey = SdkConfig.getReportedKey(sdkName);
		if (TextUtils.isEmpty(result) || result.equals(expectedKey)) {
			Logger.debug(strings[1], strings[3] + sdkName + strings[0] + (TextUtils.isEmpty(result) ? strings[2] : result));
			result = "";
		}
		return result;
	}

	/**
	 * Builds and sends one status packet, then files its sequence id so the server's reply can be
	 * matched back to sdkName. Before the key come 26 fixed bytes: the 2-byte length, two single
	 * bytes, the 8-byte sequence id, the 4-byte types, the 8-byte timestamp, the status code and a
	 * constant 1.
	 */
	private void sendStatusPacket(short statusType, String appKey, String sdkName) {
		Logger.info(strings[1], strings[18] + sdkName + strings[17] + statusType + strings[16] + appKey);
		long timestamp = SdkConfig.getTimestamp();
		int types = SdkConfig.getTypes();
		long seqId = ConfigCenter.nextSeqId();
		// Packet header: length placeholder, version, command, then body
		OutputDataUtil obos = new OutputDataUtil(20480);
		obos.writeU16(0);
		obos.writeU8(0);
		obos.writeU8(0x1a);
		obos.writeU64(seqId);
		obos.writeU32(types);
		obos.writeU64(timestamp);
		obos.writeU8(statusType);
		obos.writeU8(1);
		obos.writeByteArrayincludeLength(appKey.getBytes());
		// Writes the final length over the zero at offset 0, so this must stay after every other
		// write.
		obos.writeU16At(obos.current(), 0);
		byte[] sendData = obos.toByteArray();
		NetworkClient.sendData(sendData, SdkType.JCORE.name(), 0);
		this.pendingReports.put(seqId, sdkName);
	}

	/**
	 * Reads setting 0 from ConfigStore.
	 */
	public static boolean isReportEnabled() {
		return ConfigStore.isEnabled(0);
	}

	/**
	 * Treats a module as present if Class.forName finds its class; the result is logged in both
	 * cases. The three checks below follow the same pattern with their own class name and message.
	 */
	private static boolean checkPushSdk() {
		boolean result;
		try {
			Class.forName(strings[22]);
			result = true;
		}
		catch (ClassNotFoundException e) {
			Logger.debug(strings[1], strings[21] + e.getMessage());
			result = false;
		}
		Logger.debug(strings[1], strings[21] + result);
		return result;
	}

	private static boolean checkJMessageSdk() {
		boolean result;
		try {
			Class.forName(strings[23]);
			result = true;
		}
		catch (ClassNotFoundException e) {
			Logger.debug(strings[1], strings[24] + e.getMessage());
			result = false;
		}
		Logger.debug(strings[1], strings[24] + result);
		return result;
	}

	private static boolean checkAnalyticsSdk() {
		boolean result;
		try {
			Class.forName(strings[12]);
			result = true;
		}
		catch (ClassNotFoundException e) {
			Logger.debug(strings[1], strings[11] + e.getMessage());
			result = false;
		}
		Logger.debug(strings[1], strings[11] + result);
		return result;
	}

	private static boolean checkShareSdk() {
		boolean result;
		try {
			Class.forName(strings[14]);
			result = true;
		}
		catch (ClassNotFoundException e) {
			Logger.debug(strings[1], strings[15] + e.getMessage());
			result = false;
		}
		Logger.debug(strings[1], strings[15] + result);
		return result;
	}

	/**
	 * A null context only logs a warning and sends nothing; a non-null context is otherwise
	 * unused. Status codes are 1 for push, 2 for message, 4 for analytics and 5 for share, and a
	 * module is sent only when getCachedAppKey gives a new key.
	 */
	public final void reportSdkStatus(Context context) {
		if (context == null) {
			Logger.warn(strings[1], strings[5]);
			return;
		}
		String pushKey = NetState.getCachedAppKey(SdkType.JPUSH.name());
		String messageKey = NetState.getCachedAppKey(SdkType.JMESSAGE.name());
		String analyticsKey = NetState.getCachedAppKey(SdkType.JANALYTICS.name());
		String shareKey = NetState.getCachedAppKey(SdkType.JSHARE.name());
		if (!TextUtils.isEmpty(pushKey)) {
			this.sendStatusPacket((short) 1, pushKey, SdkType.JPUSH.name());
		}
		if (!TextUtils.isEmpty(messageKey)) {
			this.sendStatusPacket((short) 2, messageKey, SdkType.JMESSAGE.name());
		}
		if (!TextUtils.isEmpty(analyticsKey)) {
			this.sendStatusPacket((short) 4, analyticsKey, SdkType.JANALYTICS.name());
		}
		if (!TextUtils.isEmpty(shareKey)) {
			this.sendStatusPacket((short) 5, shareKey, SdkType.JSHARE.name());
		}
	}

	/**
	 * An unknown id is only logged. For a known id the stored key is saved as the reported one, so
	 * getCachedAppKey returns "" for it and the next reportSdkStatus skips that module.
	 */
	public final void onReportSuccess(Context context, long seqId) {
		String sdkName = this.pendingReports.remove(seqId);
		if (TextUtils.isEmpty(sdkName)) {
			Logger.info(strings[1], strings[27] + seqId);
		} else {
			Logger.info(strings[1], strings[26] + seqId + strings[9] + sdkName);
			String appKey = ConfigStore.getString(sdkName, "");
			if (TextUtils.isEmpty(appKey)) {
				Logger.info(strings[1], strings[25] + sdkName);
			} else {
				SdkConfig.setReportedKey(sdkName, appKey);
			}
		}
		// When no module still needs the connection, the network client is stopped.
		if (!this.isSdkAvailable(context)) {
			NetworkClient.getInstance().stop();
		}
	}

	/**
	 * The reported key is not updated here, so the same key is sent again on the next
	 * reportSdkStatus.
	 */
	public final void onReportFailure(Context context, long seqId, int errorCode) {
		String sdkName = this.pendingReports.remove(seqId);
		if (TextUtils.isEmpty(sdkName)) {
			Logger.info(strings[1], strings[10] + seqId);
		} else {
			Logger.info(strings[1], strings[6] + seqId + strings[9] + sdkName + strings[8] + errorCode);
			String appKey = ConfigStore.getString(sdkName, "");
			if (TextUtils.isEmpty(appKey)) {
				Logger.info(strings[1], strings[7] + sdkName);
			}
		}
		// Stops the client only after the last pending report is answered and neither push nor
		// message is present.
		if ((this.pendingReports == null || this.pendingReports.isEmpty()) && !this.hasJMessage && !this.hasPush) {
			NetworkClient.getInstance().stop();
		}
	}

	/**
	 * Picks one of two strings by whether the message module was found.
	 */
	public final String getJMessageStatus() {
		if (!this.hasJMessage) {
			return strings[20];
		}
		return strings[19];
	}

	/**
	 * Drops the pending entry without recording a key, then applies the same stop rule as
	 * onReportFailure.
	 */
	public final void onReportCleared(Context context, long seqId) {
		Logger.info(strings[1], strings[13] + seqId);
		this.pendingReports.remove(seqId);
		if ((this.pendingReports == null || this.pendingReports.isEmpty()) && !this.hasJMessage && !this.hasPush) {
			NetworkClient.getInstance().stop();
		}
	}

	/**
	 * Push or message presence alone gives true; otherwise analytics or share must be present with
	 * an unreported key. A null context logs an error and gives false.
	 */
	public final boolean isSdkAvailable(Context context) {
		boolean result;
		if (this.hasJMessage || this.hasPush) {
			result = true;
		} else {
			result = false;
			if (context != null) {
				if (this.hasAnalytics && !TextUtils.isEmpty(NetState.getCachedAppKey(SdkType.JANALYTICS.name()))) {
					result = true;
				} else if (this.hasShare && !TextUtils.isEmpty(NetState.getCachedAppKey(SdkType.JSHARE.name()))) {
					result = true;
				} else if (this.hasPush && !TextUtils.isEmpty(NetState.getCachedAppKey(SdkType.JPUSH.name()))) {
					result = true;
				} else if (this.hasJMessage && !TextUtils.isEmpty(NetState.getCachedAppKey(SdkType.JMESSAGE.name()))) {
					result = true;
				}
			} else {
				Logger.error(strings[1], strings[4]);
			}
		}
		return result;
	}

	/**
	 * Bit 0x1 marks push; message sets 0x40 when the user id is negative and no user is set, else
	 * 0x20. For example push plus an unset message user gives 0x41.
	 */
	public final short getPushMessageFlags() {
		short flags = 0;
		if (this.hasPush) {
			flags = (short) (flags | 1);
		}
		if (this.hasJMessage) {
			if (ConfigCenter.getMessageUserId() < 0 && !ConfigCenter.isMessageUserSet()) {
				flags = (short) (flags | 0x40);
			} else {
				flags = (short) (flags | 0x20);
			}
		}
		return flags;
	}

	/**
	 * Bits are 0x1 push, 0x4 analytics, 0x8 share and 0x20 message; all four present gives 0x2D.
	 */
	public final short getSdkTypeFlags() {
		short sdkFlags = 0;
		if (this.hasPush) {
			sdkFlags = (short) (sdkFlags | 1);
		}
		if (this.hasAnalytics) {
			sdkFlags = (short) (sdkFlags | 4);
		}
		if (this.hasShare) {
			sdkFlags = (short) (sdkFlags | 8);
		}
		if (this.hasJMessage) {
			sdkFlags = (short) (sdkFlags | 0x20);
		}
		return sdkFlags;
	}

	/**
	 * Same bits as getSdkTypeFlags except that message uses the 0x40/0x20 choice of
	 * getPushMessageFlags; push, analytics and an unset message user give 0x45.
	 */
	public final short getFullSdkFlags() {
		short flags = 0;
		if (this.hasPush) {
			flags = (short) (flags | 1);
		}
		if (this.hasJMessage) {
			if (ConfigCenter.getMessageUserId() < 0 && !ConfigCenter.isMessageUserSet()) {
				flags = (short) (flags | 0x40);
			} else {
				flags = (short) (flags | 0x20);
			}
		}
		if (this.hasAnalytics) {
			flags = (short) (flags | 4);
		}
		if (this.hasShare) {
			flags = (short) (flags | 8);
		}
		return flags;
	}

	public final boolean isPushOrMessage() {
		if (this.hasJMessage || this.hasPush) {
			return true;
		}
		return false;
	}

	/**
	 * Thread the queued packets are posted to; when null they are sent on the caller's thread.
	 */
	private Handler handler;
	/**
	 * Written only while holding the queuedData lock, so a check-and-queue in saveData and the
	 * drain in onConnected cannot interleave.
	 */
	private volatile boolean connected = false;
	/**
	 * Copies of packets handed to saveData while not connected, in arrival order.
	 */
	private final List<byte[]> queuedData = new ArrayList<byte[]>();

	/**
	 * Only the handler is kept; the context is unused, and packets flushed before this call were
	 * sent without it.
	 */
	public final void init(Context context, Handler handler) {
		this.handler = handler;
	}

	// A module's value, such as its app key, kept for the status report.
	public final void put(String key, Object value) {
		// Any non-null value is stored as String.valueOf(value).
		ConfigStore.putString(key, value == null ? "" : String.valueOf(value));
	}

	// Sends a module's packet now when logged in, else once the connection logs in.
	public final void saveData(byte[] data, String sdkName, int length) {
		// Arrays.copyOf keeps the first length bytes, padding with zeros if length exceeds
		// data.length and throwing for a negative length.
		byte[] packet = Arrays.copyOf(data, length);
		// Either this call sees connected and sends, or the packet is queued before onConnected
		// drains the queue.
		synchronized (this.queuedData) {
			if (!this.connected) {
				this.queuedData.add(packet);
				return;
			}
		}
		// Sent outside the lock so the network call does not block onConnected.
		NetworkClient.sendData(packet, sdkName, 0);
	}

	/**
	 * Marks the connection up and takes a snapshot of the queue under the lock, then sends the
	 * snapshot outside it. Queued packets go out under the JCORE name, since the module name given
	 * to saveData is not kept.
	 */
	public final void onConnected() {
		final List<byte[]> packets;
		synchronized (this.queuedData) {
			this.connected = true;
			packets = new ArrayList<byte[]>(this.queuedData);
			this.queuedData.clear();
		}
		if (packets.isEmpty()) {
			return;
		}
		Runnable send = new Runnable() {
			@Override
			public void run() {
				for (byte[] packet : packets) {
					NetworkClient.sendData(packet, SdkType.JCORE.name(), 0);
				}
			}
		};
		if (this.handler != null) {
			this.handler.post(send);
		} else {
			send.run();
		}
	}

	/**
	 * After this, saveData queues again until the next onConnected.
	 */
	public final void onDisconnected() {
		synchronized (this.queuedData) {
			this.connected = false;
		}
	}

	// Decodes the obfuscated string table with a repeating 5-byte XOR key
	static {
		// idx starts at -1, so the default branch stores the first pass into slot 0; each case n
		// then stores into slot n+1, and case 26 fills slot 27 and leaves the loop.
		String[] stringArray = new String[28];
		int cur = 0;
		int idx = -1;
		String tmp = "";
		block0 : while (true) {
			String encoded = tmp;
			char[] chars = encoded.toCharArray();
			int n = 0;
			while (n < chars.length) {
				chars[n] = (char) (chars[n] ^ (n % 5 != 0 ? (n % 5 != 1 ? (n % 5 != 2 ? (n % 5 != 3 ? 0x7e : 0x2c) : 0x33) : 0x3a) : 0x67));
				n++;
			}
			tmp = new String(chars).intern();
			switch (idx) {
				case 0: {
					stringArray[cur] = tmp;
					cur = 2;
					tmp = "";
					idx = 1;
					continue block0;
				}
				case 1: {
					stringArray[cur] = tmp;
					cur = 3;
					tmp = "";
					idx = 2;
					continue block0;
				}
				case 2: {
					stringArray[cur] = tmp;
					cur = 4;
					tmp = "";
					idx = 3;
					continue block0;
				}
				case 3: {
					stringArray[cur] = tmp;
					cur = 5;
					tmp = "";
					idx = 4;
					continue block0;
				}
				case 4: {
					stringArray[cur] = tmp;
					cur = 6;
					tmp = "";
					idx = 5;
					continue block0;
				}
				case 5: {
					stringArray[cur] = tmp;
					cur = 7;
					tmp = "";
					idx = 6;
					continue block0;
				}
				case 6: {
					stringArray[cur] = tmp;
					cur = 8;
					tmp = "";
					idx = 7;
					continue block0;
				}
				case 7: {
					stringArray[cur] = tmp;
					cur = 9;
					tmp = "";
					idx = 8;
					continue block0;
				}
				case 8: {
					stringArray[cur] = tmp;
					cur = 10;
					tmp = "";
					idx = 9;
					continue block0;
				}
				case 9: {
					stringArray[cur] = tmp;
					cur = 11;
					tmp = "";
					idx = 10;
					continue block0;
				}
				case 10: {
					stringArray[cur] = tmp;
					cur = 12;
					tmp = "";
					idx = 11;
					continue block0;
				}
				case 11: {
					stringArray[cur] = tmp;
					cur = 13;
					tmp = "";
					idx = 12;
					continue block0;
				}
				case 12: {
					stringArray[cur] = tmp;
					cur = 14;
					tmp = "";
					idx = 13;
					continue block0;
				}
				case 13: {
					stringArray[cur] = tmp;
					cur = 15;
					tmp = "";
					idx = 14;
					continue block0;
				}
				case 14: {
					stringArray[cur] = tmp;
					cur = 16;
					tmp = "";
					idx = 15;
					continue block0;
				}
				case 15: {
					stringArray[cur] = tmp;
					cur = 17;
					tmp = "";
					idx = 16;
					continue block0;
				}
				case 16: {
					stringArray[cur] = tmp;
					cur = 18;
					tmp = "";
					idx = 17;
					continue block0;
				}
				case 17: {
					stringArray[cur] = tmp;
					cur = 19;
					tmp = "";
					idx = 18;
					continue block0;
				}
				case 18: {
					stringArray[cur] = tmp;
					cur = 20;
					tmp = "";
					idx = 19;
					continue block0;
				}
				case 19: {
					stringArray[cur] = tmp;
					cur = 21;
					tmp = "";
					idx = 20;
					continue block0;
				}
				case 20: {
					stringArray[cur] = tmp;
					cur = 22;
					tmp = "";
					idx = 21;
					continue block0;
				}
				case 21: {
					stringArray[cur] = tmp;
					cur = 23;
					tmp = "";
					idx = 22;
					continue block0;
				}
				case 22: {
					stringArray[cur] = tmp;
					cur = 24;
					tmp = "";
					idx = 23;
					continue block0;
				}
				case 23: {
					stringArray[cur] = tmp;
					cur = 25;
					tmp = "";
					idx = 24;
					continue block0;
				}
				case 24: {
					stringArray[cur] = tmp;
					cur = 26;
					tmp = "";
					idx = 25;
					continue block0;
				}
				case 25: {
					stringArray[cur] = tmp;
					cur = 27;
					tmp = "";
					idx = 26;
					continue block0;
				}
				case 26: {
					stringArray[cur] = tmp;
					break;
				}
				default: {
					stringArray[cur] = tmp;
					cur = 1;
					tmp = "";
					idx = 0;
					continue block0;
				}
			}
			break;
		}
		strings = stringArray;
	}

}
