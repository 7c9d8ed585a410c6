/*
 * Holds the last GSM signal strength, which starts at 99 until a value is reported.
 */
package app.location.gps;

/**
 * Holds the last GSM signal strength that SignalStrengthListener reports (0-31, or 99 while
 * unknown).
 */
public class SignalStrengthHolder {
    public int signalStrength = 99;
}
