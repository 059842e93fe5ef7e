/*
 * Caps how many streams the Android SoundPool plays at once.
 */
package com.dradelin.lml.constants;

public class AudioConstants {

  public static final int  AUDIO_MAX_STREAMS = 10;
}
