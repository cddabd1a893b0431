// Stand-in for the Nokia UI device API (com.nokia.mid.ui), which no registry serves.
// Written from the game's use of it: a Canvas that fills the whole screen and hands the
// soft keys (-6, -7) to keyPressed.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
  protected FullCanvas()
  {
    setFullScreenMode(true);
  }
}
