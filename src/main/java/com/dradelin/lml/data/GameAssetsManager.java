package com.dradelin.lml.data;

import com.dradelin.lml.audio.Sound;
import com.dradelin.lml.render.BitmapHandler;
import com.dradelin.lml.render.FontHandler;

/**
 * GameAssetsManager is an abstract class that handles sounds, textures, music,
 * assets in general. The purpose of this class is to set a common interface for
 * any platform, and then implement in each implementation of this class each
 * asset handling (android, pc, etc.)
 */
public abstract class GameAssetsManager {

  /**
   * Single process-wide instance. getInstance returns null until a platform subclass calls init,
   * and every Sound method depends on it.
   */
  protected static GameAssetsManager gam = null;

  /**
   * A second call replaces the previous instance.
   */
  protected static void init(GameAssetsManager gameAssetsManager) {
    gam = gameAssetsManager;
  }

  public static GameAssetsManager getInstance() {
    return gam;
  }

  public abstract BitmapHandler loadBitmap(String filename) throws Exception;

  public abstract FontHandler loadFont(String font) throws Exception;

  public abstract Sound loadSound(String filename) throws Exception;

  public abstract Sound loadSound(String filename, boolean loop) throws Exception;

  public abstract boolean isSoundLoaded(Sound sound) throws Exception;

  public abstract void soundPlay(Sound sound) throws Exception;

  public abstract void soundPause(Sound sound) throws Exception;

  public abstract void soundResume(Sound sound) throws Exception;

  public abstract void soundDispose(Sound sound) throws Exception;

  public abstract void setBackgroundMusic(String filename) throws Exception;

  public abstract void backgroundMusicPlay() throws Exception;

  public abstract void backgroundMusicPause() throws Exception;

  public abstract void backgroundMusicStop() throws Exception;
}
