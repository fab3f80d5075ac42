// Stand-in for the game's native library: it receives FbHelp86Win.callBackNative, prints each call
// and keeps it for tests.
package util;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FbHelp86Win.class)
public class GameNative {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void callBackNative(int callbackId, String data) {
        System.out.println("callBackNative " + callbackId + " " + data);
        calls.add(callbackId + " " + data);
    }
}
