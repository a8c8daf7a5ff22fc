/*
 * Collects the app's fixed settings as static constants: version, run mode, app and Quick platform
 * identifiers, backend, local and game addresses, an IP lookup address, a distance threshold and a
 * separator for user info.
 */
package com.prilelio.v20240815.config;

/**
 * @Des 一些基础的配置项
 */
final public class BaseConfig {
    //当前版本号
    public final static String VERSION_NAME = "1.0.0";

    //项目环境
    public final static String mode = "PRO";

    // 应用的appid
    public final static String appId = "6";


    // quick的平台appId
    public final static String platAppId = "YOUR_QUICK_PLAT_APP_ID";

    //quick 的 productCode 和 productKey
    public final static String quickProductCode = "YOUR_QUICK_PRODUCT_CODE";
    public final static String quickProductKey = "YOUR_QUICK_PRODUCT_KEY";

    /**
     * game_url is built by appending a path to this value, so changing it also moves the game
     * address.
     */
    public final static String backend_url = "https://backend.example/ggb/prod-api";
    public final static String local_backend_url = "http://192.168.10.208:9090/ggb";

    // 正式游戏地址
    public final static String game_url = BaseConfig.backend_url + "/games/appGame/gameRedirect/261";

    public static final String ipUrl = "https://api.ipify.org?format=json";

    /**
     * This is a boxed Integer, so compare it with equals; 150 lies outside the cached Integer
     * range, and == between two such objects may be false.
     */
    public static final Integer checkDistance = 150; // 距离阈值

    // 用户信息中间签名
    public static final String USERMIDDLESIGN = "_qk_";
}
