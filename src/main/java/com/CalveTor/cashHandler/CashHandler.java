/*
 * Crash handler that records the thread default uncaught-exception handler when it is constructed.
 * On an uncaught throwable it closes every activity through BaseApp, calls the callback's appExit,
 * waits, and then hands the throwable to the recorded handler. If no handler was recorded, it
 * exits the process instead. Construct it before installing it as the default, so the handler it
 * records is not itself.
 */
package com.CalveTor.cashHandler;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.CalveTor.manager.BaseApp;

import java.lang.Thread.UncaughtExceptionHandler;

public class CashHandler implements UncaughtExceptionHandler{
	private static final String TAG ="SDKUtilsCashHandler";
	private BaseApp application;
	private UncaughtExceptionHandler mDefaultHandler;
	private CashHandlerInterface cashHandlerInterface;
	public CashHandler(BaseApp application,CashHandlerInterface cashHandlerInterface) {	
		// Read once here; a handler installed as default after construction is never consulted.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.application=application;
		this.cashHandlerInterface=cashHandlerInterface;
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "处理异常");
		
		if (mDefaultHandler != null) {
			Log.e(TAG, "默认处理");
            try {	                
            	application.removeAllActivity();
            	cashHandlerInterface.appExit();
                // Gives appExit two seconds before delegating; an interrupted sleep cuts the wait
                // short but still reaches the default handler.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDefaultHandler.uncaughtException(thread, ex);
			
	    } else {
	    	Log.e(TAG, "自行处理");
	    	// Without a recorded handler, exits with status 0 and skips both activity removal and
	    	// appExit.
	    	System.exit(0);
	    }		

	}
	private boolean handlerException(Throwable ex){
		if (ex == null) {
			return false;
		}
		new Thread(){
			public void run() {
				cashHandlerInterface.appExit();
				Looper.prepare();
				Toast.makeText(application.getApplicationContext(), "检测到程序异常，即将退出", Toast.LENGTH_SHORT).show();
				Looper.loop();
			};
		}.start();
		return true;
	}
}
