/*
 * A full-screen splash that draws a logo on white. Meanwhile, its run method, started on
 * loaderThread by the midlet, builds the GameCanvas and calls enterState(11) on it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {
	public MainMidlet midlet;
    public Thread loaderThread;
	
	public Image logo;
	
	public SplashCanvas(MainMidlet midlet) {
        super.setFullScreenMode(true); //Full screen always
		this.midlet = midlet;
        try { logo = Image.createImage("/CompanyLogo.i"); }
        catch (Exception ex) { System.out.println("logo image not found\n" + ex); }
    }
	
	public final void paint(Graphics g) {
        g.setColor(0xffffff);
		g.fillRect(0, 0, 176, 220);
		// Placing the bottom edge at mid-height plus half the logo height centres the logo
		// vertically; x 88 is half of the 176-pixel width filled above.
		g.drawImage(logo, 88, this.getHeight() / 2 + logo.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
    }
	
	public final void run() {
		midlet.gameScreen = new GameCanvas(midlet);
		midlet.gameScreen.enterState(11);
    }
}
