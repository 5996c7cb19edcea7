// The host's part for Telecom (stand-in): Robolectric has no Telecom service, so this plays it for the
// app's InCallService. bind() creates the service and hands it an in-call adapter, as Telecom does
// when it binds; calls then reach the service through its own Telecom entry points (add / update
// messages with a ParcelableCall), so the app's onCallAdded, Call.Callback and onCallRemoved run as
// on a device. What the app asks of a call (answer, hold, disconnect, DTMF, conference...) arrives
// at the adapter: it is recorded in `commands` and answered as Telecom would (answer/unhold ->
// ACTIVE, hold -> HOLDING, disconnect -> DISCONNECTED, after which the call is removed).
package host;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import com.android.internal.telecom.IInCallAdapter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public final class HostTelecom {
    // InCallService's message codes (what Telecom's binder calls turn into).
    private static final int MSG_SET_IN_CALL_ADAPTER = 1;
    private static final int MSG_ADD_CALL = 2;
    private static final int MSG_UPDATE_CALL = 3;
    public final InCallService service;
    /** The app's requests, as "method callId [argument]" (e.g. "answerCall 1 0", "playDtmfTone 1 5"). */
    public final List<String> commands = new ArrayList<>();
    private final Map<String, String> numbers = new HashMap<>();
    private int nextId;

    private HostTelecom(InCallService service) {
        this.service = service;
    }

    /** Telecom binds the app's in-call service (the default dialer's). */
    public static HostTelecom bind(Class<? extends InCallService> serviceClass) {
        HostTelecom telecom = new HostTelecom(Robolectric.setupService(serviceClass));
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(HostTelecom.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecom.onCommand(method.getName(), args);
                    return null;
                });
        // Robolectric's shadow gives the service a Phone of its own; Telecom's first message makes it.
        ReflectionHelpers.setField(InCallService.class, telecom.service, "mPhone", null);
        telecom.send(MSG_SET_IN_CALL_ADAPTER, adapter);
        idle();
        return telecom;
    }

    /** A new call from or to `number` (null: a hidden number) in `state` (Call.STATE_RINGING incoming, STATE_DIALING outgoing). */
    public Call add(String number, int state) {
        String id = String.valueOf(++nextId);
        numbers.put(id, number);
        send(MSG_ADD_CALL, parcel(id, state));
        idle();
        return call(id);
    }

    /** Telecom reports a new state of the call (DISCONNECTED also removes it). */
    public void setState(Call call, int state) {
        setState(call.getDetails().getTelecomCallId(), state);
    }

    /** The last command the app sent, or null. */
    public String lastCommand() {
        return commands.isEmpty() ? null : commands.get(commands.size() - 1);
    }

    private void setState(String id, int state) {
        report(id, state);
        idle();
    }

    /** Telecom's update of a call; while a call is active the audio is in call mode. */
    private void report(String id, int state) {
        AudioManager audio = service.getSystemService(AudioManager.class);
        if (state == Call.STATE_ACTIVE) {
            audio.setMode(AudioManager.MODE_IN_CALL);
        } else if (state == Call.STATE_DISCONNECTED && service.getCalls().size() <= 1) {
            audio.setMode(AudioManager.MODE_NORMAL);
        }
        send(MSG_UPDATE_CALL, parcel(id, state));
    }

    /** A message to the service's Telecom side, as Telecom's binder calls post them. */
    private void send(int what, Object obj) {
        Handler handler = ReflectionHelpers.getField(service, "mHandler");
        handler.obtainMessage(what, obj).sendToTarget();
    }

    private Call call(String id) {
        for (Call c : service.getCalls()) {
            if (id.equals(c.getDetails().getTelecomCallId())) {
                return c;
            }
        }
        return null;
    }

    private ParcelableCall parcel(String id, int state) {
        // Every call gets the same fixed capabilities (hold, mute, merge into a conference) and
        // empty child, conferenceable and canned-reply lists, whereas Telecom fills these in from
        // the connection service that carries the call.
        return new ParcelableCall.ParcelableCallBuilder()
                .setId(id)
                .setState(state)
                .setHandle(numbers.get(id) == null ? null : Uri.fromParts("tel", numbers.get(id), null))
                .setCapabilities(Call.Details.CAPABILITY_HOLD | Call.Details.CAPABILITY_SUPPORT_HOLD
                        | Call.Details.CAPABILITY_MUTE | Call.Details.CAPABILITY_MERGE_CONFERENCE)
                .setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>())
                .setCannedSmsResponses(new ArrayList<>())
                .setCallDirection(state == Call.STATE_RINGING ? Call.Details.DIRECTION_INCOMING
                        : Call.Details.DIRECTION_OUTGOING)
                .createParcelableCall();
    }

    private void onCommand(String name, Object[] args) {
        StringBuilder line = new StringBuilder(name);
        if (args != null) {
            for (Object a : args) {
                line.append(' ').append(a);
            }
        }
        commands.add(line.toString());
        String id = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
        if (id == null || !numbers.containsKey(id)) {
            return;
        }
        // Telecom answers on its own thread; the app hears of it through its main looper.
        int state;
        switch (name) {
            case "answerCall":
            case "unholdCall":
                state = Call.STATE_ACTIVE;
                break;
            case "holdCall":
                state = Call.STATE_HOLDING;
                break;
            case "disconnectCall":
            case "rejectCall":
                state = Call.STATE_DISCONNECTED;
                break;
            // Any other request, such as DTMF, mute or conference, is only recorded here and never
            // changes a call's state, whereas Telecom acts on it, for example by merging calls
            // into a conference.
            default:
                return;
        }
        report(id, state);
    }

    /** Runs the main looper until it is empty. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
