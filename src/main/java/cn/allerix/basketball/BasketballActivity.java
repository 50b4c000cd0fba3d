/*
 * Fullscreen activity that takes the Downjoy instance through the no-argument getInstance and
 * forwards resume and pause to it.
 */
package cn.allerix.basketball;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.downjoy.Downjoy;

public class BasketballActivity extends Activity {

	private Downjoy downjoy = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	  super.onCreate(savedInstanceState);
	  Log.e("111111111111111111111111111111", "222222222222222222222222222222");
	  Window window = getWindow();
	  WindowManager.LayoutParams params = window.getAttributes();    
	  params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	  window.setAttributes(params);
	  downjoy = Downjoy.getInstance();
	  Log.e("111111111111111111111111111111", "222222222222222222222222222222");
	 }
	 
	 @Override
	 protected void onResume() {
		 // Here the SDK is resumed before super.onResume and paused before super.onPause, the
		 // reverse of Basketball's order.
		 if (downjoy != null) {
	         downjoy.resume(this);
	     }
	 	super.onResume();
	 }

	 @Override
	 protected void onPause() {
		 if (downjoy != null) {
	         downjoy.pause();
	     }
	 	super.onPause();
	 }
	 
}
