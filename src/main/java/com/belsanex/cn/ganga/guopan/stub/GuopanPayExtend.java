/*
 * Runs a purchase through the payment SDK. payExtend stores the context and pay info, then
 * createOrder calls back afterSuccess or afterFailed through the DoAfter interface. On success,
 * startPayment fills a GPSDKGamePayment from the pay info, the order and the role held in
 * GuopanRoleHolder, then calls buy with a PayObserver. That observer later reads context and
 * payInfo from this object to report the result.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPPayObsv;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.guopan.role.GuopanRoleHolder;

import java.math.BigDecimal;

/**
 * 国盘 充值接口实现。
 * 
 */
public final class GuopanPayExtend extends PayExtend implements DoAfter {

	Context context;
	PayExtendInfo payInfo;
	/**
	 * Built once per instance and shared by every buy call, so results are reported through
	 * whatever context and payInfo this object holds when they arrive.
	 */
	private IGPPayObsv payObserver = new PayObserver(this);
	
	public GuopanPayExtend(Context context,PayInfo info){
		this.context = context;
		// The cast throws ClassCastException unless info is a PayExtendInfo.
		this.payInfo = (PayExtendInfo)info;
	}
	
	@Override
	public final void afterFailed(String message, Exception e) {
		if(payInfo.payCallback!=null){
			payInfo.payCallback.onFailed(message);
		}
		
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		if(this.payInfo.isCharge){
			startPayment(order);
		}else{
			startPayment(order);
		}
	}
	
	/** 开始付费 */
	private void startPayment(SFOrder order){
		// If the SDK is not initialized, nothing is bought and no pay callback fires; only a
		// warning is logged.
		if(GuopanSdk.isInitialized()){
			
			// Total price: unitPrice is read through createFromRMBFen, multiplied by defaultCount,
			// then taken as yuan in a float.
			float price = SFMoney.createFromRMBFen(new BigDecimal(payInfo.unitPrice)).multiply(new BigDecimal(payInfo.defaultCount)).valueOfRMBYuan().floatValue();
			GPSDKGamePayment payment = new GPSDKGamePayment();
			payment.mItemName = payInfo.itemName;
			payment.mPaymentDes = payInfo.itemName;
			payment.mItemPrice = price;
			// context must be an Activity, or this cast throws.
			payment.mCurrentActivity = (Activity)context;
			//订单号
			payment.mSerialNumber = order.orderId;
			//道具ID
			payment.mItemId = "" + System.currentTimeMillis();
			//透传信息
			payment.mReserved = payInfo.callbackInfo;
			GuopanRoleHolder.init();
			payment.mPlayerId = GuopanRoleHolder.getRoleInfo().playerId;
			GuopanRoleHolder.init();
			payment.mPlayerNickName = GuopanRoleHolder.getRoleInfo().nickName;
			GuopanRoleHolder.init();
			payment.mServerId = GuopanRoleHolder.getRoleInfo().serverId;
			GuopanRoleHolder.init();
			payment.mServerName = GuopanRoleHolder.getRoleInfo().serverName;
			payment.mRate = Float.parseFloat(payInfo.remain);
			GPApiFactory.getGPApi().buy(payment, payObserver);
		}else{
			Log.e("sfwarning", "guopan sdk not init");
		}
	}

	@Override
	public final void payExtend(Context context, PayInfo info) {

		this.context = context;
		this.payInfo.isCharge = false;
		this.payInfo = (PayExtendInfo)info;
		this.createOrder(context,payInfo, this, null);
		
	}

	
}
