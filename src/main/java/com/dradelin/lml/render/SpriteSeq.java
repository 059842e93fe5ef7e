package com.dradelin.lml.render;

/**
 * Class to allow frame by frame animations and to generate that frame sequence using some defined rules. For example, is possible to make an alien run by giving to it the sprite indices of
 * the run frames, then repeat them.
 */
public class SpriteSeq
{
	/**
	 * These sequences show positions in arrIdx, not tile indices in the map.
	 */
	public static final int SEQ_BOUNCE = 0;		// works as: 0, 1, 2, 1, 0, 1, 2, 1
	public static final int SEQ_REPEAT = 1;		// works as: 0, 1, 2, 0, 1, 2, 0, 1

	private Sprite sprite;
	private int seqType;
	private int[] arrIdx;
	private int nSprites;
	private int idxSprite;
	private int idxSpriteInc;

	// ===========================================================================================================================================================================

	private void updateSprite()
	{
		if (sprite != null)
		{
			// This maps the sequence position to a map tile through the lookup table.
			sprite.setIdxSprite(arrIdx[idxSprite]);
		}
	}

	private boolean checkSeqType(int seqType)
	{
		boolean valid;

		switch (seqType)
		{
			case SEQ_BOUNCE:
			case SEQ_REPEAT:
				valid = true;
				break;

			default:
				valid = false;
		}

		return valid;
	}

	private void init(SpriteMap spriteMap, int nSprites, int idxSprite0, int seqType, Anchor anchor) throws Exception
	{
		if (spriteMap == null) {
			throw new Exception("[SpriteSeq.SpriteSeq] Parameter 'spriteMap' cannot be null");
		}
		if (!checkSeqType(seqType)) {
			throw new Exception("[SpriteSeq.init] Parameter 'seqType' is invalid");
		}
		this.seqType = seqType;

		if (nSprites <= 0) {
			throw new Exception("[SpriteSeq.init] Parameter 'nSprites' must be > 0");
		}
		this.nSprites = nSprites;
		this.arrIdx = new int[nSprites];

		// The first and the last entries, idxSprite0 and idxSprite0 + nSprites - 1, must be map tiles.
		if (!spriteMap.checkIdx(idxSprite0) || !spriteMap.checkIdx(idxSprite0 + nSprites - 1)) {
			throw new Exception("[SpriteSeq.init] Parameter 'idxSprite0' is invalid");
		}

		// the frame array works as a lookup table referencing sprite map frames, filled consecutively from 'idxSprite0'
		for (int i = 0; i < arrIdx.length; i++)
		{
			// For example, idxSprite0 = 4 with nSprites = 3 gives {4, 5, 6}.
			arrIdx[i] = (idxSprite0 + i);
		}

		// create sprite instance and set current sprite to the same used to initialize the frame array
		sprite = new Sprite(spriteMap, idxSprite0, anchor);

		// This must run after arrIdx is filled and sprite exists, because setIdx() calls
		// updateSprite(), which reads both.
		reset();
	}

	/**
	 * Constructor that creates the anchor from the given anchor ID
	 * @param spriteMap Reference to a previusly created SpriteMap instance
	 * @param nSprites How much images/frames to use
	 * @param idxSprite0 The first map index which the sequence will be constructed
	 * @param seqType The sequence type, assign one of the constants SEQ_BOUNCE or SEQ_REPEAT
	 * @param idAnchor The anchor ID, from Anchor class
	 */
	public SpriteSeq(SpriteMap spriteMap, int nSprites, int idxSprite0, int seqType, int idAnchor) throws Exception
	{
		init(spriteMap, nSprites, idxSprite0, seqType, new Anchor(idAnchor));
	}

	/**
	 * Constructor that uses Anchor.DEFAULT_ANCHOR as anchor
	 * @param spriteMap Reference to a previusly created SpriteMap instance
	 * @param nSprites How much images/frames to use
	 * @param idxSprite0 The first map index which the sequence will be constructed
	 * @param seqType The sequence type, assign one of the constants SEQ_BOUNCE or SEQ_REPEAT
	 */
	public SpriteSeq(SpriteMap spriteMap, int nSprites, int idxSprite0, int seqType) throws Exception
	{
		init(spriteMap, nSprites, idxSprite0, seqType, Anchor.DEFAULT_ANCHOR);
	}

	/**
	 * Constructor that uses Anchor.DEFAULT_ANCHOR as anchor and SEQ_BOUNCE as sequence type
	 * @param spriteMap Reference to a previusly created SpriteMap instance
	 * @param nSprites How much images/frames to use
	 * @param idxSprite0 The first map index which the sequence will be constructed
	 */
	public SpriteSeq(SpriteMap spriteMap, int nSprites, int idxSprite0) throws Exception
	{
		init(spriteMap, nSprites, idxSprite0, SEQ_BOUNCE, Anchor.DEFAULT_ANCHOR);
	}

	/** Reset sequence - call setIdx(0) */
	public void reset()
	{
		// The direction resets to forward so a bounce sequence starts by counting up.
		idxSpriteInc = 1;
		setIdx(0);
	}

	/**
	 * Assign as the map index the same frame sub-index, from 0 sequentially.
	 */
	public void fillAllSpriteMap() throws Exception
	{
		// This stops with an exception at the first position the map cannot hold. Earlier entries
		// stay changed.
		for (int i = 0; i < getNSprites(); i++)
		{
			setSpriteIdx(i, i);
		}
	}

	/**
	 * Set one index of the frames array. The frames array references sprites of the sprite map.
	 * @param idxSpriteInSeq The sub-index to be changed
	 * @param idxSpriteInMap The new map tile index
	 */
	public void setSpriteIdx(int idxSpriteInSeq, int idxSpriteInMap) throws Exception
	{
		if (idxSpriteInSeq < 0 || idxSpriteInSeq >= arrIdx.length) {
			throw new Exception("[SpriteSeq.setSpriteIdx] Parameter 'idxSpriteInSeq' out of range");
		}
		if (!getSpriteMap().checkIdx(idxSpriteInMap)) {
			throw new Exception("[SpriteSeq.setSpriteIdx] Parameter 'idxSpriteInMap' out of range");
		}

		arrIdx[idxSpriteInSeq] = idxSpriteInMap;
	}

	/** Get reference of the SpriteMap used to retrieve the sprite images */
	public SpriteMap getSpriteMap()
	{
		return sprite.getSpriteMap();
	}

	/** Get internal used sprite instance reference, some changes can be done to it */
	public Sprite getSprite()
	{
		return sprite;
	}

	/** Get anchor instance reference */
	public Anchor getAnchor()
	{
		return getSprite().getAnchor();
	}

	/** Set a new anchor to the sprite, anchor instance reference is keeped */
	public void setAnchor(Anchor anchor) throws Exception
	{
		getSprite().setAnchor(anchor);
	}

	/** Get how much images/frames are used */
	public int getNSprites()
	{
		return nSprites;
	}

	/** Get current sprite iteration subindex */
	public int getIdx()
	{
		return idxSprite;
	}

	/** Change current sprite iteration subindex */
	public void setIdx(int idx)
	{
		// Out-of-range positions are ignored without an error, and the current frame stays.
		if (idx >= 0 && idx < nSprites)
		{
			this.idxSprite = idx;
			this.updateSprite();
		}
	}

	/** Set next sprite to be rendered - based on the sequence information or direction */
	public void setNextSprite()
	{
		// With nSprites = 1 in bounce mode, the index moves to 1, is clamped to 0 and reverses, so
		// it always shows frame 0.
		idxSprite += idxSpriteInc;

		switch (seqType)
		{
			case SEQ_BOUNCE:
				// For 3 frames this gives 0, 1, 2, 1, 0, 1. The ends are clamped, and the
				// direction flips on reaching them.
				if (idxSprite <= 0)
				{
					idxSprite = 0;
					idxSpriteInc = 1;
				} else if (idxSprite >= (nSprites - 1))
				{
					idxSprite = (nSprites - 1);
					idxSpriteInc = -1;
				}
				break;

			case SEQ_REPEAT:
				// Stepping past the last frame wraps to 0; the direction is always +1 here.
				if (idxSprite >= nSprites)
				{
					idxSprite = 0;
				}
				break;

			default:
				idxSprite = 0;
				idxSpriteInc = 0;
		}

		updateSprite();
	}
}
