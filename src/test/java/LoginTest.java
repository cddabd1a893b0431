import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import testsupport.Emulator;

/**
 * The Login and Cancel commands as a host delivers them with the sign-in fields filled (the
 * program builds no form of its own): Login keeps the name and password in the save record and
 * shows the status screen, whose right soft key leads to High Scores; Cancel returns to the game.
 */
public class LoginTest {

    @Test
    public void loginKeepsTheNameAndCancelReturnsToTheGame() throws Exception {
        final MainMidlet midlet = Menu.start();
        Form form = new Form("Login");
        midlet.usernameField = new TextField("Name", "ann", 16, TextField.ANY);
        midlet.passwordField = new TextField("Password", "secret", 16, TextField.PASSWORD);

        showForm(midlet, form);
        midlet.commandAction(midlet.cancelCommand, form);
        Emulator.await("the game screen", () -> midlet.display.getCurrent() == midlet.gameScreen);
        assertEquals("Cancel changes nothing", 12, SoccerCanvas.currentScreen);

        midlet.gameScreen.lineCount = 2;
        showForm(midlet, form);
        midlet.commandAction(midlet.loginCommand, form);
        Menu.screen(32);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        assertEquals("ann", SoccerCanvas.saveGame.userName);
        assertEquals("secret", SoccerCanvas.saveGame.password);
        // A message whose word runs past a line is cut after a full line, and drawing goes on.
        midlet.gameScreen.labelText = "ann@abcdefghijklmnopqrstuvwxyz0123456789";
        final int frame = SoccerCanvas.frameCounter;
        Emulator.await("frames drawn", () -> SoccerCanvas.frameCounter > frame + 3);

        // With a one-line form only the name is taken.
        midlet.gameScreen.lineCount = 1;
        midlet.usernameField.setString("bob");
        midlet.passwordField.setString("other");
        midlet.commandAction(midlet.loginCommand, form);
        assertEquals("bob", SoccerCanvas.saveGame.userName);
        assertEquals("secret", SoccerCanvas.saveGame.password);

        Menu.screen(32);
        Emulator.key(Menu.BACK);
        Menu.screen(50);

        // The next save of the record writes them: here the draw saved as a new run's first
        // match starts.
        Emulator.key(Menu.BACK);
        Menu.screen(12);
        Menu.newRun();
        Emulator.key(Menu.NEXT);
        SaveGame record = new SaveGame(midlet.getAppProperty("gid"), "");
        assertEquals("bob", record.userName);
        assertEquals("secret", record.password);
    }

    /**
     * Shows the form as the host does before a command comes from it: the game screen's
     * hideNotify is handled first, as on a device, and not after the command has shown the game
     * screen again (which would leave it paused).
     */
    private static void showForm(final MainMidlet midlet, final Form form) throws Exception {
        midlet.display.setCurrent(form);
        Emulator.await("the form", () -> midlet.display.getCurrent() == form);
    }
}
