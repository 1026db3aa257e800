// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.values.EnvType.
package cn.org.bjca.sdk.core.values;

/**
 * 签名服务环境。PUBLIC 是正式环境；在这里它指向应用自己的服务地址设置。
 */
public enum EnvType {
    PUBLIC
}
