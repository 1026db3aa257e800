/*
 * Event with no fields; MinePage reloads its user profile when one aimed at it arrives.
 */
package maccount.ui.hospital;

import modulebase.ui.event.BaseEvent;

public class UserInfoEvent extends BaseEvent {
}
