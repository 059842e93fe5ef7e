/*
 * Holds a sample ID and the ID of its latest stream, and forwards play, pause, resume, dispose and
 * the loaded check to the GameAssetsManager singleton, which must be initialized first. The
 * playing flag records the last of these calls that returned without throwing, not the real
 * playback state.
 */
package com.dradelin.lml.audio;

import com.dradelin.lml.data.GameAssetsManager;

public class Sound {

  private int soundID;
  private int streamID;
  private boolean loop;
  private boolean playing;

  public Sound(int soundID) {
    this(soundID, false);
  }

  public Sound(int soundID, boolean loop) {
    this.soundID = soundID;
    setLoop(loop);
    // -1 marks that play has not yet given this sound a stream.
    setStreamID(-1);
    playing = false;
  }

  public int getSoundID() {
    return soundID;
  }

  public boolean isPlaying() {
    return playing;
  }

  public boolean isLoop() {
    return loop;
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
  }

  public int getStreamID() {
    return streamID;
  }

  public void setStreamID(int streamID) {
    this.streamID = streamID;
  }

  public boolean isLoaded() throws Exception {
    return GameAssetsManager.getInstance().isSoundLoaded(this);
  }

  public void play() throws Exception {
    GameAssetsManager.getInstance().soundPlay(this);
    playing = true;
  }

  public void pause() throws Exception {
    GameAssetsManager.getInstance().soundPause(this);
    playing = false;
  }

  public void resume() throws Exception {
    GameAssetsManager.getInstance().soundResume(this);
    playing = true;
  }

  public void dispose() throws Exception {
    GameAssetsManager.getInstance().soundDispose(this);
    playing = false;
  }
}
