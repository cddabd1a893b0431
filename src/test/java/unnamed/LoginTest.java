package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import testsupport.Emulator;

/**
 * Login / Cancel, delivered to MainMidlet.commandAction on the display's thread as the host
 * delivers commands, with the name and password fields filled as the outside sign-in service left
 * them: Login keeps both in the save record (GameCanvas.saveGame, which every save writes out) and
 * shows screen 32, whose -7 opens High Scores; Cancel
 * shows the game screen.
 */
public class LoginTest {

    @Test
    public void loginAndCancel() throws Exception {
        final MainMidlet midlet = Play.start();
        Emulator.key(Play.FIRE);
        Play.at(12);
        final Displayable service = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        midlet.display.setCurrent(service);
        midlet.loginField = new TextField("Name", "Ann", 20, TextField.ANY);
        midlet.passwordField = new TextField("Password", "secret", 20, TextField.PASSWORD);
        midlet.gameScreen.messageMode = 2;
        deliver(midlet, midlet.loginCommand, service);
        Play.at(32);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        assertEquals("Ann", GameCanvas.saveGame.userName);
        assertEquals("secret", GameCanvas.saveGame.password);
        // A message whose word runs past a line is cut after a full line, and drawing goes on.
        midlet.gameScreen.message = "ann@abcdefghijklmnopqrstuvwxyz0123456789";
        final int frame = GameCanvas.frameCounter;
        Emulator.await("frames drawn", () -> GameCanvas.frameCounter > frame + 3);
        Emulator.key(Play.BACK);
        Play.at(50);

        midlet.display.setCurrent(service);
        Emulator.await("the service's screen", () -> midlet.display.getCurrent() == service);
        deliver(midlet, midlet.cancelCommand, service);
        Emulator.await("the game screen", () -> midlet.display.getCurrent() == midlet.gameScreen);
        assertEquals(50, GameCanvas.screenState);
    }

    private static void deliver(final MainMidlet midlet, final Command command, final Displayable from) throws Exception {
        midlet.display.callSerially(() -> midlet.commandAction(command, from));
        Emulator.settle();
    }
}
