package cn.jiguang.core.service;

import android.content.Context;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.log.Logger;

/** Starts the registration over when the device's ids no longer match the registered ones. */
public final class ServiceCoordinator {
    /**
     * One shared instance, built when the class loads.
     */
    private static final ServiceCoordinator instance = new ServiceCoordinator();

    private ServiceCoordinator() {
    }

    public static ServiceCoordinator getInstance() {
        return instance;
    }

    /** Forgets the registration, so that the next connection registers anew. */
    public void reset(Context context) {
        // The context is handed to GlobalState before the stored registration is cleared.
        GlobalState.init(context);
        Logger.debug("ServiceCoordinator", "registration reset");
        UserConfig.clearRegistration();
    }
}
