/**
 * Computes sine and cosine on fixed-point integers whose low precisionBits bits hold the fraction.
 * Class setup selects 13 bits: setPrecision shifts constants given with 16 fractional bits down to
 * that precision, and halfPi is derived afterwards. sine folds the angle into the first quadrant
 * and evaluates an odd polynomial through fixedMultiply. cosine reuses sine with a quarter-turn
 * offset. Each sine call leaves its sign and x squared in public static fields.
 */
public final class FixedPointMath {
	public static int precisionBits = 0;
	private static int fractionMask = 0;
	private static int decimalScale = 1;
	public static int fixedPi = 205887;   // pi with 16 fractional bits, rescaled by setPrecision
	public static int fixedOne;
	private static int quinticCoeff;
	private static int cubicCoeff;
	// 16 fractional bits, rescaled by setPrecision
	private static final int[] seriesCoeffs = 
		{
			43690,
			26214,
			18724,
			14563,
			11916,
			10036,
			9698};


	private static int[] scaledSeriesCoeffs = new int[seriesCoeffs.length];

	// 16 fractional bits, rescaled by setPrecision
	private static final int[] polyCoeffs = 
		{
			10922,
			-182,
			4,
		};

	private static int[] scaledPolyCoeffs = new int[polyCoeffs.length];

	static {
		for(int i = 0; i < 4; i++)
			decimalScale *= 10;
		setPrecision(13);
		System.out.println("math="+precisionBits);
		sign = 1;
		// This must follow setPrecision because it halves the rescaled pi: at 13 bits, 205887 >> 3
		// = 25735, so halfPi is 12867.
		halfPi =  fixedPi/2;
	}

	private static void setPrecision(int prec)
	{
		if (prec > 13 || prec < 0)
			return; // Wrong precision.
		precisionBits  = prec;
		fixedPi        = 205887 >> (16-prec);
		fixedOne       = 1 << prec;
		quinticCoeff   = 498   >> (16-prec);
		cubicCoeff     = 10882 >> (16-prec);

		for (int i=0;i<seriesCoeffs.length;i++)
			scaledSeriesCoeffs[i] = seriesCoeffs[i]>>(16-prec);

		for (int i = 0; i < polyCoeffs.length; i++)
			scaledPolyCoeffs[i] = (polyCoeffs[i]>>(16-prec));

		fractionMask = fixedOne-1;
	}


	/**
	 * The magnitudes are split into integer and fraction parts, so no partial product needs the
	 * full scaled range. At 13 bits, 1.5 (12288) times 2.0 (16384) sums 16384 + 8192 + 0 + 0 =
	 * 24576, which is 3.0.
	 */
	private static int fixedMultiply(int a, int b) {
		if (a == 0 || b == 0)
			return 0;
		boolean neg1 = false;
		boolean neg2 = false; 
		if (a < 0) {
			a = -a;
			neg1 = true;
		}
		if (b < 0) {
			b = -b;
			neg2 = true;
		}
		// Multiply integer and fractional parts separately to avoid overflow
		int ah = (a >> precisionBits);
		int bh = (b >> precisionBits);
		int c = ah * bh << precisionBits;
		c += (a & fractionMask) * bh;
		c += ah * (b & fractionMask);
		c += (a & fractionMask) * (b & fractionMask) >> precisionBits;
		if (neg1 ^ neg2) 
			c = -c;
		return c;
	}

	public static int sine(int x)
	{
		sign = 1;
		// Fold the angle into [0, pi/2] and remember the sign
		x =  x%(fixedPi*2);
		if (x < 0) x = fixedPi*2 + x;
		// The second quadrant mirrors about pi/2. The third and fourth quadrants map back into the
		// first and set the sign negative.
		if (x > halfPi && x <= fixedPi) {
			x = fixedPi - x;
		} else if (x > fixedPi && x <= fixedPi + halfPi) {
			x = x - fixedPi;
			sign = -1;
		} else if (x > fixedPi + halfPi ) {
			x = (fixedPi << 1) - x;
			sign = -1;
		}
			

		// Polynomial approximation in x^2
		squaredValue=FixedPointMath.fixedMultiply(x, x);
		int component1 = 0;
			// This is Horner form ((q·x² − c)·x² + 1)·x, which equals x − c·x³ + q·x⁵ with the
			// scaled coefficients.
			component1 = FixedPointMath.fixedMultiply(component1= quinticCoeff, squaredValue);
			int component2 = 0;
			component2 = FixedPointMath.fixedMultiply(component2=component1 - cubicCoeff, squaredValue);
			int component3 = 0;
			component3 = FixedPointMath.fixedMultiply(component3=component2 + fixedOne, x);
		return sign * component3;
	}

	public static int cosine(int a)
	{
		return  FixedPointMath.sine(halfPi- a);
	}
	public static int sign;
	public static int halfPi;
	public static int squaredValue;
}
