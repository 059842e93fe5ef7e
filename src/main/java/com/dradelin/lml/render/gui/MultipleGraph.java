/*
 * Draws a line chart holding several series of equal length, and animates from one series to
 * another when the shown series changes. The constructor lays out resting points for every series,
 * builds the max and min labels, then makes one parallel animation group. That group's
 * interpolators move a separate set of drawn points and the two label values. setVisibleSerie
 * retargets the interpolators from the old series to the new one and restarts the group, update
 * advances it, and render draws the animated state. calcPoints must run before buildAnims, because
 * it fills arrPoints and sets yMin.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.anim.AnimGroupParallel;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.IntRangeInterpolator;
import com.dradelin.lml.logic.anim.interpolator.Vector2Interpolator;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;

import java.lang.reflect.Array;

public class MultipleGraph {
	/**
	 * calcPoints reads nValuesPerSerie entries from arrValues, so it must hold at least that many,
	 * scaled between minValue and maxValue.
	 */
	public static class MultipleGraphSerie {
		public int minValue;
		public int maxValue;
		public int[] arrValues;
	}

	/**
	 * Every series is expected to have nValuesPerSerie values; this count sets both the point
	 * spacing and the number of guide lines.
	 */
	public static class MultipleGraphInfo {
		public FontHandler hndFontLabel;
		public int sizeLabel;
		public BasicColor colorLabel;
		public Vector2 vPosTopLeft;
		public Vector2 vSize;
		public MultipleGraphSerie[] arrSeries;
		public int nValuesPerSerie;
		public PaintStyle psBackground;
		public PaintStyle psLines;
		public PaintStyle psBackLines;
		
		public MultipleGraphInfo() {
			vPosTopLeft = new Vector2();
			vSize = new Vector2();
			psBackground = new PaintStyle();
			psLines = new PaintStyle();
			psBackLines = new PaintStyle();
			colorLabel = new BasicColor(BasicColor.WHITE);
		}
	}
	
	protected MultipleGraphInfo info;
	/**
	 * Height divided by (nValuesPerSerie + 1); used as the vertical margin and as the labels'
	 * inset from the corners.
	 */
	protected float deltaY;
	protected Label lblMax;
	protected Label lblMin;
	/**
	 * Resting positions, indexed [series][value]; animation start and end points are read from
	 * here.
	 */
	protected Vector2[][] arrPoints;
	protected Vector2[] arrAnimPoints;
	protected Vector2Interpolator[] arrInterpolator;
	protected AnimGroupParallel animGroup;
	protected IntRangeInterpolator interpMin;
	protected IntRangeInterpolator interpMax;
	protected int idxSerie;
	protected float yMin;
	protected float deltaYBackLines;
	
	/**
	 * Linear map of iVal from [iMin, iMax] to [fMin, fMax]; e.g. 5 in [0, 10] onto [0, -56] gives
	 * 0.5 * -56 = -28. Values outside the input range land outside the output range.
	 */
	protected float rescaleValue(int iVal, int iMin, int iMax, float fMin, float fMax) {
		float fRes;
		
		// Degenerate range: everything maps to zero
		if (iMax == iMin) {
			fRes = 0;
		} else {
			float delta = (float) iMax - iMin;
			float ratio = (iVal - iMin) / delta;
			fRes = ratio * (fMax - fMin) + fMin;
		}
		
		return fRes;
	}
	
	protected void calcPoints() {
		//@formatter:off
		int nSeries = info.arrSeries.length;
		int nValues = info.nValuesPerSerie;
		float xLT = info.vPosTopLeft.getX();
		float yLT = info.vPosTopLeft.getY();
		float w = info.vSize.getX();
		// The plot height leaves room for 3 deltaY and two label heights; e.g. height 110, 10
		// values and label size 12 give deltaY 10 and h = 110 - 30 - 24 = 56.
		float h = info.vSize.getY() - 3 * deltaY - 2 * info.sizeLabel;
		
		// There are n + 1 gaps across the width, so the first and last points each sit one gap in
		// from the edges.
		float deltaX = w / (nValues+1);
		// With the numbers above and a top y of 0, yMin = 110 - 15 - 12 = 83, and a series maximum
		// lands at 83 - 56 = 27.
		yMin = info.vSize.getY()+yLT-1.5f*deltaY-info.sizeLabel;
		// These are the guide-line gaps; n + 1 lines run from yMin up to yMin - h.
		deltaYBackLines = h / nValues;

		Vector2 vPosOrig = new Vector2(xLT+deltaX, yMin);
		for (int s=0; s<nSeries; s++) {
			MultipleGraphSerie serie = info.arrSeries[s];
			for (int i=0; i<nValues; i++) {
				arrPoints[s][i] = new Vector2(vPosOrig);
				// The negative range makes larger values rise, since screen y grows downward.
				arrPoints[s][i].add(i*deltaX,  rescaleValue(serie.arrValues[i], serie.minValue, serie.maxValue, 0, -h));
			}
		}
		//@formatter:on
	}
	
	protected void buildLabels() throws Exception {
		Vector2 vPos = new Vector2();
		//@formatter:off
		TextStyle style = new TextStyle(info.sizeLabel, info.colorLabel);
		StyledFont font = new StyledFont(info.hndFontLabel, style);
		
		vPos.set(info.vPosTopLeft);
		// The max label hangs from its NE anchor, deltaY in from the top-right corner.
		vPos.add(info.vSize.getX()-deltaY, deltaY);
		lblMax = new Label(font, vPos, Anchor.ANCHOR_NE);
		
		vPos.set(info.vPosTopLeft);
		vPos.add(info.vSize);
		vPos.add(-deltaY, -deltaY);
		// The min label rests on its SE anchor, deltaY in from the bottom-right corner.
		lblMin = new Label(font, vPos, Anchor.ANCHOR_SE);
		//@formatter:on
	}
	
	protected void updateLabels(int minValue, int maxValue) {
		lblMax.setText(String.format("%d", maxValue));
		lblMin.setText(String.format("%d", minValue));
	}
	
	protected void buildAnims() throws Exception {
		// Length of a transition in the units of update's dt; every animator shares it and the one
		// alpha mapper, so they all finish together.
		float totalTime = 0.35f;
		int n = info.nValuesPerSerie;
		int minVal = info.arrSeries[idxSerie].minValue;
		int maxVal = info.arrSeries[idxSerie].maxValue;

		animGroup = new AnimGroupParallel();

		//@formatter:off
		DeccelAlphaMapper alphaMapper = new DeccelAlphaMapper(0, totalTime);
		// Start and end are equal, so the group's first run changes nothing; recalcAnims sets real
		// ends later.
		interpMin = new IntRangeInterpolator(minVal, minVal);
		LinearTimeAnimator animMin = new LinearTimeAnimator(alphaMapper, interpMin, totalTime);
		animGroup.addAnimator(animMin);
		
		interpMax = new IntRangeInterpolator(maxVal, maxVal);
		LinearTimeAnimator animMax = new LinearTimeAnimator(alphaMapper, interpMax, totalTime);
		animGroup.addAnimator(animMax);
		
		arrInterpolator = new Vector2Interpolator[n];
		Vector2[] arrSeriePoints = arrPoints[idxSerie];
		arrAnimPoints = new Vector2[n];
		for (int i=0; i< n; i++) {
			// These are copies, so animating never alters the resting points in arrPoints.
			arrAnimPoints[i] = new Vector2(arrSeriePoints[i]);
			// The drawn point is passed first, with start and end both set to its own position.
			arrInterpolator[i] = new Vector2Interpolator(arrAnimPoints[i], new Vector2(arrAnimPoints[i]), new Vector2(arrAnimPoints[i]));
			LinearTimeAnimator animPoint = new LinearTimeAnimator(alphaMapper, arrInterpolator[i], totalTime);
			animGroup.addAnimator(animPoint);
		}
		
		animGroup.reset();
		animGroup.startAnim();
		//@formatter:on
	}

	protected void recalcAnims(int idxPrevSerie, int idxNextSerie) throws Exception {
		// Each transition starts from the previous series' resting values, not from wherever a
		// running animation has reached.
		interpMin.setVal0(info.arrSeries[idxPrevSerie].minValue);
		interpMin.setVal1(info.arrSeries[idxNextSerie].minValue);
		interpMax.setVal0(info.arrSeries[idxPrevSerie].maxValue);
		interpMax.setVal1(info.arrSeries[idxNextSerie].maxValue);
		int n = info.nValuesPerSerie;
		
		for (int i=0; i< n; i++) {
			arrInterpolator[i].setVector0(arrPoints[idxPrevSerie][i]);
			arrInterpolator[i].setVector1(arrPoints[idxNextSerie][i]);
		}		
		animGroup.reset();
		animGroup.startAnim();
	}
	
	public MultipleGraph(MultipleGraphInfo info) throws Exception {
		this.info = info;

		int[] dims = new int[2];
		int n = info.nValuesPerSerie;
		deltaY = info.vSize.getY() / (n + 1);
		dims[0] = info.arrSeries.length;
		dims[1] = n;
		// The reflective call gives an nSeries by n array whose slots stay null until calcPoints
		// fills them.
		arrPoints =  (Vector2[][])Array.newInstance(Vector2.class, dims);
		
		idxSerie = 0;
		calcPoints();
		buildLabels();
		updateLabels(info.arrSeries[idxSerie].minValue, info.arrSeries[idxSerie].maxValue);
		buildAnims();
	}
	
	public void setVisibleSerie(int idxSerie) throws Exception {
		// Choosing the shown series again does nothing; an index outside arrSeries throws from
		// recalcAnims.
		if (idxSerie != this.idxSerie) {
			int idxPrevSerie = this.idxSerie;
			this.idxSerie = idxSerie;
			recalcAnims(idxPrevSerie, idxSerie);
		}
	}
	
	public void update(float dt) throws Exception {
		animGroup.update(dt);
	}
	
	public void render(Renderer r) throws Exception {
		int n = info.nValuesPerSerie;
		
		// Background
		r.drawRect(info.vPosTopLeft.getX(), info.vPosTopLeft.getY(), info.vSize.getX(), info.vSize.getY(), info.psBackground);

		// Points and lines
		for (int i=0; i<n-1; i++) {
			r.drawLine(
					info.vPosTopLeft.getX(), yMin-i*deltaYBackLines, 
					info.vPosTopLeft.getX()+info.vSize.getX(), yMin-i*deltaYBackLines, 
					info.psBackLines);			
			r.drawLine(
					arrAnimPoints[i].getX(), arrAnimPoints[i].getY(), 
					arrAnimPoints[i+1].getX(), arrAnimPoints[i+1].getY(), 
					info.psLines);
			r.drawCircle(arrAnimPoints[i].getX(), arrAnimPoints[i].getY(), 4, info.psLines);
		}

		// Final geometry part
		int idx = n-1;
		// Guide lines n - 1 and n, the latter at yMin - h, complete the set, and the last point
		// gets the marker that the loop skips.
		r.drawLine(
				info.vPosTopLeft.getX(), yMin-idx*deltaYBackLines, 
				info.vPosTopLeft.getX()+info.vSize.getX(), yMin-idx*deltaYBackLines, 
				info.psBackLines);			
		r.drawLine(
				info.vPosTopLeft.getX(), yMin-(idx+1)*deltaYBackLines, 
				info.vPosTopLeft.getX()+info.vSize.getX(), yMin-(idx+1)*deltaYBackLines, 
				info.psBackLines);			
		r.drawCircle(arrAnimPoints[idx].getX(), arrAnimPoints[idx].getY(), 4, info.psLines);
		
		// max/min labels
		updateLabels(interpMin.getVal(), interpMax.getVal());
		// The label texts were just refreshed from the interpolated min and max, so they follow
		// the transition frame by frame.
		r.render(lblMax);
		r.render(lblMin);
	}
}
