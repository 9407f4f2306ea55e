/*
 * Stand-in for the channel SDK, whose sign-in and billing service can't be had here: only the
 * members that the channel adapter calls.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * Signs in guest accounts that it makes up, answers every purchase unpaid unless a test's own call
 * set the next answer, and accepts every player info upload. It answers at once, on the caller's
 * thread, and keeps the last payment and player info that it received.
 */
public final class GPApi {

    /** Neither paid (0) nor paid in the background (7). */
    public static final int PAY_RESULT_NOT_PAID = 1;

    private int guests = 0;
    private String uin;
    private String accountName;
    private String token;
    private int nextPayResult = PAY_RESULT_NOT_PAID;

    public GPSDKGamePayment lastPayment;
    public GPSDKPlayerInfo lastPlayerInfo;

    public boolean init(Context context) {
        return true;
    }

    public void login(Activity activity, IGPUserObsv observer) {
        signInGuest(observer);
    }

    public void reLogin(Activity activity, IGPUserObsv observer) {
        signInGuest(observer);
    }

    private void signInGuest(IGPUserObsv observer) {
        guests++;
        uin = String.valueOf(100000 + guests);
        accountName = "guest" + uin;
        token = UUID.randomUUID().toString();
        GPUserResult result = new GPUserResult();
        result.mErrCode = 0;
        observer.onFinish(result);
    }

    public void logout() {
        uin = null;
        accountName = null;
        token = null;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    /** For a test's own call only: the code that the next buy answers. */
    public void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        lastPayment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = nextPayResult;
        nextPayResult = PAY_RESULT_NOT_PAID;
        observer.onPayFinish(result);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
        lastPlayerInfo = playerInfo;
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = 0;
        observer.onUploadFinish(result);
    }
}
