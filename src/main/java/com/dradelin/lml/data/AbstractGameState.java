package com.dradelin.lml.data;

/**
 * An AbstractGameState is a class describing the current state of the game, in
 * order to save it into a file or device memory
 */
public abstract class AbstractGameState {

  /**
   * Saves the current game state
   * 
   * @throws Exception
   */
  public abstract void saveState() throws Exception;

  /**
   * Loads the previous game state
   * 
   * @throws Exception
   */
  public abstract void loadState() throws Exception;

  /**
   * Method called when terminating the gamestate. All resources allocated to
   * store the data will be freed, within each specific implementation
   * 
   * @throws Exception .
   */
  public abstract void dispose() throws Exception;
}
