/*
 * Lets static callers show a toast or open the share panel on the main thread. Promit and UMShare
 * each build a new handler on the main looper and send it message 0 or 1; handleMessage then runs
 * showmessage or CallUMShare. The text travels in the handler's mymes field, not in the Message.
 */
package cn.allerix.basketball;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class MyHandler extends Handler {

	public MyHandler(Looper mainLooper) {
		super(mainLooper);
	}

	
	
    public String mymes;
    /**
     * A single static Toast is shared by all handlers, so later messages replace the text of the
     * toast already shown instead of stacking new ones.
     */
    private static Toast toast;
   
    
    public void setString(String text){
    	mymes = text;
    }
    
    public void showmessage(){
    	if(toast != null){
    		toast.setText(mymes);
    	}else{
    		toast = Toast.makeText(Basketball.activity, mymes, Toast.LENGTH_LONG);
    	}
    	toast.show();
    }

   static void Promit(String va){
	   
	     MyHandler myhandel = new MyHandler(Looper.getMainLooper());
		 Message mes = new Message();
		 mes.what = 0;
		 myhandel.setString(va);
		 myhandel.sendMessage(mes);
		 Log.e("promit", va);
   }
   
   public static void UMShare(){
    	MyHandler myhandel = new MyHandler(Looper.getMainLooper());
		 Message mes = new Message();
		 mes.what = 1;
		 myhandel.sendMessage(mes);
    }
    
    
    /**
     * Needs Basketball.activity set and mController configured, both done in Basketball.onCreate.
     */
    public void CallUMShare(){
		Basketball.mController.openShare(Basketball.activity, false);
    }

    
	@Override
	public void handleMessage(Message msg) 
	{
		 switch (msg.what) 
		    {                  
		     case 0:
		    	 { 
		    		 showmessage();
		    	 break;
		    	 }
		     case 1:
		    	 {
		          CallUMShare();
			     break;
		    	 }
		        default:break;
		    }
	}
}
