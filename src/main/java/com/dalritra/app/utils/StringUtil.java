/*
 * Two static string helpers: one formats the current time with a caller pattern, the other splits
 * a comma list into a numbered map.
 */
package com.dalritra.app.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtil {
	//时间
	public static String getTimeStr(String pattern) {
		Calendar cal = new GregorianCalendar();
		// A malformed pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		return sdf.format(cal.getTime());
	}
	
	public static Map<String, String> toImage(String val) {
		Map<String, String> mapImage = null;
		if(TextUtils.isEmpty(val)) {
			return null;
		}
		mapImage = new HashMap<String, String>();
		if(val.contains(",")) {
			// split drops trailing empty parts: "a,b," gives {img_1=a, img_2=b}, while ",a" gives
			// {img_1="", img_2=a}.
			String[] _vals = val.split(",");
			for (int i = 0; i < _vals.length; i++) {
				mapImage.put("img_" + (i+1), _vals[i]);
			}
		}
		else {
			mapImage.put("img_1", val);
		}
		return mapImage;
	}
}
