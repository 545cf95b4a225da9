/*
 * Gets a client onto a push server and registers it there. discoverServer sends a fixed 128-byte
 * UDP request to each discovery host in insertion order, parses the first valid reply into a
 * ServerInfo and caches that reply in ConnectConfig. connect takes such a ServerInfo and tries its
 * primary address, then its alternates, then initWithFallback. Once a native handle is connected,
 * register and reportLog each send an encrypted packet and store what the server returns, and
 * register passes server error codes to handleErrorCode, which may pause ConnectConfig. All log
 * text, keys and actions are looked up by index in the strings table built at class load.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.api.utils.ProtocolUtil;
import cn.jiguang.core.CoreInfo;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.core.dns.SrvLookup;
import cn.jiguang.core.dns.SrvRecord;
import cn.jiguang.core.model.Connection;
import cn.jiguang.core.model.EnvType;
import cn.jiguang.core.model.ResultRecorder;
import cn.jiguang.core.model.ServerInfo;
import cn.jiguang.core.protocol.packet.RegisterResponse;
import cn.jiguang.core.protocol.packet.ReportLogResponse;
import cn.jiguang.core.protocol.packet.codec.PacketDecoder;
import cn.jiguang.thread.crypto.CipherUtil;
import cn.jiguang.core.report.ClientInfo;
import cn.jiguang.core.report.ConnectStats;
import cn.jiguang.core.report.track.RegisterTracker;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.device.ErrorDescriptions;
import cn.jiguang.device.NetworkUtils;
import cn.jiguang.device.StringUtils;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册、上报相关流程
 */
public final class ServerRegistrar {

	/**
	 * Decoded text table indexed by position; every message, bundle key and broadcast action below
	 * is looked up here, so reordering entries changes what each call site uses.
	 */
	private static final String[] strings;
	private static final String TAG;
 	/**
 	 * Discovery hosts mapped to a flag: true resolves with a plain InetAddress.getByName, false or
 	 * null goes through the time-bounded resolveAddress.
 	 */
 	private static final LinkedHashMap<String, Boolean> hostAddresses;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		// Decoded once at class load; every later read of strings relies on this loop having run
		// first.
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
		// TAG must be assigned after the loop because it reads an already decoded entry.
		TAG = strings[2];

		// A LinkedHashMap keeps insertion order, so discovery tries hosts in the order they are
		// put; a repeated key keeps its first position but takes the last value.
		hostAddresses = new LinkedHashMap<>();
		hostAddresses.put(decode(""), false);
		hostAddresses.put(decode(""), false);
		hostAddresses.put(decode(""), false);
	}

	// Reverses the XOR cipher applied to the string constants.
	private static String decode(String value) {
		// The mask cycles by position through 111, 34, 22, 31, 116; for example the character at
		// index 7 uses 7 % 5 = 2, mask 22. XOR is its own inverse, so the same routine also
		// produces the encoded form, and intern returns one shared instance per text.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 111;
					break;
				case 1:
					mask = 34;
					break;
				case 2:
					mask = 22;
					break;
				case 3:
					mask = 31;
					break;
				default:
					mask = 116;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

 	/**
 	 * When showDesc is set, the code and any known description are logged first. Codes 1005, 1006
 	 * and 1009 show a notification and pause the connection; 1008 and 10001 only notify; 1007 and
 	 * any other code are only logged.
 	 */
 	public static void handleErrorCode(Context context, int errorCode, boolean showDesc) {
		if (showDesc) {
			Logger.errorInternal(TAG, strings[13] + errorCode);
			String desc = ErrorDescriptions.getDescription(errorCode);
			if (!TextUtils.isEmpty(desc)) {
				Logger.warnInternal(TAG, strings[4] + desc);
			}
		}

		String appKey = UserConfig.getAppKey();
		if (1005 == errorCode) {
			DeviceInfo.showNotification(context, strings[11] + CoreInfo.productName + strings[9] + appKey + strings[12], -1);
			onPause();
		} else if (1006 == errorCode) {
			DeviceInfo.showNotification(context, strings[11] + CoreInfo.productName + strings[7], -1);
			onPause();
		} else if (1008 == errorCode) {
			DeviceInfo.showNotification(context, strings[6] + appKey + strings[15], -1);
		} else if (1009 == errorCode) {
			DeviceInfo.showNotification(context, strings[6] + appKey + strings[14], -1);
			onPause();
		} else if (1007 == errorCode) {
			Logger.info(TAG, strings[8]);
		} else if (10001 == errorCode) {
			DeviceInfo.showNotification(context, strings[10], -1);
		} else {
			Logger.info(TAG, strings[5] + errorCode);
		}
	}

	/**
	 * Only an actual change is persisted and broadcast. The broadcast boolean is true when the new
	 * enum's name equals strings[67]; setting the current value again only logs.
	 */
	public static void setEnvType(Context context, EnvType envType) {
		Logger.debugInternal(TAG, strings[68]);
		EnvType oldType = UserConfig.getEnvType();
		if (envType != oldType) {
			UserConfig.setEnvType(envType);

			Bundle bundle = new Bundle();
			bundle.putBoolean(strings[66], envType.name().equals(strings[67]));
			DeviceInfo.sendBroadcastWithBundle(context, strings[65], bundle);
		} else {
			Logger.verbose(TAG, strings[69] + envType);
		}
	}

	/**
	 * Replaces the message's data with a bundle holding just this long, then delivers it to the
	 * message's own target handler.
	 */
	public static void sendMessage(Message message, long value) {
		Bundle bundle = new Bundle();
		bundle.putLong(strings[64], value);
		message.setData(bundle);
		message.sendToTarget();
	}

	public static boolean isReady() {
		return ConnectConfig.isReady();
	}

	public static void onResume() {
		Logger.debug(TAG, strings[70]);
		ConnectConfig.resume();
	}

	/**
	 * Reached in the shown code only from handleErrorCode, for the codes that stop further
	 * connecting.
	 */
	private static void onPause() {
		Logger.debug(TAG, strings[16]);
		ConnectConfig.pause();
	}

	/**
	 * Builds a 128-byte request: id string at offset 2, operator number at 34, handle at 38, the
	 * host argument at 42, strings[0] at 92, and a zero int at 102. discoverServer passes the app
	 * key as host and the uid as handle.
	 */
	private static byte[] buildRequestBytes(Context context, String host, long handle) {
		String appKey = DeviceInfo.getMetadataValue(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[1]);
		String netOperator = "";
		try {
			// A failure here keeps the empty operator string, which the later parse turns into 0.
			netOperator = tm.getNetworkOperator();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String rid = NetState.getInstance().getJMessageStatus() + appKey;
		int operator = 0;
		try {
			// A numeric operator such as "46001" becomes 46001; an empty or non-numeric value
			// leaves operator at 0.
			operator = Integer.valueOf(netOperator);
		} catch (Exception e) {
		}

		byte[] data = new byte[128];
		byte[] magic = new byte[]{};
		System.arraycopy(magic, 0, data, 0, magic.length);

		final int MAX_APPKEY_LEN = 50;

		ProtocolUtil.fillStringData(data, rid, 2);
		ProtocolUtil.fillIntData(data, operator, 34);
		// Keeps only the low 31 bits so the field is non-negative; for example -1 becomes
		// 2147483647 and 0x180000005 becomes 5.
		ProtocolUtil.fillIntData(data, (int)(handle & 0x7FFFFFFFL), 38);
		// Values longer than 50 characters are cut to their first 49; the field runs from offset
		// 42 up to the next field at 92.
		ProtocolUtil.fillStringData(data, host.length() > MAX_APPKEY_LEN ? host.substring(0, MAX_APPKEY_LEN -1) : host, 42);
		ProtocolUtil.fillStringData(data, strings[0], 92);
		ProtocolUtil.fillIntData(data, 0, 102);

		return data;
	}

	/**
	 * Returns a ServerInfo only when both parse steps succeed and the result is not invalid; an
	 * exception or an invalid result gives null.
	 */
	private static ServerInfo parseServerInfo(String response) {
		try {
			ServerInfo serverInfo = new ServerInfo();
			serverInfo.parseAddress(response);
			serverInfo.parseMappings(response);
			if (!serverInfo.isInvalid()) {
				return serverInfo;
			}
		} catch (Exception e) {
			Logger.debugInternal(TAG, strings[3], e);
		}
		return null;
	}

	/**
	 * Runs UDP discovery only when the network type changed or the cached result expired;
	 * otherwise it reparses the cached reply. Returns null when every host fails or an unexpected
	 * error aborts the loop, and the socket is closed in every case.
	 */
	public static synchronized ServerInfo discoverServer(Context context) {
		if (ConnectConfig.isNetworkChanged(DeviceInfo.getNetworkType(context)) || ConnectConfig.isDiscoveryExpired()) {

			String currentHost = "";
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				// The request is built once and reused unchanged for every host.
				byte[] data = buildRequestBytes(context, UserConfig.getAppKey(), UserConfig.getUid());
				DatagramPacket packet;

				for (Map.Entry<String, Boolean> entry : hostAddresses.entrySet()) {
					currentHost = entry.getKey();
					Logger.debugInternal(TAG, strings[46] + currentHost + strings[42]);

					Boolean needIP = entry.getValue();
					InetAddress hostAddr = null;
					// true uses the blocking system lookup; otherwise resolveAddress caps the wait
					// at about 3 seconds.
					if (needIP != null && needIP) {
						hostAddr = InetAddress.getByName(currentHost);
					} else {
						hostAddr = resolveAddress(currentHost);
					}

					if (hostAddr == null) {
						Logger.debugInternal(TAG, strings[47] + currentHost, new Exception(strings[40] + currentHost));
						continue;
					}

					// Port 19000 and the resolved address go through
					// ConnectConfig.discoveryAddress, and exactly the 128 request bytes are sent.
					packet = new DatagramPacket(data, 128, ConnectConfig.discoveryAddress(hostAddr, 19000));
					String res;
					try {
						// Each host gets 6000 ms to answer; a timeout is an IOException, so the
						// loop moves on to the next host.
						socket.setSoTimeout(6000);
						socket.send(packet);

						byte[] respData = new byte[1024];
						DatagramPacket respPacket = new DatagramPacket(respData, 1024);
						Logger.debugInternal(TAG, strings[45]);

						socket.receive(respPacket);
						// Only the received length is copied, and the text uses the platform
						// default charset; replies over 1024 bytes are cut to the buffer size.
						byte[] recvData = new byte[respPacket.getLength()];
						System.arraycopy(respPacket.getData(), 0, recvData, 0, recvData.length);
						res = new String(recvData);

						Logger.info(TAG, strings[41] + res);
					} catch (IOException e) {
						Logger.debugInternal(TAG, strings[43] + currentHost, e);
						continue;
					}

					ServerInfo discoverServerInfo = parseServerInfo(res);
					if (discoverServerInfo == null) {
						Logger.warnInternal(TAG, strings[43] + currentHost);
						continue;
					}
					Logger.infoInternal(TAG, strings[38] + currentHost);
					// Caching the raw reply lets later calls within the validity window skip the
					// network and reparse it.
					ConnectConfig.onDiscoverySucceeded(res);
					return discoverServerInfo;
				}
			} catch (AssertionError e) {
				Logger.debugInternal(TAG, strings[47] + currentHost, e);
			} catch (Exception e) {
				Logger.debugInternal(TAG, strings[47] + currentHost, e);
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (AssertionError e) {
						Logger.error(TAG, strings[39] + e.toString());
					}
				}
			}
			return null;
		}

		Logger.info(TAG, strings[44]);
		// Can still return null if the cached reply no longer parses.
		return parseServerInfo(ConnectConfig.getDiscoveryResult());
	}

	/**
	 * Builds the packet as a u16 length placeholder, command 13, version 0, request id, serial and
	 * a zero u64, then length-prefixed platform, device and app info, a zero byte, sdk info and
	 * the state flags. It then encrypts, sends and reads one reply into a 128-byte buffer. Returns
	 * true only for a decoded reply with code 0.
	 */
	public static boolean register(Context context, long handle) {
		byte[] data = new byte[128];
		String platformInfo = ClientInfo.getInstance().getPlatformInfo();
		String deviceInfo = ClientInfo.getInstance().getDeviceInfo();
		String appInfo = ClientInfo.getInstance().getAppInfo();
		String sdkInfo = ClientInfo.getInstance().getSdkInfo();
		short connState = NetState.getInstance().getFullSdkFlags();
		Logger.debug(TAG, strings[61] + platformInfo + strings[52] + deviceInfo + strings[53] + appInfo + strings[56] + sdkInfo + strings[48] + connState);

		long rid = ConnectConfig.nextRequestId();
		int serial = Math.abs(new Random().nextInt());
		// The serial is handed to RegisterTracker before sending, so tracking holds it even if the
		// exchange fails.
		RegisterTracker.setSerial(serial);

		OutputDataUtil outData = new OutputDataUtil(20480);
		outData.writeU16(0);
		outData.writeU8(13);
		outData.writeU8(0);
		outData.writeU64(rid);
		outData.writeU32(serial);
		outData.writeU64(0L);
		outData.writeByteArrayincludeLength(platformInfo.getBytes());
		outData.writeByteArrayincludeLength(deviceInfo.getBytes());
		outData.writeByteArrayincludeLength(appInfo.getBytes());
		outData.writeU8(0);
		outData.writeByteArrayincludeLength(sdkInfo.getBytes());
		NetState.getInstance().getPushMessageFlags();
		outData.writeU8(connState);
		// The total length is patched into offset 0 only after every field is written; doing it
		// earlier would record a short length.
		outData.writeU16At(outData.current(), 0);

		byte[] registerData = CipherUtil.encryptPacket(outData.toByteArray(), 0);
		if (registerData == null) {
			return false;
		}
		// Only -991 from the send aborts here; any other return goes on to wait for a reply.
		if (Protocol.SendData(handle, registerData, 0) == -991) {
			return false;
		}
		int received = Protocol.RecvPush(handle, data, 30);
		if (received <= 0) {
			Logger.errorInternal(TAG, strings[59] + received);
			return false;
		}

		JResponse response = PacketDecoder.decode(data);
		if (response == null) {
			Logger.error(TAG, strings[62]);
			return false;
		}
		Logger.debug(TAG, response.toString());
		// A command other than 0 is rejected before the cast, which relies on the decoder
		// producing a RegisterResponse for command 0.
		if (response.getCommand() != 0) {
			Logger.error(TAG, strings[49]);
			return false;
		}

		RegisterResponse resp = (RegisterResponse) response;
		int code = resp.code;
		// The code is stored and recorded before branching, so failures are kept as well as
		// successes.
		ConnectConfig.setRegisterCode(code);
		ResultRecorder.getInstance().recordRegisterCode(code);
		if (code == 0) {
			long juid = resp.getJuid();
			String token = resp.getToken();
			String regId = resp.getRegistrationId();
			String deviceId = resp.getDeviceId();
			Logger.infoInternal(TAG, strings[57] + juid + strings[54] + regId + strings[58] + deviceId);
			Logger.verbose(TAG, strings[51] + token);
			// A missing registration id or zero juid is only logged; the values are still saved
			// and broadcast, and the call returns true.
			if (StringUtils.isEmpty(regId) || 0L == juid) {
				Logger.errorInternal(TAG, strings[50]);
			}
			DeviceInfo.saveIds(context, deviceId);
			UserConfig.saveRegistration(juid, token, regId, deviceId);
			DeviceInfo.sendBroadcastWithExtra(context, strings[60], strings[55], regId);
			return true;
		}
		// Non-zero codes are logged with their descriptions and may pause further connecting.
		handleErrorCode(context, code, true);
		return false;
	}

	/**
	 * Returns 0 on success; -1 when encryption yields nothing, the reply does not decode, or the
	 * server sends 10000; any other server code as is; or the native result when it is neither 0
	 * nor 9999. Elapsed time and outcome go to ConnectStats on every path after the send.
	 */
	public static int reportLog(Context context, long handle) {
		byte[] data = new byte[128];
		long uid = UserConfig.getUid();
		// This field carries a digest of the stored token, not a registration id.
		String regId = StringUtils.digest(UserConfig.getToken());
		String pkg = UserConfig.getAppKey();
		int jiCoreVer = 0;
		int jPushVer = 0;
		int jAnalyticsVer = 0;
		int jSocialVer = 0;

		// Each SDK version is parsed only when one is stored, else it stays 0; the packet later
		// writes them in the order JPush, JAnalytics, JShare, JCore.
		String ver = ConfigStore.getSdkVersion(SdkType.JCORE.name(), "");
		if (!TextUtils.isEmpty(ver)) {
			jiCoreVer = DeviceInfo.parseVersionCode(ver);
		}
		ver = ConfigStore.getSdkVersion(SdkType.JANALYTICS.name(), "");
		if (!TextUtils.isEmpty(ver)) {
			jAnalyticsVer = DeviceInfo.parseVersionCode(ver);
		}
		ver = ConfigStore.getSdkVersion(SdkType.JSHARE.name(), "");
		if (!TextUtils.isEmpty(ver)) {
			jSocialVer = DeviceInfo.parseVersionCode(ver);
		}
		ver = ConfigStore.getSdkVersion(SdkType.JPUSH.name(), "");
		if (!TextUtils.isEmpty(ver)) {
			jPushVer = DeviceInfo.parseVersionCode(ver);
		}

		byte battery = ClientInfo.getInstance().getBatteryLevel(context);
		Logger.infoInternal(TAG, strings[24] + uid + strings[23] + pkg + strings[34] + jiCoreVer + strings[17] + jPushVer + strings[30] + jAnalyticsVer + strings[25] + jSocialVer + strings[21] + battery);

		long time = System.currentTimeMillis();
		short connState = NetState.getInstance().getPushMessageFlags();

		Logger.debug(TAG, strings[29] + uid + strings[22] + connState);

		long rid = ConnectConfig.nextRequestId();

		OutputDataUtil outData = new OutputDataUtil(20480);
		// Header is the length placeholder, command 17, version 1, request id and a zero u32,
		// followed by uid, 0x61, a zero byte and a zero u16.
		outData.writeU16(0);
		outData.writeU8(17);
		outData.writeU8(1);
		outData.writeU64(rid);
		outData.writeU32(0l);
		outData.writeU64(uid);
		outData.writeU8(0x61);
		outData.writeU8(0);
		outData.writeU16(0);

		outData.writeByteArrayincludeLength(regId.getBytes());
		outData.writeU32(jPushVer);
		outData.writeU32(jAnalyticsVer);
		outData.writeU32(jSocialVer);
		outData.writeU32(jiCoreVer);

		outData.writeByteArrayincludeLength(pkg.getBytes());
		outData.writeU8(0);

		outData.writeU8(connState);
		outData.writeU8(battery);
		int len = outData.current();
		// Length patched into offset 0 after all fields, as in register.
		outData.writeU16At(len, 0);
		byte[] registerData = outData.toByteArray();
		registerData = CipherUtil.encryptPacket(registerData, 1);
		if (registerData != null && registerData.length > 0) {
			int ret = Protocol.LogPush(handle, data, registerData, 0);
			// time now holds the milliseconds spent in LogPush.
			time = System.currentTimeMillis() - time;

			int result;
			// Both 0 and 9999 mean the buffer holds a reply to decode.
			if (ret == 0 || ret == 9999) {
				JResponse response = PacketDecoder.decode(data);
				// Any other response type is treated as no response, which keeps the cast below
				// from throwing.
				if (!(response instanceof ReportLogResponse)) {
					response = null;
				}
				ReportLogResponse resp = (ReportLogResponse) response;
				if (resp == null) {
					Logger.warnInternal(TAG, strings[33] + ret + strings[19]);
					ConnectStats.report(context, ret, time, 1);
					return -1;
				}

				Logger.debug(TAG, resp.toString());
				ret = resp.code;
				ResultRecorder.getInstance().recordReportCode(ret);
				if (ret == 0) {
					result = 0;
					int sid = resp.getSid();
					// The server interval is in seconds and becomes milliseconds, for example 290
					// becomes 290000.
					long interval = resp.getInterval() * 1000L;
					UserConfig.setSid(sid);
					ConnectConfig.setLoopInterval(interval);
					Logger.infoInternal(TAG, strings[18] + sid + strings[20] + interval);

					Logger.debugInternal(TAG, strings[32]);
					try {
						// Broadcasts the interval and the current time as JSON; a JSONException is
						// only logged and the method still returns 0.
						Bundle cfg = new Bundle();
						JSONObject json = new JSONObject();
						json.put(strings[36], interval);
						json.put(strings[35], System.currentTimeMillis());
						cfg.putString(strings[26], json.toString());
						DeviceInfo.sendBroadcastWithBundle(context, strings[37], cfg);
					} catch (JSONException e) {
						Logger.warn(TAG, strings[27] + e.getMessage());
					}
				} else if (ret == 10000) {
					Logger.warnInternal(TAG, strings[31] + ret);
					result = 1;
					ret = -1;
				} else {
					// Other server codes are reported with result 0 and returned unchanged.
					Logger.warnInternal(TAG, strings[28] + ErrorDescriptions.getDescription(ret));
					result = 0;
				}
			} else {
				// Native failures are reported with result 1 and returned as the native code.
				Logger.warnInternal(TAG, strings[33] + ret);
				result = 1;
			}

			ConnectStats.report(context, ret, time, result);
			return ret;
		}

		return -1;
	}

	/**
	 * With SRV records for strings[76], tries each target, skipping empty targets, unresolvable
	 * names and port 0; with none, resolves strings[79] and tries four fixed ports. An exception
	 * abandons that step. If nothing connected, the cached address is tried last. Returns 0, the
	 * last failing result, or -1 when there is nothing to try.
	 */
	private static int initWithFallback(Connection connection, long handle) {
		String currentHost = null;
		int currentPort = 0;
		int result = -1;
		try {
			List<SrvRecord> hosts = SrvLookup.lookup(strings[76]);

			if (hosts.size() <= 0) {
				InetAddress addr = resolveAddress(strings[79]);
				if (addr == null) {
					return -1;
				}

				currentHost = addr.getHostAddress();
				if (TextUtils.isEmpty(currentHost)) {
					return -1;
				}

				// Tried in this order, stopping at the first port that returns 0.
				final int[] currentPorts = {3000, 7000, 7002, 7003};
				for (int i = 0; i < 4; i++) {
					currentPort = currentPorts[i];
					Logger.debugInternal(TAG, strings[74] + currentHost + strings[75] + currentPort);
					result = initPush(connection, handle, currentHost, currentPort);
					if (result == 0) {
						break;
					}
				}
			} else {
				for (SrvRecord host : hosts) {
					if (TextUtils.isEmpty(host.getTarget().toString())) {
						continue;
					}
					InetAddress addr = null;
					try {
						addr = resolveAddress(host.getTarget().toString());
					} catch (Exception e) {
					}
					if (addr == null) {
						continue;
					}
					currentHost = addr.getHostAddress();
					currentPort = host.getPort();
					Logger.debugInternal(TAG, strings[71] + currentHost + strings[75] + currentPort);
					if (StringUtils.isEmpty(currentHost) || currentPort == 0) {
						continue;
					}
					result = initPush(connection, handle, currentHost, currentPort);
					if (result == 0) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Logger.debug(TAG, strings[73]);
		}

		// The cached address is tried after any failure, including an exception in the lookup
		// above.
		if (result != 0) {
			currentHost = ConnectConfig.getCachedHost();
			currentPort = ConnectConfig.getCachedPort();
			Logger.debugInternal(TAG, strings[78] + currentHost + strings[75] + currentPort);
			if (StringUtils.isEmpty(currentHost) || currentPort == 0) {
				Logger.debugInternal(TAG, strings[77]);
				return -1;
			}
			result = initPush(connection, handle, currentHost, currentPort);
		}

		if (result != 0) {
			return result;
		}

		// Only an address that connected is saved, so a later cached fallback points at it.
		ConnectConfig.saveConnectAddress(currentHost, currentPort);
		Logger.infoInternal(TAG, strings[72] + currentHost + strings[75] + currentPort);
		return result;

	}

	/**
	 * Returns -991 without touching the native layer when the connection is already stopped; a
	 * failure is logged at debug level if the connection is still running, otherwise at verbose
	 * level.
	 */
	private static int initPush(Connection connection, long handle, String address, int port) {
		int result = -1;
		if (!connection.isStopped()) {
			result = Protocol.InitPush(handle, address, port);
			if (result != 0) {
				if (!connection.isStopped()) {
					Logger.debugInternal(TAG, strings[81] + result);
				} else {
					Logger.verbose(TAG, strings[81] + result);
				}
			}
			return result;
		}
		Logger.warn(TAG, strings[80]);
		return -991;
	}

	/**
	 * Resolves on its own thread and waits at most 3000 ms, then returns whatever the resolver
	 * holds at that point; an interrupt or other exception gives null.
	 */
	private static InetAddress resolveAddress(final String host) {
		HostResolver hostResolver = new HostResolver(host);
		try {
			hostResolver.start();
			hostResolver.join(3000L);
			return hostResolver.getAddress();
		} catch (InterruptedException e) {
			Logger.error(TAG, strings[63]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * With a ServerInfo, tries the primary address, then each alternate host, then
	 * initWithFallback; without one, tries the default host, then the fallback. Returns true as
	 * soon as any attempt returns 0.
	 */
	public static synchronized boolean connect(Connection connection, long handle, ServerInfo serverInfo) {
		if (serverInfo != null) {
			String address = serverInfo.getHost();
			int port = serverInfo.getPort();
			Logger.debugInternal(TAG, strings[85] + address + strings[75] + port);
			int ret;
			// A null host or port 0 skips the primary, and the -1 sends control on to the
			// alternates.
			if (address == null || port == 0) {
				ret = -1;
				Logger.warnInternal(TAG, strings[82]);
			} else {
				ret = initPush(connection, handle, address, port);
			}
			if (ret != 0) {
				Iterator<String> iterator = serverInfo.getHosts().iterator();
				int i = 0;
				while (iterator.hasNext()) {
					address = iterator.next();
					// Hosts and ports are paired by index, for example the second host uses
					// getPorts().get(1), so the port list must be at least as long as the host
					// list.
					port = serverInfo.getPorts().get(i);
					Logger.debugInternal(TAG, strings[83] + address + strings[75] + port + strings[87] + i);
					ret = initPush(connection, handle, address, port);
					if (ret == 0) {
						break;
					}
					i++;
				}
			}
			if (ret != 0) {
				if (initWithFallback(connection, handle) != 0) {
					Logger.warnInternal(TAG, strings[86]);
					return false;
				}
				// initWithFallback has already saved the address it connected to.
				return true;
			}
			// address and port hold whichever attempt succeeded, the primary or the alternate that
			// ended the loop.
			ConnectConfig.saveConnectAddress(address, port);
			Logger.infoInternal(TAG, strings[72] + address + strings[75] + port);
			return true;
		}

		String address = ConnectConfig.getDefaultHost();
		int port = ConnectConfig.getDefaultPort();
		// A null default host skips straight to the fallback chain.
		if (address != null) {
			Logger.debugInternal(TAG, strings[84] + address + strings[75] + port);
			if (initPush(connection, handle, address, port) == 0) {
				return true;
			}
		}
		return initWithFallback(connection, handle) == 0;
	}
}
