import javax.microedition.lcdui.Graphics;

/*
 * This class displays a progress bar that changes every time the
 * update method is called.
 */
 
public final class ProgressBar {


   public static int  mode;
   public static int  step;
   public static int  stepCount;
   public static int  stepSize;
   public static int  delay;
   public static int  ticksLeft;
   public static int  x;
   public static int  y;
   public static int  width;
   public static int  height;
   public static boolean finished = false;
   public static int  cyclesLeft = 1;
   
 /**
  * Updates the progress bar and returns 1 if it has been fully cycled
  * through for the last time, otherwise 0.
  **/
 public static int update()
 {
    // Once finished, or once cyclesLeft reaches 0, further calls do nothing and return 0.
    if (!finished && (cyclesLeft != 0))	
    {
       if (delay > 0)
       {
          // With delay 1, step moves on every call. The wrap handles a negative stepSize by
          // jumping to the last step.
          --ticksLeft;
          if (ticksLeft <= 0)
          {
             ticksLeft = delay;
             step += stepSize;
             if (step >= stepCount) step = 0;
             else if (step < 0)  step = stepCount -1;
          }
       }
       
       // Checked even on calls where step did not move, so stepCount 1 completes on the first
       // call.
       if (step == (stepCount-1))  // Progress bar has been fully cycled from start to finish
       {
         if (cyclesLeft > 0)
         {
            // cyclesLeft counts the cycles still to run. When it reaches 0, reset is skipped and step
            // stays on the last value.
            cyclesLeft--;
            if (cyclesLeft == 0)
            {
               // Only mode 0 sets finished, which also hides the bar in draw.
               if (mode == 0) finished = true;
               return 1;
            }
         }
         reset();
      }
   }
   return 0;
 }
 
/**
 * Draw the buffer area
 **/
public static boolean draw(Graphics g, int width, int height)
{
   if (!finished)
   {
      g.setColor(0x04, 0x26, 0x44);
      g.setClip(x, y, ProgressBar.width, ProgressBar.height);
      
      if (mode == 0)
      {
         // Mode 0 bands shrink as step rises: height 208 at step 2 gives a 72-pixel top band and a
         // 64-pixel bottom band from 144. The bottom band is placed from ProgressBar.height, not
         // offset by y.
         g.fillRect(x, y, ProgressBar.width, (ProgressBar.height >> 1) - step*16);
         g.fillRect(x, ProgressBar.height-((6-step)*16), ProgressBar.width, (6-step)*16);
      }
      else
      {
         g.fillRect(x, y, ProgressBar.width, step*16);
         g.fillRect(x, ProgressBar.height-(step*16), ProgressBar.width, step*16);
      }
   
      g.setClip(0, 0, width, height);
   }
   
   return true;
}

/**
 * Resets the progress bar to the beginning.
 */
private static void reset()
{
   step = 0;
   finished = false;
}

/**
 * Initializes the progress bar.
 * @param x int x coordinate for progress bar
 * @param y int y coordinate for progress bar
 * @param width int width of progress bar
 * @param height int height of progress bar
 * @param stepCount int end point for progress bar
 * @param mode int mode of loading
 */
public static void init(int x, int y, int width, int height, int stepCount, int mode) 
{
      // One update per step, advancing by one.
      delay = stepSize = ticksLeft = 1;
      
      ProgressBar.x = x;
      ProgressBar.y = y;
      ProgressBar.width = width;
      ProgressBar.height = height;
      ProgressBar.stepCount = stepCount;
      ProgressBar.mode = mode;
      cyclesLeft    = 1;
      reset();
}
}
