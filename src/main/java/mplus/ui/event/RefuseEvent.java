package mplus.ui.event;

import modulebase.ui.event.BaseEvent;

import mplus.net.res.plus.AppointmentOutpatientDTO;

/**
 * 加号变动：type 1 agreed, 2 refused, 3 a new request pushed (appointment.id), 4 read; id is the
 * request's id.
 */
public class RefuseEvent extends BaseEvent {
    public int type;
    public String id;
    public AppointmentOutpatientDTO appointment;
}
