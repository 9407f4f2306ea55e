/*
 * Stand-in for the channel SDK, whose sign-in and billing service can't be had here: only the
 * members that the channel adapter calls.
 */
package com.veltevio.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mGameLevel;
}
