/*
 * Records push messages in a static in-memory queue and in a private app file, so a message seen
 * before can be recognised. addMessage fills the queue from the file on first use and returns true
 * for a message already queued. Otherwise it appends the message to the queue (capped at 200,
 * oldest dropped) and rewrites the file (capped at 50). loadList and saveList read and write the
 * whole list with Java object serialization, and a file that fails to load is deleted. All methods
 * are static synchronized, so they share the class lock.
 */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.data.MessageEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Library  消息缓存类
 */
public final class MessageCache {
	/**
	 * Log texts and the cache file name, decoded once in the static initializer and then read by
	 * fixed index.
	 */
	private static final String[] strings;

	static {
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * 解码混淆过的字符串：按位置循环与固定字符异或
	 */
	private static String decode(String s) {
		char ac[] = s.toCharArray();
		int j = 0;
		while (j < ac.length) {
			char c;
			switch (j % 5) {
				case 0:
					c = 'n';
					break;
				case 1:
					c = ')';
					break;
				case 2:
					c = 'K';
					break;
				case 3:
					c = '7';
					break;
				default:
					c = '=';
					break;
			}
			// The key character depends on the position modulo 5, so positions 0, 5 and 10 share
			// one key.
			ac[j] = (char) (ac[j] ^ c);
			j++;
		}
		return new String(ac).intern();
	}

	/**
	 * 内存中的消息缓存队列
	 */
	public static Queue<MessageEntity> messageQueue = null;

	/**
	 * Library  删除缓存文件方法
	 *
	 * @param context Context 上下文
	 * @param fileName String 缓存文件名
	 */
	private static synchronized void deleteFile(Context context, String fileName) {
		if (context == null) {
			JPushLog.warn(strings[1], strings[5]);
			return;
		}

		// Resolves the name in the same private files directory that openFileOutput writes to.
		File f = new File(context.getFilesDir(), fileName);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Library  缓存存储方法
	 *
	 * @param context Context 上下文
	 * @param fileName String 缓存文件名
	 * @param list ArrayList 要缓存的列表
	 */
	private static synchronized <T> void saveList(Context context, String fileName, ArrayList<T> list) {
		JPushLog.debug(strings[1], strings[3]);
		if (context == null) {
			JPushLog.warn(strings[1], strings[5]);
			return;
		}

		if (list == null) {
			JPushLog.warn(strings[1], strings[0]);
			return;
		}

		try {
			// MODE_PRIVATE replaces any existing file, so each save stores the complete list
			// rather than appending.
			ObjectOutputStream os = new ObjectOutputStream(context.openFileOutput(fileName,
					Context.MODE_PRIVATE));
			os.writeObject(list);
			os.close();
		} catch (FileNotFoundException e) {
			JPushLog.error(strings[1], strings[4] + e.getMessage());
		} catch (IOException e) {
			JPushLog.error(strings[1], strings[2] + e.getMessage());
		}
	}

	/**
	 * Library 消息push 方法
	 *
	 * @param context Context 上下文
	 * @param pushMessage MessageEntity 消息实体类
	 * @return boolean 消息已在缓存中时为 true，否则为 false
	 */
	public static synchronized boolean addMessage(Context context, MessageEntity pushMessage) {
		// Runs only on the first call, seeding the queue with entries saved earlier so they count
		// as duplicates.
		if (messageQueue == null) {
			messageQueue = new ConcurrentLinkedQueue<MessageEntity>();

			try {
				ArrayList<MessageEntity> files = loadList(context, strings[10]);
				if ((files != null) && (!files.isEmpty())) {
					for (MessageEntity m : files) {
						messageQueue.offer(m);
					}
				}
			} catch (Exception e) {
				JPushLog.error(strings[1], strings[12] + e.getMessage());
			}

		}

		if (context == null) {
			JPushLog.error(strings[1], strings[9]);
			return false;
		}

		if (pushMessage == null) {
			JPushLog.error(strings[1], strings[13]);
		}

		// Matching relies on MessageEntity equality.
		if (messageQueue.contains(pushMessage)) {
			JPushLog.info(strings[1], strings[11] + pushMessage
					);
			return true;
		}

		// 内存中最多保留 200 条，文件中最多保留 50 条
		if (messageQueue.size() >= 200) {

			// With 200 entries, the oldest is removed before the new one is offered, so the size
			// stays at 200.
			messageQueue.poll();
		}

		messageQueue.offer(pushMessage);

		try {
			// The file is reread on each add, so it holds the latest 50 additions: at 50 entries,
			// index 0 is dropped and the list stays at 50.
			ArrayList<MessageEntity> files = loadList(context, strings[10]);
			if (files == null) {
				files = new ArrayList<MessageEntity>();

			}

			if (files.size() >= 50) {

				files.remove(0);
			}
			files.add(pushMessage);

			saveList(context, strings[10], files);

		} catch (Exception e) {
			JPushLog.error(strings[1], strings[8] + e.getMessage());
		}

		// False covers both a newly recorded message and the null-context case above.
		return false;
	}

	/**
	 * Library 缓存提取方法
	 *
	 * @param context Context 上下文
	 * @param fileName String 缓存文件名
	 * @return ArrayList
	 */
	@SuppressWarnings("unchecked")
	private static synchronized <T> ArrayList<T> loadList(Context context, String fileName) {
		if (context == null) {
			JPushLog.warn(strings[1], strings[5]);
			return null;
		}

		// A missing or unreadable file yields this empty list; null is returned only for a null
		// context.
		ArrayList<T> list = new ArrayList<T>();

		ObjectInputStream is = null;
		try {
			is = new ObjectInputStream(context.openFileInput(fileName));
			list = (ArrayList<T>) is.readObject();

		} catch (Exception e) {
			JPushLog.warn(strings[1], strings[6] + e.getMessage());
			// Removing the file lets the next save start a fresh list.
			deleteFile(context, fileName);

		} finally {
			// Stays null when opening the file failed, so there is nothing to close.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					JPushLog.warn(strings[1], strings[7] + e.getMessage());
				}
			}
		}

		return list;
	}

}
