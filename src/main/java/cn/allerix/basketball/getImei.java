/*
 * Gets a device identifier: the telephony device id, or ANDROID_ID when that is null. Both methods
 * read Basketball.activity, so Basketball.onCreate must have set it first. GetImei also kills the
 * process when the id equals a fixed constant and passes the result to native code; StaticGetImei
 * only returns it.
 */
package cn.allerix.basketball;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class getImei
{
	public static String StaticGetImei()
	{
		TelephonyManager tm = (TelephonyManager)Basketball.activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId(); 
		if(imei==null){  
	          imei = Settings.Secure.getString(Basketball.activity.getContentResolver(), Settings.Secure.ANDROID_ID);  
	        } 
		return imei;
	}
	
	public String GetImei()
	{
		Log.e("1", "4");
		TelephonyManager tm = (TelephonyManager)Basketball.activity.getSystemService(Context.TELEPHONY_SERVICE);
		Log.e("1", "5");
	    String imei= tm.getDeviceId();
	      boolean isEmulator = "000000000000000".equalsIgnoreCase(imei);
	      if(isEmulator){
	      	Log.e("1", "6");
	      	android.os.Process.killProcess(android.os.Process.myPid());
	      	
	      }
		 if(imei==null){  
	           imei = Settings.Secure.getString(Basketball.activity.getContentResolver(), Settings.Secure.ANDROID_ID);  
	        }  
		 Log.e(imei, "7");
		 NativeGetImei(imei);
		 Log.e(imei, "8");
	    return imei;
	}
	
	public native void NativeGetImei(String str);
	
	public native void ShareSucceed();
}
