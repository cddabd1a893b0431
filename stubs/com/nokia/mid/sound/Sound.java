// Stand-in for the Nokia UI device API (com.nokia.mid.sound), which no registry serves.
// Written from the game's calls: it keeps the tone data, gain and play state and tells its
// listener when the state changes; it drives no audio device.
package com.nokia.mid.sound;

public class Sound
{
  public static final int FORMAT_TONE = 1;
  public static final int SOUND_PLAYING = 0;
  public static final int SOUND_STOPPED = 1;
  public static final int SOUND_UNINITIALIZED = 3;

  private byte[] data;
  private int gain = 255;
  private int state = SOUND_UNINITIALIZED;
  private SoundListener listener;

  public Sound(byte[] data, int type)
  {
    init(data, type);
  }

  public void init(byte[] data, int type)
  {
    if (data == null)
      throw new NullPointerException();
    if (type != FORMAT_TONE)
      throw new IllegalArgumentException();
    this.data = data;
    changeState(SOUND_STOPPED);
  }

  public void setGain(int gain)
  {
    this.gain = Math.max(0, Math.min(255, gain));
  }

  public void play(int loop)
  {
    if (loop < 0)
      throw new IllegalArgumentException();
    changeState(SOUND_PLAYING);
  }

  public void stop()
  {
    changeState(SOUND_STOPPED);
  }

  public void setSoundListener(SoundListener listener)
  {
    this.listener = listener;
  }

  private void changeState(int newState)
  {
    if (state == newState)
      return;
    state = newState;
    if (listener != null)
      listener.soundStateChanged(this, newState);
  }
}
