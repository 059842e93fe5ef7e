package com.dradelin.lml.data;

/**
 * A kind of AbstractGameState that implements a Key-Value store. In other
 * words, each subtype of this class must be able to set a value to a key and
 * then get the latest key-value pair to save it into the memory/disk
 */
public abstract class AbstractKVGameState extends AbstractGameState {

  /**
   * Stores an integer into the GameState
   * 
   * @param key
   * @param val
   */
  public abstract void putInt(String key, int val);

  /**
   * Retrieves an integer from the game state
   * 
   * @param key
   * 
   * @return the stored Integer
   */
  public abstract Integer getInt(String key);

  /**
   * Stores a float into the GameState
   * 
   * @param key
   * @param val
   */
  public abstract void putFloat(String key, float val);

  /**
   * Retrieves a float from the game state
   * 
   * @param key
   * 
   * @return the stored Float
   */
  public abstract Float getFloat(String key);

  /**
   * Stores a boolean into the GameState
   * 
   * @param key
   * @param val
   */
  public abstract void putBoolean(String key, boolean val);

  /**
   * Retrieves a boolean from the game state
   * 
   * @param key
   * 
   * @return the stored Boolean
   */
  public abstract Boolean getBoolean(String key);

}
