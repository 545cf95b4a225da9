/*
 * Task data arrives as a TaskCompletedResp, while showRegister receives only the common BaseResult
 * of its request.
 */
package com.dalritra.app.api.view.user.task;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.TaskCompletedResp;

/**
 * Task screen callbacks.
 */
public interface ITaskMainView {
    void showInitData(TaskCompletedResp taskCompletedResp);

    void showRegister(BaseResult baseResult);
}
