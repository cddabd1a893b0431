package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.ui.ScreenManager;

public class MainMidlet extends MIDlet implements CommandListener {
	public Display display;
	public GameCanvas gameScreen;
	public SplashCanvas splash;
	public TextField loginField;
	public TextField passwordField;
	public Command loginCommand;
	public Command cancelCommand;
	private boolean initialized;
	
	public void initCommands() {
		// Creates the display handle, both commands and the splash canvas; showSplash calls this
		// only once through the initialized flag.
		display = Display.getDisplay(this);
		// Raw MIDP type codes: 4 is Command.OK and 2 is Command.BACK, both with priority 1.
		loginCommand = new Command("Login", 4, 1);
		cancelCommand = new Command("Cancel", 2, 1);
		splash = new SplashCanvas(this);
    }

	public void showSplash() throws MIDletStateChangeException {
		if (!initialized) {
			initialized = true;
			initCommands();
		}
		
		// Each call starts a new loader thread, even though setup runs only once.
		splash.loaderThread = new Thread(splash);
		splash.loaderThread.start();
		ScreenManager.show(display, splash);
    }

	public void pauseApp() {
    }

	/**
	 * Saves only while GameCanvas.matchFinished is set and a tournament runs (tournamentStage above 0,
	 * as at the save points after a match): after a friendly or a practice there is no run to save,
	 * and writing one would replace the saved run. An exception, such as an out-of-range value
	 * rejected by save, ends the save alone: the timer is still cancelled and ScreenManager.clear
	 * still runs.
	 */
	public void destroyApp(boolean unconditional) {
		try {
			if (GameCanvas.matchFinished && GameCanvas.tournamentStage > 0) {
				// Arguments are positional and map onto save's parameters in declaration order.
				GameCanvas.saveGame.save(GameCanvas.saveGame.highScores[1], GameCanvas.saveGame.tournamentScore, GameCanvas.tournamentStage, GameCanvas.homeTeam, GameCanvas.awayTeam, GameCanvas.homeScore, GameCanvas.awayScore, GameCanvas.standings, GameCanvas.fixturePairs, GameCanvas.quarterFinalists, GameCanvas.semiFinalists, GameCanvas.finalists, GameCanvas.saveGame.reserve, GameCanvas.saveGame.userId, GameCanvas.saveGame.userName);
            }
        }
        catch (Exception ex) { }
		try {
			gameScreen.timer.cancel();
        }
        catch (Exception ex) { }
		
		ScreenManager.clear();
    }

	public void commandAction(Command command, Displayable displayable) {
		// Cancel changes nothing but still falls through to show gameScreen.
		if (command == cancelCommand) {
			// no-op
        }
		else if (command == loginCommand) {
			GameCanvas.saveGame.userName = loginField.getString();
			// The second field is read only when messageMode is 2.
			if (gameScreen.messageMode == 2) GameCanvas.saveGame.password = passwordField.getString();
            gameScreen.openScreen(32);
        }
		else return;
		ScreenManager.show(display, gameScreen);
    }

	public void startApp() {
        ScreenManager.current.resume();
    }

	public MainMidlet() {
        // Runs before any lifecycle callback, so ScreenManager can reach the MIDlet from startApp
        // onward.
        ScreenManager.midlet = this;
    }
}
