/*
 * Callback that CashHandler invokes during a crash, before delegating to the earlier handler.
 */
package com.CalveTor.cashHandler;

public interface CashHandlerInterface {
	void appExit();
}
