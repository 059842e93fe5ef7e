package com.dradelin.lml.render;

import com.dradelin.lml.constants.RenderConstants;

/** Class that organize the sprites as a map using rows and columns and specifying which sprites will be used for rendering. */
public class SpriteMap
{
	private BitmapHandler hndBitmap;
	private int[][] tiles;
	private int nTiles;
	private int spriteSizeX;
	private int spriteSizeY;
	private int nRows;
	private int nCols;

	/**
	 * Constructor. The number of rows and columns will be initialized as one.
	 * @param hndBitmap A BitmapHandler instance already created
	 */
	public SpriteMap(BitmapHandler hndBitmap) throws Exception
	{
		// One row and one column means a single tile covering the whole bitmap.
		this(hndBitmap, 1, 1);
	}

	/**
	 * Constructor
	 * @param hndBitmap A BitmapHandler instance already created
	 * @param nRows Map rows (map height in tiles)
	 * @param nCols Map columns (map width in tiles)
	 */
	public SpriteMap(BitmapHandler hndBitmap, int nRows, int nCols) throws Exception
	{
		if (hndBitmap == null) {
			throw new Exception("[SpriteMap.SpriteMap] Parameter 'hndBitmap' cannot be null");
		}
		this.hndBitmap = hndBitmap;
		// Rows and columns are not validated; a zero in either makes the divisions below throw
		// ArithmeticException.
		this.nRows = nRows;
		this.nCols = nCols;

		nTiles = nRows * nCols;
		// Integer division drops the remainder; for example, 100 px over 3 columns gives 33, so
		// the last pixel column is never in a tile.
		spriteSizeX = hndBitmap.getWidth() / nCols;
		spriteSizeY = hndBitmap.getHeight() / nRows;
		tiles = new int[nTiles][4];		// each index will:[rect-left][rect-top][rect-right][rect-bottom]

		// ...calculate sprites source bounding rectangles (left, top, right, bottom)
		int c, r, idx = 0;
		// Tiles are numbered row by row, so idx = r * nCols + c; for example, with 4 columns, row
		// 1 column 2 is tile 6.
		for (r = 0; r < nRows; r++)
		{
			c = 0; while (c < nCols)
			{
				tiles[idx][RenderConstants.RECT_LEFT] = spriteSizeX * c;
				tiles[idx][RenderConstants.RECT_TOP] = spriteSizeY * r;
				// Right and bottom are inclusive; for example, with 64 px tiles, column 0 spans
				// 0..63.
				tiles[idx][RenderConstants.RECT_RIGHT] = ((c + 1) * spriteSizeX) - 1;
				tiles[idx][RenderConstants.RECT_BOTTOM] = ((r + 1) * spriteSizeY) - 1;
				
				idx++;
				c++;
			}
		}
	}
	
	/** Dispose and release resources */
	public void dispose()
	{
		// The bitmap handler is disposed as well. A second call does nothing, and
		// getBitmapHandler() then returns null.
		if (hndBitmap != null)
		{
			hndBitmap.dispose();	// dispose bitmap handler also
			hndBitmap = null;
		}
	}

	/** Get the BitmapHandler instance */
	public BitmapHandler getBitmapHandler()
	{
		return hndBitmap;
	}

	/** Check if the tile sub-index is between the max allowed */
	public boolean checkIdx(int idx)
	{
		return (idx >= 0 && idx < nTiles);
	}

	/** Get tile geometric rectangle - an int array where the values are [left, top, right, bottom] */
	public int[] getTileRect(int idx) throws Exception
	{
		if (!checkIdx(idx)) {
			throw new Exception(String.format("[SpriteMap.getTileRect] Parameter 'idx' (%d) out of range (0 - %d)", idx, nTiles));
		}

		return tiles[idx];
	}

	/** Get the defined number of rows (sprite map height in tiles) */
	public int getNRows()
	{
		return nRows;
	}

	/** Get the defined number of columns (sprite map width in tiles) */
	public int getNCols()
	{
		return nCols;
	}

	/**
	 * Get sprite width - it is the bitmap width divided by the number of columns.
	 */
	public int getSpriteSizeX()
	{
		return spriteSizeX;
	}

	/**
	 * Get sprite height - it is the bitmap height divided by the number of rows.
	 */
	public int getSpriteSizeY()
	{
		return spriteSizeY;
	}
}
