/*
 * Drives the game through the emulator one key at a time, waiting on SoccerCanvas's static fields
 * after each step. It checks the team cursors, then the loading and match screens, then who holds
 * the ball at the kick-off and when the clock starts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/** Friendly Match from the menu: the team picker, the loading screen, the line-up intro and the kick-off. */
public class FriendlyMatchTest {

    @Test
    public void teamPickToKickOff() throws Exception {
        MainMidlet midlet = MatchDriver.toMenu();
        MatchDriver.toTeamPicker();
        // On the team picker the right soft key goes back to screen 12, the menu, so the picker is
        // opened a second time before any team is chosen.
        Emulator.key(MatchDriver.SOFT_RIGHT);
        Emulator.await("the menu again", () -> MatchDriver.screenOpen(12));
        MatchDriver.toTeamPicker();

        Emulator.key(MatchDriver.RIGHT);
        assertEquals("home team", 1, SoccerCanvas.homeTeam);
        Emulator.key(MatchDriver.FIRE);
        assertTrue("choosing the away team", SoccerCanvas.homeChosen);
        Emulator.key(MatchDriver.RIGHT);
        assertEquals("the away cursor skips the home team", 2, SoccerCanvas.awayTeam);
        Emulator.key(MatchDriver.SOFT_RIGHT);
        assertFalse("-7 goes back to the home team", SoccerCanvas.homeChosen);
        // FIRE takes team 1 as home again, and the two RIGHT presses then leave the away cursor on
        // team 3.
        Emulator.key(MatchDriver.FIRE);
        Emulator.key(MatchDriver.RIGHT);
        Emulator.key(MatchDriver.RIGHT);
        assertEquals("away team", 3, SoccerCanvas.awayTeam);
        Emulator.key(MatchDriver.FIRE);

        // The banner width is checked while screen 31 is up, before the match screen 90 opens.
        Emulator.await("the loading screen", () -> SoccerCanvas.currentScreen == 31);
        assertTrue("the \"Australia VS England\" banner is measured", midlet.gameScreen.bannerWidth > 15);
        Emulator.await("the match", () -> MatchDriver.screenOpen(90));
        assertEquals("every sprite frame is cut", 373, SoccerCanvas.loadProgress);
        assertEquals("Australia", midlet.gameScreen.teamNames[SoccerCanvas.homeTeam]);
        // Player names are kept 11 per team, so the first name of team 3 is at index 3 * 11 = 33.
        assertEquals("the away line-up", midlet.gameScreen.playerNames[3 * 11], midlet.gameScreen.awaySquad[0]);
        MatchDriver.skipIntro();

        // Side 1 kicks off: player 10 holds the ball with player 9 beside him.
        assertSame(SoccerCanvas.players[22], PlayField.ball);
        assertSame(SoccerCanvas.players[10], PlayField.controlled);
        assertTrue(SoccerCanvas.players[10].hasBall);
        Player kicker = SoccerCanvas.players[9];
        // The pixel 30 to the left of player 9's position is taken as grass and compared with the
        // pixel at the middle of his frame.
        int grass = MatchDriver.pixel(kicker.x - 30, kicker.y);
        assertNotEquals("player 9 is drawn over the grass", grass,
                MatchDriver.pixel(kicker.x + kicker.width / 2, kicker.y + kicker.height / 2));
        assertEquals("no clock before the kick-off", 0, SoccerCanvas.elapsedTime);

        // The clock counts only once FIRE has put the ball in play.
        Emulator.key(MatchDriver.FIRE);
        Emulator.await("the clock", () -> SoccerCanvas.elapsedTime > 10);
        assertTrue("the first FIRE puts the ball in play", PlayField.ballInPlay);
    }
}
