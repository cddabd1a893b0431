/**
 * PlayField's statics under the name the match HUD in SoccerCanvas uses for them. It declares
 * nothing: every GameState.x is PlayField.x.
 */
public final class GameState extends PlayField {

    private GameState() {
    }
}
