import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Shown while the game screen is built. run() creates the SoccerCanvas and starts screen 11,
// which drops this screen and shows the game screen.
public final class LoadingScreen extends Canvas implements Runnable {

	public Thread thread;
	public Object cachedData;
	private final MainMidlet midlet;

	public LoadingScreen(MainMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	public void run() {
		midlet.gameScreen = new SoccerCanvas(midlet);
		midlet.gameScreen.openScreen(11);
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
