/*
 * Draws a fixed line chart of one list of integers on a background rectangle, with the maximum and
 * minimum shown as labels in the right-hand corners. The constructor computes the point positions
 * and label texts once; render only draws the stored points and labels over a background read from
 * info.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;

public class SimpleGraph {
	public static class SimpleGraphInfo {
		public FontHandler hndFontLabel;
		public int sizeLabel;
		public BasicColor colorLabel;
		public Vector2 vPosTopLeft;
		public Vector2 vSize;
		/**
		 * Must hold at least one value, because render indexes the last point and throws on an
		 * empty array.
		 */
		public int[] arrValues;
		public int minValue;
		public int maxValue;
		public PaintStyle psBackground;
		public PaintStyle psLines;
		
		public SimpleGraphInfo() {
			vPosTopLeft = new Vector2();
			vSize = new Vector2();
			psBackground = new PaintStyle();
			psLines = new PaintStyle();
			colorLabel = new BasicColor(BasicColor.WHITE);
		}
	}
	
	protected SimpleGraphInfo info;
	/**
	 * Height divided by (value count + 1), used as a margin; e.g. height 110 with 10 values gives
	 * 10.
	 */
	protected float deltaY;
	protected Vector2[] arrPoints;
	protected Label lblMin;
	protected Label lblMax;
	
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
		int n = info.arrValues.length;
		float xLT = info.vPosTopLeft.getX();
		float yLT = info.vPosTopLeft.getY();
		float w = info.vSize.getX();
		// Plot height after reserving 3 deltaY and two label sizes; with the numbers above and
		// label size 12, it is 56, and yMin is 83 below the top.
		float h = info.vSize.getY() - 3 * deltaY - 2 * info.sizeLabel;
		
		float deltaX = w / (n+1);
		float yMin = info.vSize.getY()+yLT-1.5f*deltaY-info.sizeLabel;

		Vector2 vPosOrig = new Vector2(xLT+deltaX, yMin);
		for (int i=0; i<n; i++) {
			arrPoints[i] = new Vector2(vPosOrig);
			// minValue maps to the baseline and maxValue to h above it; when the two are equal,
			// every point stays on the baseline.
			arrPoints[i].add(i*deltaX,  rescaleValue(info.arrValues[i], info.minValue, info.maxValue, 0, -h));
		}
		//@formatter:on
	}
	
	protected void buildLabels() throws Exception {
		Vector2 vPos = new Vector2();
		//@formatter:off
		TextStyle style = new TextStyle(info.sizeLabel, info.colorLabel);
		StyledFont font = new StyledFont(info.hndFontLabel, style);
		
		vPos.set(info.vPosTopLeft);
		vPos.add(info.vSize.getX()-deltaY, deltaY);
		lblMax = new Label(font, vPos, Anchor.ANCHOR_NE);
		lblMax.setText(String.format("%d", info.maxValue));
		
		vPos.set(info.vPosTopLeft);
		vPos.add(info.vSize);
		vPos.add(-deltaY, -deltaY);
		lblMin = new Label(font, vPos, Anchor.ANCHOR_SE);
		lblMin.setText(String.format("%d", info.minValue));
		//@formatter:on
	}
	
	public SimpleGraph(SimpleGraphInfo info) throws Exception {
		this.info = info;

		int n = info.arrValues.length;
		arrPoints = new Vector2[n];
		// Must be set before calcPoints and buildLabels, since both read it.
		deltaY = info.vSize.getY() / (n + 1);

		calcPoints();
		buildLabels();
	}
	
	public void render(Renderer r) throws Exception {
		// Background
		r.drawRect(info.vPosTopLeft.getX(), info.vPosTopLeft.getY(), info.vSize.getX(), info.vSize.getY(), info.psBackground);

		// Points and lines
		for (int i=0; i<arrPoints.length-1; i++) {
			// Draws the segment to the next point plus a radius-4 marker; the last marker is drawn
			// after the loop.
			r.drawLine(arrPoints[i].getX(), arrPoints[i].getY(), arrPoints[i + 1].getX(), arrPoints[i + 1].getY(), info.psLines);
			r.drawCircle(arrPoints[i].getX(), arrPoints[i].getY(), 4, info.psLines);
		}
		int idx = arrPoints.length-1;
		r.drawCircle(arrPoints[idx].getX(), arrPoints[idx].getY(), 4, info.psLines);
		
		// max/min labels
		r.render(lblMax);
		r.render(lblMin);
	}
}
