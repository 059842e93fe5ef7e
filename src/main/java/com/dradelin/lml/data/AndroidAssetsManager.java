/*
 * Android backend for game assets: bitmaps and typefaces come from the app's AssetManager, short
 * sounds go through a SoundPool, and one looping MediaPlayer plays background music. init must run
 * first, since it registers this class as the GameAssetsManager singleton and sets the asset
 * manager and pool that loadSound checks for. Sound objects carry only IDs, which this class maps
 * onto pool calls; a sample counts as ready only after the pool's load callback reports success.
 */
package com.dradelin.lml.data;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;

import com.dradelin.lml.audio.Sound;
import com.dradelin.lml.constants.AudioConstants;
import com.dradelin.lml.render.AndroidBitmapHandler;
import com.dradelin.lml.render.AndroidFontHandler;
import com.dradelin.lml.render.BitmapHandler;
import com.dradelin.lml.render.FontHandler;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Android implementation of game assets manager
 */
public class AndroidAssetsManager extends GameAssetsManager {

  /**
   * Sample IDs whose load finished with status 0; samples that fail are never added, so
   * isSoundLoaded stays false for them.
   */
  private static Map<Integer, Boolean> mapSoundLoaded;

  /**
   * True when the player must be prepared before start: after setBackgroundMusic and after stop,
   * but not after pause.
   */
  private static boolean bMediaPlayerCallPrepare;

  private static AssetManager mngr = null;
  private static SoundPool soundPool = null;
  private static MediaPlayer mediaPlayer = null;

  @SuppressLint("UseSparseArrays")
  private static void initAudio() throws Exception {
    // The load callback writes it while a BackgroundSoundPlayer thread may read it.
    mapSoundLoaded = new ConcurrentHashMap<Integer, Boolean>();
    // Up to AUDIO_MAX_STREAMS streams on the music stream; the last argument is the conversion
    // quality, 0 being the default.
    soundPool = new SoundPool(AudioConstants.AUDIO_MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {

      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) {
          mapSoundLoaded.put(sampleId, true);
        }
      }
    });
  }

  public static void init(AssetManager mngr) throws Exception {
    GameAssetsManager.init(new AndroidAssetsManager());
    AndroidAssetsManager.mngr = mngr;
    initAudio();
  }

  /**
   * Releases the pool and the music player but keeps the loaded-sample map and asset manager, so
   * loadSound afterwards throws on the null pool.
   */
  public static void dispose() {
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }

    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public static Bitmap loadBitmapFromFile(String filename) throws Exception {
    // The stream is closed even when decoding fails; a file BitmapFactory cannot decode gives null
    // to the handler.
    InputStream in = mngr.open(filename);
    try {
      return BitmapFactory.decodeStream(in);
    } finally {
      in.close();
    }
  }

  public static Typeface loadTypefaceFromFile(String filename) throws Exception {
    return Typeface.createFromAsset(mngr, filename);
  }

  @Override
  public BitmapHandler loadBitmap(String filename) throws Exception {
    return new AndroidBitmapHandler(loadBitmapFromFile(filename));
  }

  @Override
  public FontHandler loadFont(String font) throws Exception {
    return new AndroidFontHandler(loadTypefaceFromFile(font));
  }

  @Override
  public Sound loadSound(String filename) throws Exception {
    return loadSound(filename, false);
  }

  @Override
  public Sound loadSound(String filename, boolean loop) throws Exception {
    if (mngr == null) {
      throw new Exception("[AndroidAssetsManager.loadSound] Internal variable 'mngr' is null !?");
    }
    if (soundPool == null) {
      throw new Exception("[AndroidAssetsManager.loadSound] Internal variable 'soundPool' is null !?");
    }
    AssetFileDescriptor afd = mngr.openFd(filename);
    try {
      // load returns the sample ID at once while decoding continues in the background; the load
      // listener marks it ready later.
      return new Sound(soundPool.load(afd, 1), loop);
    } finally {
      // The pool keeps its own copy of the descriptor.
      afd.close();
    }
  }

  @Override
  public boolean isSoundLoaded(Sound sound) throws Exception {
    if (sound == null) {
      throw new Exception("[AndroidAssetsManager.isSoundLoaded] Parameter 'sound' cannot be null");
    }

    int id = sound.getSoundID();
    // containsKey comes first so an unknown ID returns false instead of unboxing a null.
    return (mapSoundLoaded.containsKey(id) && mapSoundLoaded.get(id));
  }

  @Override
  public void soundPlay(Sound sound) throws Exception {
    if (sound == null) {
      throw new Exception("[AndroidAssetsManager.soundPlay] Parameter 'sound' cannot be null");
    }

    int id = sound.getSoundID();
    boolean loop = sound.isLoop();

    // Volume 1.0 on both channels, priority 1, loop count -1 for endless repeat or 0 for a single
    // play, normal rate; SoundPool returns stream 0 when it cannot play.
    int streamID = soundPool.play(id, 1.0f, 1.0f, 1, (loop) ? -1 : 0, 1.0f);
    if (streamID != 0) {
      sound.setStreamID(streamID);
    } else {
      throw new Exception(String.format(
          "[AndroidAssetsManager.soundPlay] Failed playing sound (ID = %d)",
          id));
    }
  }

  @Override
  public void soundPause(Sound sound) throws Exception {
    if (sound == null) {
      throw new Exception("[AndroidAssetsManager.soundPause] Parameter 'sound' cannot be null");
    }

    // Pause and resume act on the stream, not the sample, so they only reach a sound that play has
    // started.
    int id = sound.getStreamID();
    soundPool.pause(id);
  }

  @Override
  public void soundResume(Sound sound) throws Exception {
    if (sound == null) {
      throw new Exception("[AndroidAssetsManager.soundResume] Parameter 'sound' cannot be null");
    }

    int id = sound.getStreamID();
    soundPool.resume(id);
  }

  @Override
  public void soundDispose(Sound sound) throws Exception {
    if (sound == null) {
      throw new Exception("[AndroidAssetsManager.soundUnload] Parameter 'sound' cannot be null");
    }

    int id = sound.getSoundID();
    // Stop acts on the stream that play started, unload on the sample.
    soundPool.stop(sound.getStreamID());
    soundPool.unload(id);

    // Removing the ID makes isSoundLoaded return false for this sound afterwards.
    mapSoundLoaded.remove(id);
  }

  @Override
  public void setBackgroundMusic(String filename) throws Exception {
    if (filename == null || filename.length() <= 0) {
      throw new Exception("[AndroidAssetsManager.setBackgroundMusic] Parameter 'filename' cannot be empty");
    }

    // Only one music track exists; the previous player is released before the new one is built.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }

    AssetFileDescriptor afd = mngr.openFd(filename);

    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    } finally {
      // The player keeps its own copy of the descriptor.
      afd.close();
    }
    mediaPlayer.setLooping(true);
    mediaPlayer.setVolume(100, 100);

    // A fresh player must be prepared before its first start.
    bMediaPlayerCallPrepare = true;
  }

  @Override
  public void backgroundMusicPlay() throws Exception {
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      // After a pause the player is still prepared and continues where it stopped; after
      // setBackgroundMusic or stop it needs prepare, which runs synchronously here.
      if (bMediaPlayerCallPrepare) {
        mediaPlayer.prepare();
      }
      mediaPlayer.start();
    }
  }

  @Override
  public void backgroundMusicPause() throws Exception {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      bMediaPlayerCallPrepare = false;
    }
  }

  @Override
  public void backgroundMusicStop() throws Exception {
    // Stops playing or paused music; a paused player is the one whose prepare flag is cleared.
    if (mediaPlayer != null && (mediaPlayer.isPlaying() || !bMediaPlayerCallPrepare)) {
      mediaPlayer.stop();
      // A stopped MediaPlayer must be prepared again before it can restart.
      bMediaPlayerCallPrepare = true;
    }
  }
}
