package ad.sdk.config;

/**
 * SDK 编译配置
 */
public final class BuildConfig {
    /** 是否调试模式 */
    public static final boolean DEBUG = false;

    /** 库包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.qumeng.advlib";

    /** SDK 版本名 */
    public static final String VERSION_NAME = "update";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
}
