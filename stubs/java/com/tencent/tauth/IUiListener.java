// A plain stand-in for the Tencent QQ SDK's IUiListener (com.tencent.tauth), because no registry
// serves that SDK and QQ sign-in is a service that is not rebuilt here (see Tencent).
package com.tencent.tauth;

/** The answer of a QQ call: onComplete with a JSONObject, onError, or onCancel. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
