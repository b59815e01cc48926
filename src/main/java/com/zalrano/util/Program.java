/*
 * Application subclass that counts live entry components in a static list and ties shared setup
 * and teardown to it. The first register call starts Logger and builds AppConfig from preferences,
 * the package version, build fields and, when the SIM is ready, the device id; the unregister that
 * empties the list closes the Logger. register reads appContext, which onCreate sets, so it must
 * come after onCreate. As the main thread's exception handler, it logs the crash, closes the log,
 * hands the throwable to the default handler and then kills the process.
 */
package com.zalrano.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.zalrano.elingdi.activity.R;
import com.zalrano.model.AppConfig;

import java.io.IOException;
import java.util.ArrayList;

// Referenced classes of package com.zalrano.util:
//            Logger

public final class Program extends Application
    implements Thread.UncaughtExceptionHandler
{

    /**
     * Set by the constructor, which the platform runs once per process.
     */
    private static Program instance;
    /**
     * Raw list of registered contexts; ArrayList.remove drops one occurrence, so a context
     * registered twice needs two unregister calls.
     */
    private static ArrayList components;
    private static Context appContext;

    public Program()
    {
        instance = this;
        components = new ArrayList();
    }

    public static Context getAppContext() {
		return appContext;
	}

	public static Program getInstance()
    {
        return instance;
    }

    /**
     * Setup runs each time the list goes from empty to one entry, not only once per process.
     */
    public static void register(android.content.Context context){
    
        if(components.size() == 0) {		
        	
        	try{
                Logger.init();
                if(Logger.isInfoEnabled())
                 Logger.info("G Program", "First app entry component");
                SharedPreferences sharedpreferences = appContext.getSharedPreferences("ZalraNo_Lingdi", 0);
                String blank = "";
                String versionName = "";
                String version = "";
                try
                {
                    PackageInfo packageinfo = appContext.getPackageManager().getPackageInfo("com.zalrano.elingdi.activity", 0);
                    versionName = packageinfo.versionName;
                    version = (new StringBuilder()).append(versionName).append(".").append(packageinfo.versionCode).toString();
                }
                catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
                {
                   
                    if(Logger.isErrorEnabled())
                        Logger.errorWithException("G Program", "", namenotfoundexception);
                    version = "0.0.0.0";
                }
                String model = android.os.Build.MODEL;
                String buildType = android.os.Build.TYPE;
                String sdk = android.os.Build.VERSION.SDK;
                String release = android.os.Build.VERSION.RELEASE;
                TelephonyManager telephonymanager = (TelephonyManager)appContext.getSystemService("phone");
                String deviceId = "";
                int simState = telephonymanager.getSimState();
                
                // 5 is TelephonyManager.SIM_STATE_READY; with any other state the device id stays
                // empty.
                if(simState == 5)
                    deviceId = telephonymanager.getDeviceId();
                
                
                AppConfig.create(sharedpreferences, version, appContext.getResources().getString(R.string.TKN_server_language_id), blank, model, buildType, release, sdk, deviceId);
                if(Logger.isInfoEnabled())
                	Logger.info("G Program", "init");
            	
            } catch (IOException e) {
				// A Logger.init failure is only printed; the component is still added below.
				e.printStackTrace();
			}
        }
        components.add(context);
    	
    }

    /**
     * Closing happens only when this removal leaves the list empty.
     */
    public static void unregister(android.content.Context context){
        components.remove(context);
        if(components.size() == 0)
        {
        	
            if(Logger.isInfoEnabled())
                Logger.info("G Program", "Last app entry component, exit");
            Logger.close();
        }
    }
    
    /**
     * Ends the process at once, without further lifecycle callbacks.
     */
    public static void exitProcess() {
    	android.os.Process.killProcess(android.os.Process.myPid());
    }

    
    
    
    public final void onCreate(){
    	Logger.info("G Program", "onCreate ");
        // Installed on the current thread only, not as the default handler for other threads.
        Thread.currentThread().setUncaughtExceptionHandler(this);
        super.onCreate();
        appContext = getApplicationContext();

    }

    public final void onLowMemory(){
        if(Logger.isInfoEnabled())
        {
            Logger.info("G Program", "Low Memory");
        }
        Logger.flush();
        // Flushes pending log output first, then asks for a garbage collection.
        System.gc();
        super.onLowMemory();
    }

    public final void onTerminate(){
        if(Logger.isInfoEnabled())
            Logger.info("G Program", "Terminated");
        
      
        Logger.close();
        super.onTerminate();
    }

    /**
     * The log is closed before forwarding so the crash entry is flushed; killProcess still ends
     * the process if no default handler exists or the default one returns.
     */
    public final void uncaughtException(Thread thread, Throwable throwable){
    	
    	
	       if(Logger.isErrorEnabled())
	            Logger.errorWithException("G Program", "Uncaught exception", throwable);
	       Logger.close();
	       Thread.UncaughtExceptionHandler uncaughtexceptionhandler = Thread.getDefaultUncaughtExceptionHandler();
	       if(uncaughtexceptionhandler != null)
	           uncaughtexceptionhandler.uncaughtException(thread, throwable);
	       android.os.Process.killProcess(android.os.Process.myPid());
        
    }

}
