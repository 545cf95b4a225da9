/*
 * Holds app-wide constants: app IDs for sharing, the media CDN base, package names of third-party
 * apps, and cache folder paths built from one base folder.
 */
package com.dalritra.app;

/**
 * APP常量
 */

public class AppConstant {

    public static final String WX_APPID = "WX_APPID_PLACEHOLDER";
    public static final String QQ_APPID = "QQ_APPID_PLACEHOLDER";

    public static final String OSS_URL = "http://cdn.media-files.example";

    // 第三方应用包名
    public static class ThirdAppPackageName {
        //微信
        public static final String WECHAT = "com.tencent.mm";

        //QQ
        public static final String QQ = "com.tencent.mobileqq";

        //QQ浏览器
        public static final String QQ_BROWSER = "com.tencent.mtt";

        //UC浏览器
        public static final String UC_BROWSER = "com.UCMobile";

        //微博
        public static final String WEIBO = "com.sina.weibo";
    }

    /**
     * These paths are relative. AppContext prefixes them with the SD card root, so CACHE_PATH
     * becomes that root followed by /huahuo/cache/.
     */
    public static final class Cache {
        //基本路径
        public static final String BASE_PATH = "/huahuo/";
        //临时文件夹
        public static final String TEMP_PATH = BASE_PATH + "temp/";
        //磁盘缓存文件夹
        public static final String CACHE_PATH = BASE_PATH + "cache/";
    }
}
