package cn.alletia.adsdkdemo;

/**
 * 广告ID配置
 */
public class AdConfig {

    /**
     * SDK 应用ID
     */
    public static String appId = "YOUR_APP_ID";

    /**
     * 视频广告位ID
     */
    public static String videoPosId = "";


    /**
     * banner广告位ID
     */
    public static String bannerPosId = "";
    /**
     * 插屏广告位ID
     */
    public static String insertPosId = "";

    /**
     * 信息流广告位ID
     */
    public static String feedPosId = "";


    /**
     * 开屏广告位ID
     */
    public static String welcomeId = "YOUR_WELCOME_POS_ID";
}
