package app.invite.bean;

/**
 * Posted when the ID-card verification status may have changed, so the invite tab reloads it.
 */
public class RealSatusEvent {
}
