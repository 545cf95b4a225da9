/*
 * Carries no data; posting it alone signals a cash withdrawal request.
 */
package com.dalritra.app.ui.event;

/**
 * 提现请求通知
 */
public class CashRequestedEvent {
    public CashRequestedEvent() {
    }
}
