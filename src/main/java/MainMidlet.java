/*
 * Runs a MIDlet that owns the Display and switches between a loading screen, a game screen and
 * login form commands. It passes each lifecycle event to AppUtil first and does its own work only
 * when AppUtil returns false. startApp runs the loading screen on a new thread. destroyApp saves
 * tournament state from static SoccerCanvas fields and then cancels its timer. gameScreen,
 * usernameField and passwordField are never assigned here, so they must be set before Login fires.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener{
		
	public Display display;
	// Screens
	public SoccerCanvas gameScreen;
	public LoadingScreen loadingScreen;
	// Form fields
	public TextField usernameField;
	public TextField passwordField;
	// Commands
	public Command loginCommand = new Command("Login", Command.OK, 1);
	public Command cancelCommand = new Command("Cancel", Command.BACK, 1);
	
	public MainMidlet(){
		// The Display is fetched once in the constructor, so every screen switch below goes
		// through this one instance.
		this.display = Display.getDisplay(this);
		loadingScreen = new LoadingScreen(this);
	}
		
	public void showLoading() throws MIDletStateChangeException{
		// A fresh Thread is made on each call, so showLoading can run again after an earlier
		// loading thread has finished.
		loadingScreen.thread = new Thread(loadingScreen);
		loadingScreen.thread.start();
		display.setCurrent(loadingScreen);
	}
	
    public void onPauseHook() {
        // hook for pause
    }
	
    /**
     * Saves only when SoccerCanvas.unsavedTournament is set. All exceptions are swallowed, so destroyApp
     * always returns normally, and a failed save still cancels the timer.
     */
    public void stopGame(boolean unconditional) throws MIDletStateChangeException {
        try {
            if (SoccerCanvas.unsavedTournament) {
                // Every tournament field is read from SoccerCanvas statics, so the save reflects
                // whatever the game last stored there.
                SoccerCanvas.saveGame.saveState(SoccerCanvas.saveGame.highScores[1],
                                           SoccerCanvas.tournamentScore,
                                           SoccerCanvas.tournamentStage,
                                           SoccerCanvas.homeTeam,
                                           SoccerCanvas.awayTeam,
                                           SoccerCanvas.homeScore,
                                           SoccerCanvas.awayScore,
                                           SoccerCanvas.standings,
                                           SoccerCanvas.fixturePairs,
                                           SoccerCanvas.quarterFinalists,
                                           SoccerCanvas.semiFinalists,
                                           SoccerCanvas.finalists,
                                           SoccerCanvas.saveGame.language,
                                           SoccerCanvas.saveGame.userId,
                                           SoccerCanvas.saveGame.userName);
            }
        } catch (Exception e) {}
        try {
            SoccerCanvas.timer.cancel();
        } catch (Exception e) {}
    }
	
	public void commandAction(Command c, Displayable d) {
		// Both commands return to the game screen; only Login copies the form fields and calls
		// openScreen.
		if(c == loginCommand || c == cancelCommand){
			if(c == loginCommand){
				SoccerCanvas.saveGame.userName = usernameField.getString();
			    // The password is copied only when gameScreen.lineCount is 2; otherwise
			    // saveGame.password keeps its earlier value.
			    if(gameScreen.lineCount == 2)
			        SoccerCanvas.saveGame.password = passwordField.getString();
			    gameScreen.openScreen(32);
		    }
			display.setCurrent(gameScreen);
		}
	}

    public final void startApp() {
        // A true result from handleStart means AppUtil dealt with the start, so the loading screen
        // is not shown.
        if (!AppUtil.handleStart(this)) {
            try {
                showLoading();
            } catch (MIDletStateChangeException ignored) {}
        }
    }

    public final void pauseApp() {
        if (!AppUtil.handlePause()) {
            onPauseHook();
        }
    }

    public final void destroyApp(boolean unconditional) {
        try {
            stopGame(unconditional);
        } catch (MIDletStateChangeException e) {}
    }

    public final void requestExit() {
        if (!AppUtil.handleExit()) {
            // In MIDP, notifyDestroyed does not invoke destroyApp, so the tournament save in
            // stopGame does not run on this exit path.
            notifyDestroyed();
        }
    }

    public final void saveSetting(String key, boolean enabled) {
        AppUtil.saveSetting(key, enabled);
    }

    public final boolean getFlag() {
        return AppUtil.settingValue;
    }
}
