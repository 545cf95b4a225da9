package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.ByteBuffer;

/**
 * What an SDK module registers with the push core: the commands it answers, the packets and
 * events the core hands on to it, and the actions sent to it through the push service.
 */
public interface JAction {
    /**
     * The core hands a packet to the first registered module that returns true here, so only one
     * module should claim each command.
     */
    boolean isSupportedCMD(int command);

    /** Handles a packet of a supported command; returns the request id that it answers. */
    long dispatchMessage(Context context, long sequence, int command, Object head, ByteBuffer body);

    void dispatchTimeOutMessage(Context context, long sequence, long rid, int command);

    IBinder getBinderByType(String type);

    String getSdkVersion();

    void handleMessage(Context context, long sequence, Object message);

    /**
     * Events include 1 for logged in, -1 for disconnected and 19 for heartbeat answered. Server
     * control messages arrive here with their type as the event.
     */
    void onEvent(Context context, long sequence, int event);

    void onActionRun(Context context, long sequence, Bundle data, Object extra);
}
