package com.dradelin.lml.render.gui;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;

/**
 * Basic class for creating dialog.
 */
public class Dialog 
{
	/**
	 * Every position is derived from vSizeDialog and the screen size. All fields must be filled
	 * before the Dialog is constructed, because the constructor builds the UI.
	 */
	public static class DialogInfo 
	{
		public int sizeFontTitle, sizeFontMessage;
		public FontHandler fontTitle, fontMessage;
		public BasicColor colorBG = BasicColor.WHITE.copy(), colorTitle = BasicColor.BLACK.copy(), 
						  colorMessage = BasicColor.BLACK.copy();
		public PaintStyle pstyleBGDialog = new PaintStyle();
		
		public Vector2 vSizeDialog = new Vector2();
		
		public Sprite spGameLogo;
		public int sizeLogo;
		
		public FlatButton.ButtonStyle btnstyleOk = new FlatButton.ButtonStyle(), btnstyleCancel = new FlatButton.ButtonStyle();
		
		public String strTitle, strMessageLine1, strMessageLine2, strBtnOk, strBtnCancel;
		
		public int idBtnOk, idBtnCancel;
	}
	
	protected DialogInfo info;
	
	protected boolean bVisible;
	
	protected Vector2 vPosLine0, vPosLine1;
	protected PaintStyle pstyleLine;
	
	protected FlatButton btnOk, btnCancel;
	
	protected Sprite spLogo;
	
	protected Label lblTitle, lblMessageLine1, lblMessageLine2;
	
	protected float xDlg, yDlg;
	
	protected void buildUI( ) throws Exception
	{
		Vector2 vPos = new Vector2();
		
		// Margins scale with the dialog. For example, a 400x300 dialog gives xSep = 14 and ySep =
		// 15.
		float xSep = 0.035f * this.info.vSizeDialog.getX();
		float ySep = 0.050f * this.info.vSizeDialog.getY();
		
		// The title and buttons are centred on the screen, not on the dialog. This matches only
		// because recalcPosition centres the dialog.
		int screenHalfWidth = (int)(0.5f * RenderConstants.SCREEN_WIDTH);
		
		float x = this.xDlg + xSep;
		float y = this.yDlg + ySep;
		
		// Logo
		this.spLogo = new Sprite(this.info.spGameLogo);
		this.spLogo.setSize(this.info.sizeLogo, this.info.sizeLogo);
		this.spLogo.getStatComp().set(x, y);
		this.spLogo.setAnchor(Anchor.ANCHOR_NW);
		
		x = screenHalfWidth;
		y += ySep;
		vPos.set(x, y);
		TextStyle txtStyle = new TextStyle(this.info.sizeFontTitle, this.info.colorTitle);
		StyledFont sfont = new StyledFont(this.info.fontTitle, txtStyle);
		this.lblTitle = new Label(sfont, vPos, Anchor.ANCHOR_N);
		// The separator line spans the full dialog width, sizeFontTitle below the title's top.
		this.vPosLine0 = new Vector2(this.xDlg, this.info.sizeFontTitle + y);
		this.vPosLine1 = new Vector2(this.xDlg + this.info.vSizeDialog.getX(), this.info.sizeFontTitle + y);
		
		this.pstyleLine = new PaintStyle();
		this.pstyleLine.filled = false;
		this.pstyleLine.stroked = true;
		this.pstyleLine.sizeStroke = 2;
		this.pstyleLine.colorStroke.set(this.info.colorTitle);
		
		// The message lines start to the right of the logo, leaving one xSep on each side of it.
		x = this.xDlg + 2 * xSep + this.info.sizeLogo;
		y += 2 * ySep + this.info.sizeFontTitle;
		vPos.set(x, y);
		TextStyle txtStyle1 = new TextStyle(this.info.sizeFontMessage, this.info.colorMessage);
		StyledFont sfont1 = new StyledFont(this.info.fontMessage, txtStyle1);
		this.lblMessageLine1 = new Label(sfont1, vPos, Anchor.ANCHOR_NW);
		
		x = this.xDlg + 2 * xSep + this.info.sizeLogo;
		y += this.info.sizeFontMessage + ySep;
		vPos.set(x, y);
		TextStyle txtStyle2 = new TextStyle(this.info.sizeFontMessage, this.info.colorMessage);
		StyledFont sfont2 = new StyledFont(this.info.fontMessage, txtStyle2);
		this.lblMessageLine2 = new Label(sfont2, vPos, Anchor.ANCHOR_NW);
		
		// Buttons
		y = this.yDlg + this.info.vSizeDialog.getY() - 2 * ySep;
		StaticComponent stPos = new StaticComponent(screenHalfWidth - xSep, y);
		// Each button is 35% of the dialog width and half the logo size in height.
		Vector2 vSize = new Vector2(0.35f * this.info.vSizeDialog.getX(), 0.5f * this.info.sizeLogo);
		// This writes into the caller's ButtonStyle objects in info. The buttons sit at
		// screenHalfWidth minus and plus xSep, leaving a 2 * xSep gap between them.
		this.info.btnstyleOk.anchor.setAnchorID(Anchor.ID_ANCHOR_SE);
		this.info.btnstyleOk.lblAnchor.setAnchorID(Anchor.ID_ANCHOR_CENTER);
		this.btnOk = new FlatButton(this.info.idBtnOk, stPos, vSize, this.info.strBtnOk, this.info.btnstyleOk);
		
		stPos = new StaticComponent(screenHalfWidth + xSep, y);
		this.info.btnstyleCancel.anchor.setAnchorID(Anchor.ID_ANCHOR_SW);
		this.info.btnstyleCancel.lblAnchor.setAnchorID(Anchor.ID_ANCHOR_CENTER);
		this.btnCancel = new FlatButton(this.info.idBtnCancel, stPos, vSize, this.info.strBtnCancel, this.info.btnstyleCancel);
	
		//
		this.updateLabels();
	}
	
	/**
	 * Class constructor: need information structure.
	 * 
	 * @param info
	 */
	public Dialog(DialogInfo info) throws Exception
	{
		this.info = info;
		
		// This builds every label and button, so updateLabels and the button methods can rely on
		// them from here on.
		this.recalcPosition();
		
		this.bVisible = false;
	}
	
	public DialogInfo getInfo() 
	{
		return this.info;
	}
	
	/**
	 * Recalculate sprites/buttons position.
	 * 
	 * @throws Exception
	 */
	public void recalcPosition() throws Exception
	{
		int w = RenderConstants.SCREEN_WIDTH;
		int h = RenderConstants.SCREEN_HEIGHT;
		
		// Centres the dialog. For example, an 800-wide screen with a 400-wide dialog gives xDlg =
		// 200.
		this.xDlg = (w - this.info.vSizeDialog.getX()) * 0.5f;
		this.yDlg = (h - this.info.vSizeDialog.getY()) * 0.5f;

		// This replaces the labels and buttons with new ones, so any pressed state or pointer they
		// held is lost.
		this.buildUI(); 
	}
	
	/**
	 * Update strings on labels.
	 */
	public void updateLabels( )
	{
		this.lblTitle.setText(this.info.strTitle);
		this.lblMessageLine1.setText(this.info.strMessageLine1);
		this.lblMessageLine2.setText(this.info.strMessageLine2);
		btnOk.setText(this.info.strBtnOk);
		btnCancel.setText(this.info.strBtnCancel);
	}
	
	/**
	 * The buttons keep the IDs given at build time. Call this after changing idBtnOk or
	 * idBtnCancel in info.
	 */
	public void updateButtonsID( ) 
	{
		btnOk.setButtonID(this.info.idBtnOk);
		btnCancel.setButtonID(this.info.idBtnCancel);
	}
	
	/**
	 * Check if the Dialog is visible.
	 * 
	 * @return  True if the dialog box is visible.
	 */
	public boolean isVisible()
	{
		return this.bVisible;
	}
	
	/**
	 * Set the visible status of the dialog.
	 * <p>
	 * If <code>bVisible</code> is true, it will also reset touch buttons 
	 * (unpressing them).
	 * 
	 * @param bVisible	True if the dialog must be visible.
	 */
	public void setVisible(boolean bVisible)
	{
		this.bVisible = bVisible;
		
		// Pressed state is cleared only on showing. Hiding leaves it as it was.
		if (bVisible) {
			btnOk.setPressed(false);
			btnCancel.setPressed(false);
		}
	}
	
	public void cancel( ) throws Exception
	{
		// Posts the Cancel button's press action as if the user tapped it, whether or not the
		// dialog is visible.
		btnCancel.fireButtonPressed();
		this.setVisible(false);
	}
	
	/**
	 * Render the dialog box, if visible.
	 * 
	 * @param r		The Renderer to use.
	 * 
	 * @throws Exception
	 */
	public void render(Renderer r) throws Exception
	{
		// fillScreen covers the whole screen with colorBG before the box is drawn.
		if (bVisible) {
			// Scrim the screen (background)
			r.fillScreen(this.info.colorBG);
			// Draw the dialog box background
			r.drawRect(xDlg, yDlg, this.info.vSizeDialog.getX(), this.info.vSizeDialog.getY(), this.info.pstyleBGDialog);
			// Draw the line
			r.drawLine(this.vPosLine0, this.vPosLine1, this.pstyleLine);
			// Render the logo
			r.render(this.spLogo);
			// Render the title
			r.render(this.lblTitle);
			// Render the messages
			r.render(this.lblMessageLine1);
			r.render(this.lblMessageLine2);
			
			// Render the two buttons
			btnOk.render(r);
			btnCancel.render(r);
		}
	}

	/**
	 * Manage a touch action on the dialog buttons, if the dialog is visible.
	 * <p>
	 * Button push will generate an event posted to the game director.
	 * 
	 * @param taction		The touch action to manage.
	 * 
	 * @throws Exception
	 */
	public void manageAction(TouchAction taction) throws Exception
	{
		// Both buttons see every action and track their own pointer. Their return values are not
		// used.
		if (bVisible) {
			btnOk.manageAction(taction);
			btnCancel.manageAction(taction);
		}
	}
}
