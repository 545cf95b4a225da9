/*
 * Handles an incoming push response. It first sends an acknowledgement packet carrying the
 * response's rid and message id with the connection's sid and uid. It then splits the response
 * content into two header lines and a body. Types 0 and 2 are parsed into a message that may show
 * a notification, be broadcast, or both. Type 20 is a JSON result that is rebroadcast as an
 * intent. Every other type goes to the core control report.
 */
package cn.jpush.android.tagalias;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.ConnectionMessage;
import cn.jpush.android.data.PushMessage3;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ActionTimer;
import cn.jpush.android.util.JPushLog;
import cn.jpush.android.util.MessageCache;
import cn.jpush.android.util.PushUtils;
import cn.jpush.proto.RegisterResponse;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

import org.json.JSONObject;

public final class ResponseSender {
	/**
	 * Log tags, messages and keys, decoded once when the class loads and indexed by position
	 * everywhere in this class.
	 */
	private static final String str[];

	static
	{
		// string table, each entry decoded with a rotating five-value XOR
		String encoded[] = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", ""
		};
		String decoded[] = new String[30];
		for (int index = 0; index < encoded.length; index++) {
			char ac[] = encoded[index].toCharArray();
			for (int position = 0; position < ac.length; position++) {
				int key;
				switch (position % 5) {
					case 0:
						key = 9;
						break;
					case 1:
						key = 102;
						break;
					case 2:
						key = 97;
						break;
					case 3:
						key = 86;
						break;
					default:
						key = 94;
						break;
				}
				ac[position] = (char) (key ^ ac[position]);
			}
			// Interning makes equal decoded entries share one String instance.
			decoded[index] = new String(ac).intern();
		}
		str = decoded;
	}

	/**
	 * Returns the response rid for handled pushes and control types, the JSON sequence for type
	 * 20, and -1 when the header lines cannot be read.
	 */
	public static long handlePushResponse(Context context, long sequence, JResponse jresponse)
	{
		RegisterResponse registerresponse;
		int type;
		long messageId;
		long rid;
		long uid;
		int sid;
		OutputDataUtil outputdatautil;
		byte payload[];
		int length;
		String content;
		registerresponse = (RegisterResponse)jresponse;
		type = registerresponse.getType();
		messageId = registerresponse.getMessageId();
		rid = registerresponse.getRid();
		uid = JCoreInterface.getUid();
		sid = JCoreInterface.getSid();
		outputdatautil = new OutputDataUtil(20480);
		outputdatautil.writeU16(0);
		outputdatautil.writeU8(1);
		outputdatautil.writeU8(4);
		outputdatautil.writeU64(rid);
		outputdatautil.writeU32(sid);
		outputdatautil.writeU64(uid);
		outputdatautil.writeU16(0);
		outputdatautil.writeU8((byte)type);
		outputdatautil.writeU64(messageId);
		// With every field written, current() is the total byte count, and that value is stored at
		// offset 0.
		length = outputdatautil.current();
		outputdatautil.writeU16At(length, 0);
		payload = outputdatautil.toByteArray();
		JCoreInterface.sendData(PushConfig.SDK_TYPE, PushConfig.SDK_VERSION, 4, payload);
		messageId = registerresponse.getMessageId();
		type = registerresponse.getType();
		content = registerresponse.getContent();
		JPushLog.debug(str[1],  new StringBuilder(str[7]).append(String.valueOf(type)).append(str[2]).append(String.valueOf(messageId)).toString());
		JPushLog.verbose(str[1], new StringBuilder(str[5]).append(content).toString());

		// the content is two header lines followed by the message body
		LineNumberReader linenumberreader = new LineNumberReader(new StringReader(content));
		String firstLine;
		String secondLine;
		String body;
		try {
			firstLine = linenumberreader.readLine();
			if(firstLine == null)
			{
				JPushLog.error(str[1], str[10]);
				return -1;
			}
			secondLine = linenumberreader.readLine();
			if(secondLine == null)
			{
				JPushLog.error(str[1], str[4]);
				return -1;
			}
			// The two extra characters account for one line terminator after each header. For
			// example, "a\nbb\nxyz" gives 1+2+2=5, and the body is substring(5) = "xyz".
			int headerLength = 2 + firstLine.length() + secondLine.length();
			// Content no longer than the header plus one character yields an empty body rather
			// than a one-character or out-of-range substring.
			if(content.length() <= headerLength + 1)
			{
				JPushLog.debug(str[1], str[15]);
				body = "";
			} else{
				body = content.substring(headerLength);
			}
		} catch(IOException ioexception)
		{
			JPushLog.logException(str[1], str[22], ioexception);
			return -1;
		}
		JPushLog.verbose(str[1], str[0] + firstLine + str[19] + secondLine
				+ str[21] + body);

		switch(type)
		{
			case 0:
			case 2:
				try {
					JPushLog.debug(str[1],
							new StringBuilder(str[3])
									.append(String.valueOf(messageId))
									.toString());
					ActionTimer actiontimer = new ActionTimer(str[1], str[17]);
					// Breaking out of this label skips the rest of the handling, including the
					// broadcast step, but still reaches actiontimer.stop().
					handling:
					{
						if(TextUtils.isEmpty(firstLine)|| TextUtils.isEmpty(secondLine))
						{
							JPushLog.warn(str[1], str[8]);
						} else if(TextUtils.isEmpty(body)) {
							JPushLog.error(str[1], str[11]);
						} else {
							JPushLog.debug(str[1],  new StringBuilder(str[20]).append(String.valueOf(messageId)).toString());
							ConnectionMessage pushmessage;
							pushmessage = PushMessageHelper.parseMessage(context, body, firstLine, secondLine, String.valueOf(messageId));
							// The message is processed only when it parsed and
							// MessageCache.addMessage returns false.
							if(pushmessage != null && !MessageCache.addMessage(context, new PushMessage3(pushmessage))) {
								type = 0;
								// Type is reused as a bit mask. When the second header matches
								// str[9], the message is handled directly and the mask stays 0.
								// Otherwise it is 2 for no notification, 3 for display type 4, and
								// 1 for other notifications.
								if(!secondLine.equalsIgnoreCase(str[9]))
									type = !pushmessage.showNotification ? 2 : (pushmessage.displayType != 4 ? 1 : 3);
								else
									PushMessageHelper.handleMessage(context, pushmessage);
								JPushLog.debug(str[1],  new StringBuilder(str[16]).append(String.valueOf(type)).toString());

								// Bit 1 is the notification path. It is skipped when push is
								// stopped or the current time is outside the push time.
								if((type & 1) != 0){
									JPushLog.debug(str[1],  str[6]);
									if(ServiceInterface.isPushStopped(context))
									{
										JPushLog.info(str[1], str[14]);
										break handling;
									}
									if(!PushUtils.isInPushTime(context))
									{
										JPushLog.info(str[1], str[13]);
										break handling;
									}
									pushmessage.notifyNow = true;
									PushMessageHelper.handleMessage(context, pushmessage);
								}
								// Bit 2 broadcasts the message only when it has a message text or
								// extras. Mask 3 takes both paths.
								if((type & 2) != 0)
								{
									JPushLog.debug(str[1], str[18]);
									if(!TextUtils.isEmpty(pushmessage.message)
											|| !TextUtils.isEmpty(pushmessage.extras))
										PushUtils.sendMessageBroadcast(context, pushmessage);
								}
							}
						}
					}

					actiontimer.stop();
				} catch(Exception exception)
				{
					JPushLog.logException(str[1], str[12], exception);
				}
				break;
			case 20:
				return broadcastResult(context, body);
			default:
				// Any type other than 0, 2 or 20 is passed on as a control report.
				JCoreInterface.processCtrlReport(type);
				break;
		}
		return jresponse.getRid();
	}

	/**
	 * Reads a result code and a sequence from the JSON body and broadcasts both in one intent
	 * under the push category. The result code defaults to DEFAULT_CODE and the sequence to 0 when
	 * missing. Any failure, including malformed JSON, is logged with the content and returns -1.
	 */
	private static long broadcastResult(Context context, String content) {
		JPushLog.debug(str[1], str[26]);

		try {
			JSONObject jsonobject = new JSONObject(content);
			int resultCode = jsonobject.optInt(str[29],
					JPushInterface.ErrorCode.DEFAULT_CODE);
			long sequence = jsonobject.optLong(str[28]);
			Intent localIntent = new Intent();
			localIntent.addCategory(PushConfig.INTENT_CATEGORY);
			localIntent.setAction(str[25]);
			localIntent.putExtra(str[27], resultCode);
			localIntent.putExtra(str[23], sequence);
			context.sendBroadcast(localIntent);
			return sequence;
		} catch (Throwable throwable) {
			JPushLog.warn(str[1],
					str[24] + content);
			return -1;
		}
	}

}
