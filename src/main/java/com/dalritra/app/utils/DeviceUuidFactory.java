package com.dalritra.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A uuid that stays the same for this install: made once from the device's ANDROID_ID (or at
 * random where there is none) and kept in its own preferences file, so a logout, which clears the
 * default preferences, keeps it. toString() gives the uuid as text.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private static UUID uuid;

	public DeviceUuidFactory(Context context) {
		// The uuid is static, shared by all instances; only the first construction reads or makes
		// it, under the class lock.
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					// A stored id wins, so the value stays the same even if ANDROID_ID changes.
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						String androidId = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
								: UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
						// commit writes at once, before the constructor returns.
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		return uuid.toString();
	}
}
