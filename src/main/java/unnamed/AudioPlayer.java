/*
 * Wraps one MIDP media Player built from a bundled resource, realized once and set to play a
 * single pass, and lets callers restart it, stop it, mute it and set its volume. The constructor
 * swallows every failure, so a missing resource leaves player or volumeControl null, and each
 * method then does nothing or returns 0. Playback needs both enabled and deviceAvailable to be
 * true: toggleMute flips enabled, while deviceAvailable follows the device events this object
 * receives as its own listener.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer implements PlayerListener {
    private Player player;
    private VolumeControl volumeControl;
    private String resourcePath;
    private String mimeType;
    public boolean enabled;
    private boolean deviceAvailable;
    
    public AudioPlayer(String path, String mime) {
        resourcePath = path;
        mimeType = mime;
        InputStream is = this.getClass().getResourceAsStream(resourcePath);
        try {
            player = Manager.createPlayer(is, mimeType);
            if (player != null) {
                // Realizing up front leaves the player REALIZED, one of the two states from which
                // resumePlayback will start it.
                player.realize();
                player.setLoopCount(1);
            }
        }
        catch (Exception e) {
            // No player took the stream over, so it is closed here.
            try { is.close(); }
            catch (Exception ex) { }
        }
        if (player != null) player.addPlayerListener(this);
        // With no player, this call throws and is caught, so volumeControl stays null.
        try { volumeControl = (VolumeControl)((Controllable)player).getControl("VolumeControl"); }
        catch (Exception e) { }
        enabled = true;
        deviceAvailable = true;
    }
    
    public final int setVolume(int volume) {
        // Returns the level the control actually applied; with no volume control, the null call
        // throws and 0 comes back.
        try { return volumeControl.setLevel(volume); }
        catch (Exception e) { return 0; }
    }
    
    public final void stopPlayback() {
        if (player != null && enabled && player.getState() == Player.STARTED) try {
            // Rewinding before stop makes the next start play from the beginning; if either call
            // fails, stop is tried once more on its own.
            player.setMediaTime(0);
            player.stop();
        }
        catch (Exception e) {
            try { player.stop(); }
            catch (Exception ex) { }
        }
    }
    
    public final void replay() {
        try {
            // A stopped player goes back to PREFETCHED, so resumePlayback starts it again from
            // time 0.
            stopPlayback();
            resumePlayback();
        }
        catch (Exception e) { }
    }
    
    public final void toggleMute() {
        stopPlayback();
        enabled = !enabled;
    }
    
    private void resumePlayback() {
        if (player != null && enabled && this.deviceAvailable) {
            try {
                if (player.getState() == Player.PREFETCHED || player.getState() == Player.REALIZED) player.start();
            }
            catch (MediaException e) { }
        }
    }
    
    public final void playerUpdate(Player player, String event, Object eventParam) {
        // Events are compared by identity with the PlayerListener constants. They switch deviceAvailable
        // alone, so sound muted through toggleMute stays muted when the device comes back.
        if (event == PlayerListener.DEVICE_UNAVAILABLE) {
            this.deviceAvailable = false;
        } else if (event == PlayerListener.DEVICE_AVAILABLE) {
            this.deviceAvailable = true;
        }
    }
}
