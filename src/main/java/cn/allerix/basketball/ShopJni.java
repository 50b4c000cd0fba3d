/*
 * Declares native entry points through which payment success, login results and login failures are
 * handed to the game library.
 */
package cn.allerix.basketball;

public class ShopJni {
	
//支付成功后回传商品编号和订单号
	public static native void ReadRechargeData(int goods_index, String cp_order);

//登陆成功后回传用户编号
	public static native void SendUid(String uid);
	
	public static native void webView();
	
}
