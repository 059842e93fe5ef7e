/*
 * Replays a Sound on its own thread at random intervals until told to finish. Other threads steer
 * it through the synchronized setPaused and setFinish, while run first polls until the sample
 * reports loaded and then loops: play unless paused, sleep, repeat.
 */
package com.dradelin.lml.audio;

import com.dradelin.lml.log.AbstractLogger;

public class BackgroundSoundPlayer extends Thread {

  private Sound sound;
  private int deltaTime;
  private int rndTime;
  private boolean finish;
  private boolean paused;

  /**
   * The sum is cast to long before scaling, so the wait is in whole seconds: deltaTime 5, rndTime
   * 3 and random 0.5 give 6.5, cast to 6, so 6000 ms.
   */
  private long getRandomTime() {
    return (long) (deltaTime + rndTime * Math.random()) * 1000;
  }

  private synchronized boolean isFinish() {
    return finish;
  }

  public BackgroundSoundPlayer(Sound sound, int deltaTime, int rndTime) throws Exception {
    if (sound == null) {
      throw new Exception("[BackgroundSoundPlayer.BackgroundSoundPlayer] Parameter 'sound' cannot be null");
    }
    this.sound = sound;

    if (rndTime <= 0) {
      throw new Exception("[BackgroundSoundPlayer.BackgroundSoundPlayer] Parameter 'maxTime' must be >= 0");
    }
    this.rndTime = rndTime;

    if (deltaTime <= 0) {
      throw new Exception("[BackgroundSoundPlayer.BackgroundSoundPlayer] Parameter 'deltaTime' must be > 0");
    }
    this.deltaTime = deltaTime;

    finish = false;
    paused = false;
  }

  /**
   * Pausing stops the current stream at once and swallows any failure; unpausing resumes nothing,
   * so sound returns with the next play after the current sleep.
   */
  public synchronized void setPaused(boolean paused) {
    this.paused = paused;
    if (paused) {
      try {
        sound.pause();
      } catch (Exception e) {
        // ignore
      }
    }
  }

  public synchronized void setFinish(boolean finish) {
    this.finish = finish;
  }

  @Override
  public void run() {
    try {

      // Wait for the sound to be loaded, or for finish, as a sample that fails to load never is
      while (!sound.isLoaded() && !isFinish()) {
        Thread.sleep(100);
      }

      long timeToSleep;
      // A finish request takes effect only once the current sleep ends; any exception, an
      // interrupt included, is logged and ends the thread.
      while (!isFinish()) {
        if (!paused) {
          sound.play();
        }
        timeToSleep = getRandomTime();
        Thread.sleep(timeToSleep);
      }
    } catch (Exception ex) {
      AbstractLogger.getInstance().logError("sheeep", "[MatrixMenuScreen.BackgroundSoundPlayer.run]", ex);
    }
  }
}
