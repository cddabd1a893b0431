/**
 * Camera under the name the kick-off set-up (placeSetupA to placeSetupD) and renderFrame use
 * for it. It declares nothing: every Pitch.x is Camera.x.
 */
public final class Pitch extends Camera {

    private Pitch() {
    }
}
