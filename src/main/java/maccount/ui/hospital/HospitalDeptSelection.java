/*
 * Event object holding a selected hospital, one of its departments and an int type, all in public
 * fields.
 */
package maccount.ui.hospital;

import maccount.net.res.hos.HosDeptRes;
import maccount.net.res.hos.HosRes;

import modulebase.ui.event.BaseEvent;

public class HospitalDeptSelection extends BaseEvent {
    public HosRes hosRes;

    public HosDeptRes deptRes;

    public int type;
}
