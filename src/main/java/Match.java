/**
 * Sprite's match-wide statics under the name the match HUD (the banners, the full-time table,
 * the penalty countdown and the restart text in SoccerCanvas) reads and writes them by. It
 * declares nothing: every Match.x is Sprite.x.
 */
public final class Match extends Sprite {

    private Match() {
    }
}
