// A plain stand-in for the Tencent QQ SDK's UiError (com.tencent.tauth), because no registry
// serves that SDK and QQ sign-in is a service that is not rebuilt here (see Tencent).
package com.tencent.tauth;

/** Why a QQ call failed. */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
