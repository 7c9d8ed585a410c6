/*
 * Sets and clears Mission_View's serviceMessenger and serviceBound fields from the binding
 * callbacks. The Messenger wraps the service's binder so the view can send it messages. On a
 * disconnect, the binding is also released through the application context while still marked
 * bound.
 */
package navigation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.lornevel.lanlelia.activity.missions.Mission_View;

/**
 * Binding of Mission_View to the navigation service: while connected, the view holds the
 * service's Messenger and is marked bound.
 */
public final class RemoteServiceConnection implements ServiceConnection {
    public final Mission_View view;

    public RemoteServiceConnection(final Mission_View view) {
        this.view = view;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        view.serviceMessenger = new Messenger(service);
        view.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        view.serviceMessenger = null;
        // Mission_View.onStop unbinds only while bound, so the binding is dropped here.
        if (view.serviceBound) {
            view.serviceBound = false;
            try {
                view.getApplicationContext().unbindService(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
