// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.kit.YWXListener.
package cn.org.bjca.sdk.core.kit;

/**
 * 结果回调：每个 SDK 操作以一段 JSON（status、message …）结束
 */
public interface YWXListener {
    void callback(String json);
}
