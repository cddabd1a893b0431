/**
 * Camera under the name createPlayers uses for it when it sets the tile size. It declares
 * nothing: every Level.x is Camera.x.
 */
public final class Level extends Camera {

    private Level() {
    }
}
