/*
 * Key-value game state kept in an app file named game_state, with every put, get, load and save
 * passed straight to an AndroidKVFile. Values live in that object until saveState writes them, and
 * loadState reads them back.
 */
package com.dradelin.lml.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dradelin.lml.file.AndroidKVFile;
import com.dradelin.lml.log.AbstractLogger;

@SuppressLint("DefaultLocale")
public class AndroidTmpFileGameState extends AbstractKVGameState {

  private static final String FILENAME = "game_state";

  private AndroidKVFile fileKV;

  public AndroidTmpFileGameState(Context context) throws Exception {
    fileKV = new AndroidKVFile(context, FILENAME);
  }

  @Override
  public void putInt(String key, int val) {
    fileKV.putInt(key, val);
  }

  @Override
  public Integer getInt(String key) {
    return fileKV.getInt(key);
  }

  @Override
  public void putFloat(String key, float val) {
    fileKV.putFloat(key, val);
  }

  @Override
  public Float getFloat(String key) {
    return fileKV.getFloat(key);
  }

  @Override
  public void putBoolean(String key, boolean val) {
    fileKV.putBoolean(key, val);
  }

  @Override
  public Boolean getBoolean(String key) {
    return fileKV.getBoolean(key);
  }

  @Override
  public void loadState() throws Exception {
    fileKV.load();
  }

  @Override
  public void saveState() throws Exception {
    fileKV.save();
  }

  /**
   * Disposing deletes the file itself, so a later loadState has no saved state to read.
   */
  @Override
  public void dispose() throws Exception {
    fileKV.delete();
    AbstractLogger.getInstance().logDebug("lml", "[AndroidTmpFileGameState.dispose] tmp file deleted");
  }

}
