// Part of the stand-in for the storage box, which can't be had here: external devices (§11).
package standin.box;

/** §11: the app makes no HTTP calls for external devices (its presenter and helper are empty), so there is nothing to answer. */
final class DeviceApi {
    static void register(BoxServer s) {
    }
}
