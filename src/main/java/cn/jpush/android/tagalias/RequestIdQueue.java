/*
 * Holds request sequence numbers in one static thread-safe queue shared by all callers; poll()
 * yields 0 instead of null when nothing is queued.
 */
package cn.jpush.android.tagalias;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RequestIdQueue {

	private static Queue<Integer> ids = new ConcurrentLinkedQueue<Integer>();

	/**
	 * Synchronized so that the size check and the poll act as one step between callers of poll();
	 * returns 0 for an empty queue.
	 */
	public static synchronized int poll() {

		return ids.size() <= 0 ? 0 : ids.poll();
	}

	public static boolean offer(int seq) {
		return ids.offer(seq);
	}

	public static int size() {
		return ids.size();
	}
	
	public static boolean contains(int seq) {
		return ids.contains(seq);
	}
}
