package dranodor.net.res.setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一项业务的设置：price in fen, on/off, and for do-not-disturb its on/off.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingServeState implements Serializable {
    public String servePrice;
    public boolean isUsed;
    public boolean isSilentUsed;
}
