/*
 * Loads Nokia tone sounds from the resource /Sound.dat, where each line is one hex string, then
 * plays or stops them by index. loadSounds must run first, because until then sounds is null and
 * each play or stop call fails inside its swallowed catch. The static enabled flag gates only
 * playback.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

import java.io.InputStream;

public final class SoundManager implements SoundListener{
	
	public static boolean enabled;
	public static byte[][] soundData;
	private Sound[] sounds;
	
	public SoundManager(){
		enabled = true;
	}
	
	public final void playSound(int id, int gain, int state, int loops) {
		if (enabled == true) {
			try {
				// The sound plays only when state is 1; stopSound, by contrast, acts only when
				// state is 0.
				if (state == 1) {
					sounds[id].setGain(gain);
					sounds[id].play(loops);
				}
			} catch (Exception e) {}
		}
	}

	public final void soundStateChanged(Sound sound, int event) {}

	public final void stopSound(int id, int state) {
		try {
			if (state == 0)
				sounds[id].stop();
		} catch (Exception e) {}
	}
	
	public final void loadSounds() {
		readSoundFile();
		int noOfSounds = soundData.length;
		sounds = new Sound[noOfSounds];
		for (int i = 0; i < noOfSounds; i++) {
			// soundData always has five slots, so five Sounds are built, including any slot left
			// as a zero-length array.
			sounds[i] = new Sound(soundData[i], Sound.FORMAT_TONE);
			sounds[i].setSoundListener(this);
			sounds[i].init(soundData[i], Sound.FORMAT_TONE);
		}
	}

	private static byte[] hexToBytes(String hexString) throws Exception {
		if(hexString.length() % 2 != 0)
			throw new Exception("Err 1");
		
		byte[] result = new byte[hexString.length() / 2];
		for(int i = 0, length = result.length; i < length; i++) {
			String hx = hexString.substring(i * 2, i * 2 + 2);
			// This check is needed because Integer.parseInt accepts a leading minus sign, so a
			// pair such as "-1" would otherwise parse.
			if(hx.charAt(0) == '-')
				throw new Exception("Err 2");
	
			int val;
			try {
				val = Integer.parseInt(hx, 16);
			} catch(NumberFormatException nfe) {
				throw new Exception("Err 3: " + hx);
			}
			// The cast keeps the low eight bits, so the pair "ff" gives 255, which is stored as
			// -1.
			result[i] = (byte) val;
		}
		return result;
	}
	
	// Each line of the resource holds one sound as a hex string
	private void readSoundFile() {
		int numSounds = 5;
		soundData = new byte[numSounds][0];
		StringBuffer hexBuffer = new StringBuffer();
		int soundIndex = 0;
		InputStream is = null;
		try {
			
			is = SoundManager.class.getResourceAsStream("/Sound.dat");
			if (is != null) {
				int ch;
				while ((ch = is.read()) != -1) {
					if (ch == '\r')
						continue;
					else if (ch == '\n') {
						// A line is decoded only when its '\n' arrives, so a last line without a
						// newline stays in hexBuffer and is dropped. For example, "0aff\r\n" skips
						// the '\r' and stores two bytes.
						soundData[soundIndex++] = hexToBytes(hexBuffer.toString());
						hexBuffer = new StringBuffer();
					} else {
						hexBuffer.append((char) ch);
					}

				}
				is.close();
			}
			
		} catch (Exception e) {
			System.out.println("Couldn't load sounds.txt file");
			// A bad line or a sixth one ends the loop before is.close() above.
			try {
				if (is != null) is.close();
			} catch (Exception ex) {}
		}
	}
}
