// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.listener.INet.
package cn.org.bjca.sdk.core.inner.listener;

import cn.org.bjca.sdk.core.inner.bean.NetBean;

/**
 * 网络应答回调，在主线程调用
 */
public interface INet {
    void callback(NetBean netBean);
}
