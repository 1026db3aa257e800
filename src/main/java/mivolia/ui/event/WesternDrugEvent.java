package mivolia.ui.event;

/**
 * 选好的西药（type 1, orderInfo）。是 PreIllEvent，所以开方页（订阅 PreIllEvent）和编辑常用处方页
 * （订阅 WesternDrugEvent）都能收到。
 */
public class WesternDrugEvent extends PreIllEvent {
}
