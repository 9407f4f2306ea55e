/*
 * Reads the game's settings from a JSON asset once and exposes its game source, app id, app key
 * and sdk type. Loading runs in the private constructor on the first getInstance call, so
 * ContextHolder must already hold a context by then. On any failure the defaults stay in place.
 */
package com.veltevio.sdkf.storage;

import android.content.res.AssetManager;

import com.veltevio.sdkf.tools.StreamTools;
import com.veltevio.sdkf.util.ContextHolder;
import com.veltevio.sdkf.util.StreamTextReader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class GameConfig {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    private static volatile GameConfig instance;
    private String appId = "";
    private String appKey = "";
    private GameSource gameSource = GameSource.NORMAL;
    private int sdkType = 0;

    /**
     * "game_source" maps to the ordinal: 0 is NORMAL, 1 is PPTV and 2 is WDJ. Reordering these
     * constants changes how existing config values are read.
     */
    public enum GameSource {
        NORMAL,
        PPTV,
        WDJ;
    }


    /**
     * Double-checked locking: loadConfig runs inside the constructor under the class lock, so the
     * asset is read only once per process.
     */
    public static GameConfig getInstance() {
        if (instance == null) {
            synchronized (GameConfig.class) {
                if (instance == null) {
                    instance = new GameConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 从assets读取配置文件
     */
    private GameConfig() {
        loadConfig();
    }


    /**
     * 从assets读取配置文件，解析里面的游戏来源、appid、appkey和sdk类型
     */
    private void loadConfig() {
        // Any failure is printed and leaves the defaults: empty id and key, NORMAL source and sdk
        // type 0.
        try {
            AssetManager assets = ContextHolder.getContext().getApplicationContext().getAssets();
            // The asset file name is produced at runtime by StreamTools.decode from a fixed byte
            // string.
            String name = StreamTools.decode(new ByteArrayInputStream("er]qfi]f{lcoka]amldke,hqml".getBytes()));

            InputStream is = assets.open(name);

            if (is != null) {
                JSONObject json = null;
                try {
                    // First tries the asset as plain UTF-8 JSON; if that fails to parse, the asset
                    // is opened again and passed through StreamTools.decode before parsing.
                    json = new JSONObject(StreamTextReader.read(is, "utf-8"));
                } catch (Exception e) {
                    json = new JSONObject(StreamTools.decode(ContextHolder.getContext().getApplicationContext().getAssets().open(name)));
                }

                // An out-of-range "game_source" leaves NORMAL; the other values are still read.
                int source = json.optInt("game_source", 0);
                if (source >= 0 && source < GameSource.values().length) {
                    gameSource = GameSource.values()[source];
                }
                // optString gives "" and optInt gives 0 for missing keys, matching the field
                // defaults.
                appId = json.optString("app_id");
                appKey = json.optString("app_key");
                sdkType = json.optInt("sdk_type");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public GameSource getGameSource() {
        return gameSource;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getSdkType() {
        return sdkType;
    }
}
