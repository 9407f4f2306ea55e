package com.baidu.mtjstatsdk.game;

import android.content.Context;

/**
 * What the stats SDK keeps on this device, in its SharedPreferences.
 */
public class BDGStoreTools {

    static final String PREFERENCES = "bdgame_store";

    /**
     * The stored key is this prefix followed by the app key, e.g. "account_id_app-key".
     */
    static final String ACCOUNT_ID_PREFIX = "account_id_";

    private static final BDGStoreTools instance = new BDGStoreTools();

    public static BDGStoreTools getInstance() {
        return instance;
    }

    /**
     * The account id kept for the app key, or null when none is kept.
     */
    public String getAccountIDWithAppKey(Context context, String appKey) {
        // Only reads here. An app key with no stored entry gives null.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(ACCOUNT_ID_PREFIX + appKey, null);
    }
}
