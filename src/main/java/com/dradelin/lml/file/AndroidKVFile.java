package com.dradelin.lml.file;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dradelin.lml.log.AbstractLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * An Android implementation to KeyValue-based files using the internal storage of the application.
 * The stored data is private to each application.
 * The data is saved as plain text lines.
 * 
 * <p>The data saved in this class is limited to primitive data types and integer arrays, for which this
 * 	class does all the parsing for you (of course, at the cost of performance).
 */
@SuppressLint("DefaultLocale")
public class AndroidKVFile extends AbstractKVFile {

	//====================================================================
	// Fields
	//====================================================================
	
	private Context context = null;
	/**
	 * There is one table per supported type, and each type is written to its own section. The same
	 * key can hold a value in several tables at once. Hashtable rejects null keys and values, so a
	 * put with either throws NullPointerException.
	 */
	private Hashtable<String, Boolean> dataB = null;
	private Hashtable<String, Integer> dataI = null;
	private Hashtable<String, Float> dataF = null;
	private Hashtable<String, Integer[]> dataArrI = null;
	
	// -----------------------------------------------------------------------------------------------	
	//
	//	METHODS
	//
	// -----------------------------------------------------------------------------------------------
	
	public AndroidKVFile(final Context context, final String filename) throws Exception {
		super(filename);
		
		if (context == null) throw new Exception("[AndroidKVFile.AndroidKVFile] Parameter 'context' cannot be null");
		this.context = context;
		
		this.dataB = new Hashtable<String, Boolean>();
		this.dataI = new Hashtable<String, Integer>();
		this.dataF = new Hashtable<String, Float>();
		this.dataArrI = new Hashtable<String, Integer[]>();
	}
	
	public void putInt(final String key, final int value) {
		// Puts only change memory. Nothing reaches storage until save is called.
		this.dataI.put(key, value);
	}
	
	public Integer getInt(final String key) {
		return this.dataI.get(key);
	}
	
	public void putIntArray(final String key, final Integer[] value) {
		this.dataArrI.put(key, value);
	}
	
	public Integer[] getIntArray(final String key) {
		return this.dataArrI.get(key);
	}
	
	public void putFloat(final String key, final float value) {
		this.dataF.put(key, value);
	}
	
	public Float getFloat(final String key) {
		return this.dataF.get(key);
	}
	
	public void putBoolean(final String key, final boolean value) {
		this.dataB.put(key, value);
	}
	
	public Boolean getBoolean(final String key) {
		return this.dataB.get(key);
	}
	
	/**
	 * Checks only the app's private file list. Any failure while listing counts as not found.
	 */
	public boolean doesFileExists() {		
		try {
			String[] arrPrivFiles = this.context.fileList();
			for (String file : arrPrivFiles) {
				if (file.equals(this.filename)) return true;
			}
		} catch (Exception e) {
			return false;
		}
		
		return false;
	}
	
	public void load() throws Exception {
		/*	
		 *  File structure:
		 *  
		 *  - First line: the section lengths, separated by the ',' character:
		 *  	number of booleans, integers, floats and integer arrays.
		 *  
		 *  - Then one "key:value" line per item, in that section order.
		 *  	Booleans are stored as 1 or 0.
		 *  	Integer arrays are stored as "key[size]:v1,v2,...".
		 */
		
		// Objects init
		this.dataB.clear();
		this.dataI.clear();
		this.dataF.clear();
		this.dataArrI.clear();
		// openFileInput throws FileNotFoundException when the file is absent.
		BufferedReader reader = new BufferedReader(new InputStreamReader(this.context.openFileInput(this.filename)));
		
		// Read bools, ints, floats and int arrays sections length
		String line = reader.readLine();
		// A header of "2,1,0,1" means two boolean lines, one int line, no float lines and one
		// array line. A missing header or one with fewer than four fields makes this throw.
		String[] fields = line.split(",");
		int nb = Integer.parseInt(fields[0]);
		int ni = Integer.parseInt(fields[1]);
		int nf = Integer.parseInt(fields[2]);
		int nai = Integer.parseInt(fields[3]);
		
		// Read bool data
		int i;
		for(i = 0; i < nb; i++)
		{	
			line = reader.readLine();
			fields = line.split(":");
			// Any stored number other than 1 reads as false. Keys must not contain ':', because
			// each line is split on it.
			this.dataB.put(fields[0], Integer.valueOf(fields[1]) == 1);
		}	
		
		// Read int data
		for(i = 0; i < ni; i++)
		{	
			line = reader.readLine();
			fields = line.split(":");
			
			try {
				this.dataI.put(fields[0], Integer.valueOf(fields[1]));
			} catch(Exception ex) {
				// Only number parse failures are logged. Other errors, such as a line without ':',
				// are rethrown without a log entry.
				if (ex instanceof NumberFormatException) {
					AbstractLogger.getInstance().logError("lml", String.format("[AndroidKVFile.loadState] Error parsing '%s' as a 'int' number", fields[1]));
				}
				
				throw new Exception(ex);
			}
		}			
		
		// Read float data
		for(i = 0; i < nf; i++)
		{	
			line = reader.readLine();
			fields = line.split(":");
			
			try {
				this.dataF.put(fields[0], Float.valueOf(fields[1]));
			} catch(Exception ex) {
				if (ex instanceof NumberFormatException) {
					AbstractLogger.getInstance().logError("lml", String.format("[AndroidKVFile.loadState] Error parsing '%s' as a 'float' number", fields[1]));
				}
				
				throw new Exception(ex);
			}
		}			
		
		// Read int array data
		for(i = 0; i < nai; i++)
		{	
			line = reader.readLine();
			fields = line.split(":");
			
			try {
				String[] arrFields = fields[0].split("\\[");
				String arrName = arrFields[0];
				// The line "lives[3]:1,2,3" gives the name "lives", size 3 and values 1, 2, 3.
				// Array names must not contain '[' or ':'.
				int arrSize = Integer.parseInt(arrFields[1].split("]")[0]);
				// An empty array is stored as "key[0]:", with nothing after the ':'.
				arrFields = (arrSize == 0) ? new String[0] : fields[1].split(",");
				// A count mismatch is rejected before the array is stored. Arrays read earlier in
				// this load stay in the table.
				if (arrFields.length != arrSize) throw new Exception("[AndroidKVFile.loadState] Error: Declared size inconsistent with data");
				Integer[] arrI = new Integer[arrSize];
				for(int idx = 0; idx < arrSize; idx++) {
					arrI[idx] = Integer.parseInt(arrFields[idx]);
				}
				
				this.dataArrI.put(arrName, arrI);
			} catch(Exception ex) {
				AbstractLogger.getInstance().logError("lml", String.format("[AndroidKVFile.loadState] Error parsing '%s' as a 'int array'", line));
				throw new Exception(ex);
			}		
		}			
		reader.close();
	}
	
	public void save() throws Exception {		
		StringBuffer sbVal = new StringBuffer();
		// MODE_PRIVATE replaces any existing content and keeps the file readable only by this app.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(this.context.openFileOutput(this.filename, Context.MODE_PRIVATE)));
		
		// First, write the bools, ints, floats and int arrays sections length
		int nb = this.dataB.size();
		int ni = this.dataI.size();
		int nf = this.dataF.size();
		int nai = this.dataArrI.size();
		// These counts must match the lines written below. load reads exactly this many lines per
		// section, in this order.
		String val = String.format("%d,%d,%d,%d", nb, ni, nf, nai);
		writer.write(val);
		writer.write("\n");
		
		// Second, loop on bool values 
		Enumeration<String> eKeys = this.dataB.keys();
		// Hashtable enumeration order is unspecified, so lines within a section may change order
		// between saves. load does not depend on that order.
		while (eKeys.hasMoreElements()) {
			String key = eKeys.nextElement();
			
			val = String.format("%s:%d", key, this.dataB.get(key) ? 1 : 0);
			writer.write(val);
			writer.write("\n");
		}
		
		// Third, loop on int values 
		eKeys = this.dataI.keys();
		while (eKeys.hasMoreElements()) {
			String key = eKeys.nextElement();
			
			val = String.format("%s:%d", key, this.dataI.get(key));
			writer.write(val);
			writer.write("\n");
		}
		
		// Fourth, loop on float values 
		eKeys = this.dataF.keys();
		while (eKeys.hasMoreElements()) {
			String key = eKeys.nextElement();
			
			// Float.toString produces text that Float.valueOf parses back to the same float on
			// load.
			val = String.format("%s:%s", key, this.dataF.get(key).toString());
			writer.write(val);
			writer.write("\n");
		}
		
		// Fifth, loop on int array values
		eKeys = this.dataArrI.keys();
		while (eKeys.hasMoreElements()) {
			String key = eKeys.nextElement();
			
			Integer[] arrI = this.dataArrI.get(key);
			int idxLast = arrI.length - 1;
			sbVal.setLength(0);
			// The key "lives" with {1,2,3} is written as "lives[3]:1,2,3", which is the form load
			// parses.
			sbVal.append(String.format("%s[%d]:", key, arrI.length));
			for (int i = 0; i < idxLast; i++)
				sbVal.append(String.format("%d,", arrI[i].intValue()));
			// An empty array has no last value.
			if (idxLast >= 0)
				sbVal.append(String.format("%d", arrI[idxLast].intValue()));
			
			writer.write(sbVal.toString());
			writer.write("\n");
		}
		
		writer.flush();
		writer.close();
	}
	
	/** Deleting the file also cleans the cached data */
	public void delete() throws Exception {
		
		// The cached tables are cleared only after the file is actually deleted. If deletion
		// fails, they keep their values.
		if (this.context.deleteFile(this.filename) == false) {
			throw new Exception(String.format("[AndroidKVFile.delete] File '%s' cannot be deleted", this.filename));
		} else {
			this.dataB.clear();
			this.dataI.clear();
			this.dataF.clear();
			this.dataArrI.clear();
		}
		
	}
	
}
