/*
 * Holds one mission row. The list constructor reads 24 string cells by position, 0 to 23, into
 * code, vehicle, patient, dates, pickup and drop-off address and coordinates, ride details, notes,
 * return trip and author. resetFields runs first, so fields the row does not supply keep an empty
 * string or the epoch instead of null; these include mileage and the acknowledged, started,
 * arrival and finished timestamps. The no-argument constructor skips that step.
 */
package app.model;

import util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

// Record pour parser une ligne de mission
public final class MissionRecord {
    public long recordKey = 0;
    public String vehicleType;
    public int authorId;
    public Date pickupDate;
    public String dropOffPostcode;
    public String dropOffPlace;
    public String patientGroup;
    public String returnTrip;
    public Date finishedAt;
    public Date pickedUpAt;
    public Date zoneArrivalAt;
    public String patientName;
    public Date dropOffDate;
    public String transportReason;
    public String dropOffLatitude;
    public String dropOffTown;
    public String pickupTown;
    public Date acknowledgedAt;
    public String code;
    public String mileage;
    public String pickupPostcode;
    public String dropOffLongitude;
    public String samu;
    public int status;
    public Date droppedOffAt;
    public Date hospitalArrivalAt;
    public String pickupPlace;
    public String notes;
    public String author;
    public boolean urgent;
    public String pickupLongitude;
    public Date startedAt;
    public Date appointmentDate;
    public String rideType;
    public String pickupLatitude;

    /**
     * Needs at least 24 entries, all Strings. A shorter list throws IndexOutOfBoundsException, and
     * a non-String entry throws ClassCastException. A null in cell 3, 4, 10, 20 or 22 throws
     * NullPointerException at its equals or indexOf call.
     */
    public MissionRecord(final ArrayList other) {
        resetFields();
        status = 0;
        code = (String)other.get(0);

        vehicleType = (String)other.get(1);

        patientName = (String)other.get(2);

        // An empty cell gives the epoch. Otherwise the text must parse as an int: "120" goes to
        // DateFormatter.toDate(120), while "12a" or a value beyond int range throws
        // NumberFormatException.
        if ( ((String)other.get(3)).equals("")){
            appointmentDate = new Date(0);
        }
        else{
            appointmentDate = DateFormatter.toDate(Integer.parseInt((String)other.get(3)));
        }

        if ( ((String)other.get(4)).equals("")){
            pickupDate = new Date(0);
        }
        else{
        pickupDate = DateFormatter.toDate(Integer.parseInt((String)other.get(4)));
        }

        if (pickedUpAt.getTime() > DateFormatter.referenceTime)
        {
            status = 30;
        }

        // Coordinates stay as text; the coordinate checks below only test that they are non-empty.
        pickupTown = (String)other.get(5);
        pickupPostcode = (String)other.get(6);
        pickupPlace = (String)other.get(7);
        pickupLatitude = (String)other.get(8);
        pickupLongitude = (String)other.get(9);


        if ( ((String)other.get(10)).equals("")){
            dropOffDate = new Date(0);
        }
        else{
            dropOffDate =  DateFormatter.toDate(Integer.parseInt((String)other.get(10)));
        }

        if (droppedOffAt.getTime() > DateFormatter.referenceTime)
        {
            status = 40;
        }

        dropOffTown = (String)other.get(11);
        dropOffPostcode = (String)other.get(12);
        dropOffPlace = (String)other.get(13);
        dropOffLatitude = (String)other.get(14);
        dropOffLongitude = (String)other.get(15);
        rideType = (String)other.get(16);
        transportReason = (String)other.get(17);
        samu = (String)other.get(18);
        patientGroup = (String)other.get(19);

        // The notes are stored unchanged; only the urgent flag is derived from them.
        notes = (String)other.get(20);
        // This is a case-sensitive substring match anywhere in the notes.
        if ( notes.indexOf("MISSION SAMU") != -1)
        {
            // urgent is only ever set true here. If the notes lack the marker it keeps the false
            // from resetFields.
            urgent = true;
        }
        returnTrip = (String)other.get(21);



        // An empty author id cell means 0. Any other text must be a valid integer.
        if ( !((String)other.get(22)).equals("")){
            // Integer.valueOf does not trim, so " 42" throws NumberFormatException while "42"
            // gives 42.
            authorId = Integer.valueOf((String)other.get(22));
        }
        else{
            authorId = 0;
        }
        author = (String)other.get(23);
    }

    /**
     * Sets empty strings and epoch dates everywhere, mileage "0" and urgent false, so no field is
     * null afterwards.
     */
    public final void resetFields() {
        code = "";
        status = 0;
        vehicleType = "";
        patientName = "";
        appointmentDate = new Date(0L);
        pickupDate = new Date(0L);
        pickupTown = "";
        pickupPostcode = "";
        pickupPlace = "";
        pickupLatitude = "";
        pickupLongitude = "";
        dropOffDate = new Date(0L);
        dropOffTown = "";
        dropOffPostcode = "";
        dropOffPlace = "";
        dropOffLatitude = "";
        dropOffLongitude = "";
        rideType = "";
        transportReason = "";
        samu = "";
        patientGroup = "";
        notes = "";
        returnTrip = "";

        // mileage is the only string field that defaults to "0" rather than empty. The list
        // constructor never overwrites it.
        mileage = "0";

        acknowledgedAt = new Date(0L);
        startedAt = new Date(0L);
        pickedUpAt = new Date(0L);
        droppedOffAt = new Date(0L);
        finishedAt = new Date(0L);
        urgent = false;
        zoneArrivalAt = new Date(0L);
        hospitalArrivalAt = new Date(0L);
        author = "";
        authorId = 0;
    }

    /**
     * True only when both drop-off coordinates are non-empty. Throws if either is null.
     */
    public final boolean hasDropOffCoordinates() {
        return !this.dropOffLatitude.equals("") && !this.dropOffLongitude.equals("");
    }

    /**
     * Same test as hasDropOffCoordinates for the pickup pair. "0" counts as present; only empty
     * strings count as missing.
     */
    public final boolean hasPickupCoordinates() {
        return !this.pickupLatitude.equals("") && !this.pickupLongitude.equals("");
    }

    /**
     * Leaves every object field null. Call resetFields before using the coordinate checks, or they
     * throw NullPointerException.
     */
    public MissionRecord() {}
}
