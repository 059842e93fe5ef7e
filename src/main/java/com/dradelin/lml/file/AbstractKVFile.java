/*
 * Defines a named key-value store for ints, floats, booleans and Integer arrays, which subclasses
 * keep in memory and persist to the named file. The constructor only checks and stores the
 * filename. The getters return wrapper types, which leaves room for a null result, and load, save
 * and delete carry the data between memory and the file.
 */
package com.dradelin.lml.file;

/** 
 * Base class for KeyValue-based files.
 * 
 * <p>The data saved in this class is limited to booleans, integers, floats and integer arrays.
 */
public abstract class AbstractKVFile {

	//====================================================================
	// Fields
	//====================================================================
	
	protected String filename = null;
	
	// -----------------------------------------------------------------------------------------------	
	//
	//	METHODS
	//
	// -----------------------------------------------------------------------------------------------
	
	public AbstractKVFile(final String filename) throws Exception {	
		// The null check must come first so that length() is never called on null, and both
		// failures throw the same message.
		if (filename == null) throw new Exception("[AbstractKVFile.AbstractKVFile] Parameter 'filename' cannot be empty");
		if (filename.length() <= 0) throw new Exception("[AbstractKVFile.AbstractKVFile] Parameter 'filename' cannot be empty");
		
		this.filename = filename;
	}
	
	public abstract void putInt(final String key, final int value);
	
	public abstract Integer getInt(final String key);
	
	public abstract void putIntArray(final String key, final Integer[] value);
	
	public abstract Integer[] getIntArray(final String key);
	
	public abstract void putFloat(final String key, final float value);
	
	public abstract Float getFloat(final String key);
	
	public abstract void putBoolean(final String key, final boolean value);
	
	public abstract Boolean getBoolean(final String key);
	
	public abstract boolean doesFileExists();
	
	public abstract void load() throws Exception;
	
	public abstract void save() throws Exception;
	
	/** Deleting the file also cleans the cached data */
	public abstract void delete() throws Exception;
	
}
