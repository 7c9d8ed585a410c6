/*
 * Drives the mission screen from messages that arrive on its Handler, and does two separate jobs
 * chosen by kind. With kind 0, a message whose what is messageBase + 1 runs the status-dependent
 * follow-up: a warning, signature capture, a pre-alert dialog, a display refresh, or closing the
 * screen. With any other kind, each service reply triggers the next request on
 * view.serviceMessenger, always with view.replyMessenger as replyTo: a 305 reply leads to a 101
 * request, a 101 reply to an address (500) or coordinate (100) request, a 500 reply to a 100
 * request or one town-only retry, and a 100 reply to a 300 request. The geocoding path shares the
 * static Mission_View.launched, navigationPending and lastAction fields with the activity.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.CaptureSignature;
import com.lornevel.lanlelia.activity.missions.Mission_View;

import display.MissionDisplay;
import util.AlertHelper;
import util.AppContext;

/**
 * Handler of the mission view: kind 0 reacts to the mission update message, any other kind
 * handles the geocoding exchange with the bound service.
 */
public final class MissionViewHandler extends Handler {
    /**
     * Activity whose mission, messengers and preferences-driven buttons both branches read and act
     * on.
     */
    public final Mission_View view;
    /**
     * Fixed at construction; 0 selects the mission-update branch, any other value selects the
     * geocoding exchange.
     */
    public final int kind;

    public MissionViewHandler(Mission_View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                // Only the one code derived from the view's messageBase is acted on; a null
                // message or any other what is dropped silently.
                if (msg == null || msg.what != view.messageBase + 1) {
                    break;
                }

                // The warning does not stop processing; the remaining status checks still run.
                if (view.mission.status == 0) {
                    AlertHelper.showWarning();
                }

                // Matches a non-urgent mission at status 30, or any mission at status 35 whatever
                // its urgency.
                if ((!view.mission.urgent && view.mission.status == 30) || view.mission.status == 35) {
                    // The return value is discarded; the preference is then read from the static
                    // AppContext.preferences field.
                    AppContext.get();
                    if (AppContext.preferences.getBoolean("SIGNATURE", false)) {
                        view.startActivityForResult(
                                new Intent(view.getApplicationContext(), CaptureSignature.class)
                                        .putExtra("idMission", view.mission.code), 8);
                        // Leaving here skips the pre-alert dialog, MissionDisplay.show, the
                        // status-50 handling and refreshView; the result comes back to the
                        // activity under request code 8.
                        break;
                    }
                }

                AppContext.get();
                // Requires BONDETRANSPORT (default false), status 20 and a rideType other than
                // "O"; rideType must be non-null for equals to be called.
                if (AppContext.preferences.getBoolean("BONDETRANSPORT", false) && view.mission.status == 20 && !view.mission.rideType.equals("O")) {
                    Dialog dialog = new Dialog(view);
                    dialog.setContentView(R.layout.generic_text_dialog);
                    // Not cancelable, so the dialog can only be left through one of its two
                    // buttons.
                    dialog.setCancelable(false);
                    TextView messageText = (TextView) dialog
                            .findViewById(R.id.i_alert_dialog_text);
                    dialog.setTitle(view.getResources().getString(
                            R.string.buttons_send_prealert));
                    messageText.setText(R.string.prealert_confirmation);

                    Button okButton = (Button) dialog.findViewById(R.id.ok);
                    okButton.setText(R.string.buttons_save);
                    // The ok and cancel buttons each get a ConfirmSendListener holding this
                    // handler and the dialog, told apart by kind 0 and 1.
                    okButton.setOnClickListener(
                            new ConfirmSendListener(this, dialog, 0));

                    Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(R.string.buttons_cancel);
                    cancelButton.setOnClickListener(
                            new ConfirmSendListener(this, dialog, 1));

                    // show() does not block, so the display update and refresh below run while the
                    // dialog is still open.
                    dialog.show();
                }

                MissionDisplay.show(view.mission);


                // At status 50 the send-message button is clicked programmatically when DDE_PRDV
                // is set (default true), then the activity is finished; refreshView below still
                // runs after finish.
                if (view.mission.status == 50) {
                    AppContext.get();
                    if (AppContext.preferences.getBoolean("DDE_PRDV", true)) {
                        ((Button) view.findViewById(R.id.btnSendMessage)).performClick();
                    }
                    view.finish();
                }
                view.refreshView();

                break;
            }


            default:
                // getData() returns an empty Bundle when the message carries none, so the getInt
                // calls below yield 0 for missing keys.
                Bundle data = msg.getData();

                Message message;

                switch (msg.what) {

                    case 500:
                        int x = data.getInt("PosX");
                        int y = data.getInt("PosY");

                        // arg1 103 marks an empty geocode result; any other arg1 treats PosX/PosY
                        // as a hit.
                        if (msg.arg1 == 103) {
                            System.out.println("GeoCode: No result found\n");

                            // retry once, with the town name only
                            if (!Mission_View.launched) {
                                // Set before sending, so a second 103 reply is ignored until a 101
                                // reply clears the flag again. Example: 103 arrives, a retry goes
                                // out; if that retry also answers 103, nothing more is sent.
                                Mission_View.launched = true;

                                message = new Message();
                                data = new Bundle();
                                // The ternary binds loosest. With navigationPending set, priority
                                // below 30 tests the pickup coordinates, otherwise the drop-off ones. Without
                                // it, the test is (no pickup coordinates and lastAction "pec") or (no
                                // drop-off coordinates and lastAction "depose"). True asks for a text
                                // geocode (500); false sends stored coordinates (100).
                                if (Mission_View.navigationPending ? (view.mission.status < 30 ? !view.mission.hasPickupCoordinates() : !view.mission.hasDropOffCoordinates()) : !view.mission.hasPickupCoordinates() && Mission_View.lastAction.equals("pec") || !view.mission.hasDropOffCoordinates() && Mission_View.lastAction.equals("depose")) {
                                    message = Message.obtain(null, 500, 0, 0);
                                    message.replyTo = view.replyMessenger;
                                    data.putString("CC", "fr");
                                    // Picks the side to geocode: with navigationPending, status 30
                                    // or more means drop-off; without it, any lastAction other
                                    // than "pec" means drop-off, for example "depose".
                                    if (Mission_View.navigationPending ? view.mission.status >= 30 : !Mission_View.lastAction.equals("pec")) {
                                        // Only the town is filled in; postcode, street and house
                                        // number stay empty, which widens the search compared with
                                        // the full address sent on a 101 reply.
                                        data.putString("PostCode", "");
                                        data.putString("TownName", view.mission.dropOffTown);
                                        data.putString("StreetName", "");
                                        data.putString("HNr", "");
                                    } else {
                                        data.putString("PostCode", "");
                                        data.putString("TownName", view.mission.pickupTown);
                                        data.putString("StreetName", "");
                                        data.putString("HNr", "");
                                    }
                                } else {
                                    message = Message.obtain(null, 100, 0, 0);
                                    message.replyTo = view.replyMessenger;
                                    data.putString("Name", "");
                                    boolean res = false;
                                    double doubleX = 0.0d;
                                    double doubleY = 0.0d;
                                    // Both parses must succeed for the coordinates to be attached;
                                    // on NumberFormatException the 100 request still goes out, but
                                    // carries only an empty Name.
                                    try {
                                        if (Mission_View.navigationPending ? view.mission.status >= 30 : !Mission_View.lastAction.equals("pec")) {
                                            // X takes the longitude and Y the latitude.
                                            doubleX = Double.parseDouble(view.mission.dropOffLongitude);
                                            doubleY = Double.parseDouble(view.mission.dropOffLatitude);
                                        } else {
                                            doubleX = Double.parseDouble(view.mission.pickupLongitude);
                                            doubleY = Double.parseDouble(view.mission.pickupLatitude);
                                        }
                                        res = true;
                                    } catch (NumberFormatException ignored) {
                                    }
                                    if (res) {
                                        data.putDouble("GeoDezPosX", doubleX);
                                        data.putDouble("GeoDezPosY", doubleY);
                                    }
                                }
                                message.setData(data);

                                try {
                                    // A RemoteException is only printed; launched stays true, so
                                    // this retry is not attempted again until a 101 reply resets
                                    // it.
                                    view.serviceMessenger.send(message);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A found result is passed straight back as integer MercPosX/MercPosY
                            // in a 100 request, without the geocoding or coordinate-parsing path.
                            message = Message.obtain(null,
                                    100, 0, 0);
                            message.replyTo = view.replyMessenger;

                            data = new Bundle();

                            data.putString("Name", "");
                            data.putInt("MercPosX", x);
                            data.putInt("MercPosY", y);
                            message.setData(data);

                            try {
                                view.serviceMessenger.send(message);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 100:
                        // A 100 reply is answered with a bare 300 request carrying no data.
                        message = Message.obtain(null,
                                300, 0, 0);
                        message.replyTo = view.replyMessenger;

                        try {
                            view.serviceMessenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 102:
                        break;
                    case 101:
                        // Clearing the flag here re-arms the single town-only retry for the
                        // geocode this reply starts.
                        Mission_View.launched = false;

                        message = new Message();
                        data = new Bundle();
                        // Same decision and side selection as the retry above, but the address
                        // request carries street and house number split out of the place text.
                        if (Mission_View.navigationPending ? (view.mission.status < 30 ? !view.mission.hasPickupCoordinates() : !view.mission.hasDropOffCoordinates()) : !view.mission.hasPickupCoordinates() && Mission_View.lastAction.equals("pec") || !view.mission.hasDropOffCoordinates() && Mission_View.lastAction.equals("depose")) {
                            message = Message.obtain(null, 500, 0, 0);
                            message.replyTo = view.replyMessenger;
                            data.putString("CC", "fr");
                            if (Mission_View.navigationPending ? view.mission.status >= 30 : !Mission_View.lastAction.equals("pec")) {
                                data.putString("PostCode", "");
                                data.putString("TownName", view.mission.dropOffTown);
                                // Digits are stripped for the street and kept alone for the
                                // number. Example: "12 rue Haute" gives StreetName "rue Haute" and
                                // HNr "12"; "3 bis 5 rue Haute" gives HNr "35", because all digit
                                // runs are joined.
                                data.putString("StreetName", view.mission.dropOffPlace.replaceAll("\\d+", "").trim());
                                data.putString("HNr", (view.mission.dropOffPlace.replaceAll("\\D+", "") + "").trim());
                            } else {
                                data.putString("PostCode", "");
                                data.putString("TownName", view.mission.pickupTown);
                                data.putString("StreetName", view.mission.pickupPlace.replaceAll("\\d+", "").trim());
                                data.putString("HNr", (view.mission.pickupPlace.replaceAll("\\D+", "") + "").trim());
                            }
                        } else {
                            message = Message.obtain(null, 100, 0, 0);
                            message.replyTo = view.replyMessenger;
                            data.putString("Name", "");
                            boolean res = false;
                            double doubleX = 0.0;
                            double doubleY = 0.0;
                            try {
                                // Coordinate fallback identical to the retry branch; a parse
                                // failure again sends a 100 request with only an empty Name.
                                if (Mission_View.navigationPending ? view.mission.status >= 30 : !Mission_View.lastAction.equals("pec")) {
                                    doubleX = Double.parseDouble(view.mission.dropOffLongitude);
                                    doubleY = Double.parseDouble(view.mission.dropOffLatitude);
                                } else {
                                    doubleX = Double.parseDouble(view.mission.pickupLongitude);
                                    doubleY = Double.parseDouble(view.mission.pickupLatitude);
                                }
                                res = true;
                            } catch (NumberFormatException ignored) {
                            }
                            if (res) {
                                data.putDouble("GeoDezPosX", doubleX);
                                data.putDouble("GeoDezPosY", doubleY);
                            }
                        }
                        message.setData(data);

                        try {
                            view.serviceMessenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 305:
                        // A 305 reply starts the whole exchange by requesting 101 without data.
                        message = Message.obtain(null,
                                101, 0, 0);
                        message.replyTo = view.replyMessenger;

                        try {
                            view.serviceMessenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 301:
                    // Replies 301 to 303 need no follow-up, like 102 above.
                    case 302:
                    case 303:
                        break;
                    default:
                        // Unlisted codes go to the base Handler implementation.
                        super.handleMessage(msg);
                }
        }
    }
}
