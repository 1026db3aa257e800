/*
 * Wraps one ConsultInfo. ConsultRecordAdapter dereferences consultInfo without a null check, so
 * every row needs it present.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import brirolin.net.res.consult1.ConsultInfo;

/**
 * 患者的一条平台咨询记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultRecordsRes implements Serializable {
    public ConsultInfo consultInfo;
}
