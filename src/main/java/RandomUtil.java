/*
 * Keeps one time-seeded Random shared by callers, picks integers from an inclusive range, and
 * computes the squared distance between two integer points.
 */
import java.util.Random;

public final class RandomUtil {
  public static Random random = new Random(System.currentTimeMillis());
    
  public static long squaredDistance(int x1, int y1, int x2, int y2)
  {
    return (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1);
  }

  public static int randomInRange(int startValue, int endValue)
  {    
    return startValue + Math.abs(random.nextInt())%(1+endValue-startValue);
  }
}
