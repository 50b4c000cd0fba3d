/*
 * Hosts the Cocos2d-x game and connects it to Android services. onCreate checks for an emulator,
 * reads the device id, goes fullscreen, and sets up the Downjoy login and payment SDK, Umeng
 * update checks and Umeng sharing. Static fields actInstance, activity and context expose the last
 * created instance to static callbacks, CreateEplorer, MyHandler and getImei. A purchase needs
 * isLogin, which only a successful Login sets; Goods_id and Order hold the pending purchase until
 * the payment success callback reads them. The embedded browser must be used in the order
 * displayWebView, SetUrl, removeWebView, because the last two act on the m_webView the first
 * creates.
 */
package cn.allerix.basketball;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Basketball extends Cocos2dxActivity 
{
	private static Context context = null;
	/**
	 * Set in onCreate; the static share listener, CreateEplorer and getInstance reach the activity
	 * through it, so they assume onCreate has already run.
	 */
	public static Basketball actInstance;
	/**
	 * The same object as actInstance, typed as the base activity; getImei and MyHandler read it,
	 * so it must be set before imei.GetImei runs.
	 */
	static Cocos2dxActivity activity;
	/**
	 * Created in onCreate; m_listener calls its native ShareSucceed after a successful share.
	 */
	public getImei imei;

	/**
	 * appId, serverSeqNum and merchantId are passed to Downjoy.getInstance in onCreate.
	 */
	public static final String appId = "1730";
	public static final String serverSeqNum = "1";
	public static final String merchantId = "831";
	/**
	 * Static so that Pay, Login and the lifecycle methods share one SDK handle; onDestroy sets it
	 * back to null.
	 */
	public static Downjoy downjoy;
	public static int paycode_id;
	final String appKey = "";
	/**
	 * Prices by goods index, paired by position with diamond_num. sendGouMaiMsg indexes both with
	 * goods_id, so valid ids are 0 to 5: goods_id 2 pays 128 with product name "1280", and any
	 * other id throws ArrayIndexOutOfBoundsException.
	 */
	float[] Rmb = {6, 30, 128, 328, 648, 1558};
	long[] diamond_num = {60, 300, 1280, 3280, 6480, 15580};

	// 内置浏览器
	private LinearLayout m_webLayout;
	private WebView m_webView;

	/**
	 * Returns the activity as a plain Object, or null before onCreate.
	 */
	public static Object getInstance()
	{
		return actInstance;
	}
	
	/**
	 * Loads the native library named game once, when the class is first initialized, which happens
	 * before any instance is created.
	 */
	static
	{
	  System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	  super.onCreate(savedInstanceState);
	  if(isEmulator()){
		  Log.e("--------", "1");
		  android.os.Process.killProcess(android.os.Process.myPid());//如果是模拟器直接系统自动杀掉线并退出
		  Log.e("--------", "2");
	  }
	  // These three statics must be assigned before imei.GetImei, which reads Basketball.activity.
	  activity = this;
	  actInstance = this;
	  context = this;
	  imei = new getImei();
	  // Besides returning the id, GetImei passes it to native code and kills the process when the
	  // id equals a fixed constant.
	  imei.GetImei();
	  Log.e("----init----", "11111111111111111111111111111");
	  this.setTitle("3.0.16");
	  Window window = getWindow();
	  WindowManager.LayoutParams params = window.getAttributes();    
	  // OR-ing the flag keeps every other window flag already set.
	  params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	  window.setAttributes(params);
	  
	  Log.e("----init-------", "3333333333333333333333333333");
	  // Must come before the two calls below, which use the static this assigns.
	  downjoy = Downjoy.getInstance(this, merchantId, appId, serverSeqNum, "");
	  Log.e("----init-------", "44444444444444444444444444444444");
	 
	  this.downjoy.showDownjoyIconAfterLogined(true);
	  Log.e("----init-------", "555555555555555555555555555555555555");
	  this.downjoy.setInitLocation(0);
	  Log.e("----init-------", "66666666666666666666666666666666666666666");
	  Log.e("----init--end--", "2222222222222222222222222222222");


	  // 判断网络是否连接
	  if (!NetworkState.isConn(getApplicationContext()))
	  {
		  // Runs only when no connection is reported; onCreate goes on either way, so the SDKs
		  // below are set up even while offline.
		  NetworkState.setNetworkMethod(this);
	  }

	  // 定义内置浏览器的容器
	  m_webLayout = new LinearLayout(this);
	  // An empty full-screen layout added over the GL view; displayWebView adds each WebView to it
	  // and places it with margins.
	  actInstance.addContentView(m_webLayout, new ViewGroup.LayoutParams(
			  ViewGroup.LayoutParams.FILL_PARENT ,
			  ViewGroup.LayoutParams.FILL_PARENT
			  ));  
		
		UmengUpdateAgent.update(this);                                               //【友盟更新】在activity的onCreate函数中调用update函数进行自动版本检查和更新。
		UmengUpdateAgent.setUpdateOnlyWifi(false);                                   //[可选]，设置是否只在wifi下更新。

		// Handles the result of the update check: statuses 0 and 2 both show the update dialog, 1
		// does nothing, and 3 shows a short toast.
		UmengUpdateListener updateListener = new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					Log.i("--->", "callback result");
					UmengUpdateAgent.showUpdateDialog(Basketball.this, updateInfo);

					break;
				case 1: // has no update
					
					break;
				case 2: // none wifi
					UmengUpdateAgent.showUpdateDialog(Basketball.this, updateInfo);
					break;
				case 3: // time out
					Toast.makeText(Basketball.this, "", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			public void onUpdateReturned1(int updateStatus, UpdateResponse updateInfo) {
			}
		};
		UmengUpdateAgent.setUpdateListener(updateListener);

		// Status 5 opens an alert whose button finishes the activity; any other status finishes it
		// at once.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				switch (status) {
				case 5:
					AlertDialog.Builder builder = new AlertDialog.Builder(Basketball.this);
					builder.setTitle("");
					builder.setMessage("");
					builder.setPositiveButton("", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.show();
					break;

				default:
					finish();
					break;
				}
			}
		});
// add UMeng ShareSDK config;
	  mController.registerListener(m_listener);
	  mController.setShareContent("");
	  mController.setShareMedia(new UMImage(this, "http://game.example/lqh/download/lqh.png"));
	   
	  String appID = "";
	    String contentUrl = "http://game.example/lqh/download/Basketball.apk";
	    // Enables the WeChat platform with the app id and content link set just above.
	    mController.getConfig().supportWXPlatform(this, appID, contentUrl);
	    
	   // The second share listener is kept in m_toastListener so onDestroy can unregister it. It
	   // shows a toast when a share starts and another when the status is 200.
	   mController.registerListener(m_toastListener = new SocializeListeners.SnsPostListener() {
	  @Override
	  public void onStart() {
	      Toast.makeText(Basketball.this, "", Toast.LENGTH_SHORT).show();
	  }
	  
	  @Override
	  public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {
	  if (stCode == 200) {
	      Toast.makeText(Basketball.this, "", Toast.LENGTH_SHORT).show();
	  } 
	    }
	  });
	}
	
	//模拟器判断
	public boolean isEmulator() { 
	    // check Build attribbutes 
	    String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);  
	    Log.d("isEmulator", "ANDROID_ID: " + android_id); 
	    Log.d("isEmulator", "Build.PRODUCT: " + Build.PRODUCT); 
	    // An empty or null ANDROID_ID, or a Build.PRODUCT exactly equal to one of the two SDK
	    // product names, counts as an emulator; any other device returns false.
	    if (TextUtils.isEmpty(android_id) 
	            || "google_sdk".equals(Build.PRODUCT) 
	            || "sdk".equals(Build.PRODUCT)){ 
	        return true;
	    } 
	    return false; 
	}
	

	/**
	 * Returns the last created activity, or null before onCreate.
	 */
	public static android.content.Context getContext(){
		return context;
	}
	
	/**
	 * Appends the id from getImei.StaticGetImei to a fixed URL as a query value, then opens it
	 * with ACTION_VIEW in whatever app handles web links.
	 */
	public        static void CreateEplorer()
	{
	String exImei = getImei.StaticGetImei();
		String url = "http://game.example/lqh/lottery/checkUser.php?imei=";
			url = url + exImei;
			Log.e("------imei", url);
			Uri uri = Uri.parse(url);
			final Intent it = new Intent(Intent.ACTION_VIEW, uri );
			// The task runs about 1 ms later on the Timer's own thread, and startActivity is
			// called from there through actInstance.
			Timer time = new Timer();
			TimerTask task = new TimerTask(){  
			    public void run() {
			    	actInstance.startActivity(it);
			    }  
			      
			  };  
			time.schedule(task,1);
	}

	
	   
	/**
	 * Static Umeng social service shared by the whole app; onCreate configures its content and
	 * listeners, and MyHandler.CallUMShare opens its share panel.
	 */
	public static final UMSocialService mController = UMServiceFactory
	.getUMSocialService("com.umeng.share",RequestType.SOCIAL);

	/**
	 * Kept only so onDestroy can unregister the same listener object.
	 */
	private SocializeListeners.SnsPostListener m_toastListener;

	// 分享结果回调，成功时通知游戏
	private static SocializeListeners.SnsPostListener m_listener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// Only status 200 counts as success and is reported to native code. Other codes show a
			// toast with the code, and -101 has its own message branch.
			if (eCode == 200) {
				// Relies on the imei object created in onCreate.
				actInstance.imei.ShareSucceed();
			} else {
				String eMsg = "";
				if (eCode == -101) {
					eMsg = "";
				}
				Toast.makeText(actInstance, "" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	   
	   // 加载条

		public ProgressDialog mProgressDialog;

		//判断用户是否登录成功
		
		public static boolean isLogin = false;
		// 购买物品参数
	
		private int Goods_id;
		/**
		 * Goods_id and Order are set by sendGouMaiMsg just before Pay and read in the success
		 * callback, so a second purchase started before the first completes replaces them.
		 */
		private String Order;
		private String serialNo;
		
		/**
		 * Creates the dialog once on first use and reuses it afterwards; calling again while it is
		 * showing does nothing.
		 */
		public  void showProgressDialog() {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setMessage("");
			}
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}
		/**
		 * Does nothing when the dialog was never created or is already hidden.
		 */
		public  void dismissProgressDialog() {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

	   @Override
	   public Cocos2dxGLSurfaceView onCreateView() {
		   Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		   // Requests RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil
		   // buffer.
		   glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		   return glSurfaceView;
	   }

	   // 在指定位置显示内置浏览器，坐标按640x960的设计尺寸换算
	   public void displayWebView(final int x, final int y, final int width, final int height, final boolean wait)
	   {
		   // All view work is posted to the UI thread, where Android requires view changes to
		   // happen.
		   runOnUiThread(new Runnable() {
			   @Override
			   public void run() {
				   final ProgressDialog dialog = new ProgressDialog(actInstance);
				   // Each call creates and adds a new WebView and overwrites m_webView, so SetUrl
				   // and removeWebView act only on the newest one.
				   m_webView = new WebView(actInstance);
				   m_webLayout.addView(m_webView);
				   DisplayMetrics dm = new DisplayMetrics();
				   getWindowManager().getDefaultDisplay().getMetrics(dm);
				   // Each axis is scaled separately: on a 1080x1920 screen width_ratio is 1.6875
				   // and height_ratio is 2.0, so x=100 and width=200 become a 168 px margin and a
				   // 337 px width, truncated by the int casts.
				   float height_ratio = dm.heightPixels / 960.0f;
				   float width_ratio = dm.widthPixels / 640.0f;
				   // addView gave the view default LinearLayout.LayoutParams, which is why this
				   // cast holds.
				   LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
				   linearParams.leftMargin = (int) (x * width_ratio);
				   linearParams.topMargin = (int) (y * height_ratio);
				   linearParams.width = (int) (width * width_ratio);
				   linearParams.height = (int) (height * height_ratio);
				   m_webView.setLayoutParams(linearParams);
				   // Color 0 is fully transparent, so the game stays visible around the page
				   // content.
				   m_webView.setBackgroundColor(0);
				   m_webView.getSettings().setJavaScriptEnabled(true);
				   m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				   // The HTTP cache and the app cache are both turned off, so each load fetches
				   // the page again.
				   m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				   m_webView.getSettings().setAppCacheEnabled(false);
				   m_webView.getSettings().setLoadWithOverviewMode(true);
				   m_webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				   m_webView.setWebViewClient(new WebViewClient() {
					   @Override
					   public boolean shouldOverrideUrlLoading(WebView view, String url) {
						   // Returning false keeps clicked links inside this WebView instead of
						   // handing them to another app.
						   return false;
					   }

					   @Override
					   public void onPageStarted(WebView view, String url, Bitmap favicon) {
						   super.onPageStarted(view, url, favicon);
					   }

					   @Override
					   public void onPageFinished(WebView view, String url) {
						   super.onPageFinished(view, url);
						   if (wait) {
							   dialog.dismiss();
						   }
					   }
				   });
			   }
		   });
	   }

	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		   return super.onKeyDown(keyCode, event);
	   }

	   /**
	    * m_webView stays null until displayWebView has run. Both methods post to the UI thread, so
	    * calling them in that order keeps them in that order.
	    */
	   public void SetUrl(final String url)
	   {
		   runOnUiThread(new Runnable() {
			   @Override
			   public void run() {
				   m_webView.loadUrl(url);
			   }
		   });
	   }

	   /**
	    * After removal the field still refers to the destroyed view, so loading another page needs
	    * a new displayWebView first.
	    */
	   public void removeWebView()
	   {
		   runOnUiThread(new Runnable() {
			   @Override
			   public void run() {
				   m_webLayout.removeView(m_webView);
				   m_webView.destroy();
			   }
		   });
	   }

	   @Override
	   public void onResume() {
		   super.onResume();
		   MobclickAgent.onResume(this);
		   // The null check covers the time after onDestroy has cleared downjoy.
		   if (downjoy != null) {
			   downjoy.resume(this);
		   }
	   }

	   @Override
	   public void onPause() {
		   super.onPause();
		   MobclickAgent.onPause(this);
		   if (downjoy != null) {
			   downjoy.pause();
		   }
	   }
		
	   @Override
	   protected void onDestroy() {
	      super.onDestroy();
	      // Unregisters both share listeners, then logs out with alerts for each result, then
	      // destroys the SDK and clears the static.
	      mController.unregisterListener(m_listener);
	      mController.unregisterListener(m_toastListener);
	      downjoy.logout(context, new CallbackListener() {
	          @Override
	          public void onLogoutSuccess() {
	              Util.alert(context, "logout ok");
	          }

	          @Override
	          public void onLogoutError(DownjoyError error) {
	              int errorCode = error.getMErrorCode();
	              String errorMsg = error.getMErrorMessage();
	              Util.alert(context, "onLogoutError:" + errorCode + "|" + errorMsg);
	          }

	          @Override
	          public void onError(Error error) {
	              Util.alert(context, "onError:" + error.getMessage());
	          }
	      });
	      if (downjoy != null) {
	          downjoy.destroy();
	          downjoy = null;
	      }
	   }
	  
	   /**
	    * 生成订单号：时间_商品编号_用户编号
	    * @param goods_id 商品编号
	    * @param user_id 用户编号
	    * @return
	    */
	   public String GetBillingOrder(int goods_id,int user_id)
	   {  
	       // The timestamp is to the second in the default time zone, so two orders for the same
	       // goods and user within one second are identical; goods_id 3 and user_id 42 give the
	       // timestamp followed by _3_00000042.
	       DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	       String nowtime = format.format(new Date());
	       // %08d pads with zeros to at least eight digits; longer ids are kept whole.
	       String user_8str = String.format("%08d", user_id);
	       String order = nowtime + "_" + goods_id + "_" + user_8str;
	       return order;
	   }
	   
	   
	   
	   /**
	    * When logged in, this pays Rmb[goods_id], sends the diamond count as the product name and
	    * the order as the extra info, so goods_id 1 pays 30 for "300". When not logged in it only
	    * opens login, and the purchase must be requested again afterwards.
	    */
	   public void sendGouMaiMsg(int goods_id, int user_id){
	  	 Log.e("", "11111111111111111111111");
	     if(isLogin){
			String recharge_order = GetBillingOrder(goods_id, user_id);		//创建充值码
			Goods_id = goods_id;
			Order = recharge_order;
			Log.e("SendGouMaiMsg----------isLogin----------", "11111111111111111111111");
			Pay(Rmb[goods_id],diamond_num[goods_id]+"",recharge_order);
			Log.e("SendGouMaiMsg----------isLogin----------", "22222222222222222222222");
		}
	   else{
		   Log.e("SendGouMaiMsg----------isLoginfiled----------", "11111111111111111111111");
			Login();
		}
		Log.e("", "22222222222222222222222222");
	 }
	   
	   
	   /**
	    * Opens login directly, whatever the value of isLogin.
	    */
	   public void DangLe(){
		   Login();
		}

	 public void Pay(float paymoney ,String productName ,String extInfo)
	 {
	  Log.e("Pay=================== ",
	      "111111111111111111111111111111111111");
	   // 防止双击重复提交   
	   if(Util.isFastDoubleClick()){
	   return;
	   }
	   downjoy.openPaymentDialog(context, paymoney,
	              productName, extInfo, new CallbackListener() {
	           @Override
	           public void onPaymentSuccess(String orderNo) {
	               Util.alert(context, "payment success! \n orderNo:"
	                       + orderNo);
	                Log.e("Pay========success=========== ",
	            	      "111111111111111111111111111111111111");
	                 // Reports the goods index and order saved by sendGouMaiMsg, not the SDK's
	                 // orderNo.
	                 ShopJni.ReadRechargeData(Goods_id , Order);
	           }

	           @Override
	           public void onPaymentError(DownjoyError error, String orderNo) {
	               error.getMErrorCode();
	               error.getMErrorMessage();
	               Log.e("Pay========onPaymentError=========== ",
	            	      "111111111111111111111111111111111111");
	           }

	        @Override
	        public void onError(Error error) {
	               Util.alert(context, "onError:" + error.getMessage());
	               Log.e("Pay========Error=========== ",
	         	      "111111111111111111111111111111111111");
	        }
         });
	 }
	 
	 
	 
	 //登陆
	 public void Login()
	 {
	 	// A call made too quickly after the previous one opens no dialog and reports nothing.
	 	if(!Util.isFastDoubleClick()){
	 	       Log.e("Login========onLoginSuccess=====fddfd====== ",
	             "111111111111111111111111111111111111");
	 	   
	         downjoy.openLoginDialog(context, new CallbackListener() {
	             @Override
	             public void onLoginSuccess(Bundle bundle) {
	                 Log.e("Login========onLoginSuccess=========== ",
	                    "111111111111111111111111111111111111");
	                 String memberId = bundle.getString("dj_mid");
	                 String username = bundle.getString("dj_username");
	                 String nickname  = bundle.getString("dj_nickname");
	                 String token = bundle.getString("dj_token");
	                    // With isLogin set, the next sendGouMaiMsg goes straight to payment.
	                    isLogin = true;
						Log.e("SenderUid---------------------", "1111111111111111111111111111111");

						// Hands the member id to native code as the user id.
						ShopJni.SendUid(memberId);

						Log.e("Login========onLoginSuccess=========== ",
	                    "222222222222222222222222222222222222");
	             }

	            @Override
	            public void onLoginError(DownjoyError error) {
	            	Log.e("Login========onLoginError=========== ",
	                    "111111111111111111111111111111111111");
	            	error.getMErrorCode();
	            	error.getMErrorMessage();
	                	// Both failure paths clear isLogin and call the native webView hook.
	                	isLogin = false;
					ShopJni.webView();
	                 Log.e("Login========onLoginError=========== ",
	                    "222222222222222222222222222222222222222");
	             }

	             @Override
	             public void onError(Error error) {
	            	 Log.e("Login========onError=========== ",
	                    "111111111111111111111111111111111111");
	            	 error.getMessage();
						isLogin = false;
						ShopJni.webView();
	                 Log.e("Login========onError=========== ",
	                    "22222222222222222222222222222222222222");
	            }
	        });
	   }
	 }
	 
	 
}
