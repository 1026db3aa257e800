// Stand-in for the Baidu face SDK's licence settings (com.baidu.face.Config); the stand-in checks
// no licence, so both stay empty.
package com.baidu.face;

/**
 * 人脸识别 licence 配置
 */
public class Config {
    public static String licenseID = "";
    public static String licenseFileName = "";
}
