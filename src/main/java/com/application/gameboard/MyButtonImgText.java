/*
 * Button that draws its own label and icon over a transparent background. configure picks one of
 * three modes from the text and icon id: icon only, text only, or both. onDraw places the text and
 * bitmap from the stored sizes, alignment and layout type. setLabel estimates the text width from
 * GBK byte counts, and centring uses that estimate. drawIcon writes the icon's position into
 * iconRect, which the text placement then reads. Once toggling is enabled, toggleState chooses
 * between the normal and toggle bitmaps.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButtonImgText extends Button {
	private Context context;
	private RectF iconRect;
	private Paint textPaint;
	private String text = "";
	private int textColor = Color.WHITE;
	private int borderColor = Color.BLACK;
	private int textSize = 27;
	private int textCounts[] = new int[3];//0:bytes below '0',1:digits and letters,2:other characters;
	private float letterSpacing = 0.5f;
	private int textWidth = 0;
	private int align = 0;//0:left align,1:center align.
	private int padding = 5;
	private Bitmap iconBitmap = null;
	private int iconWidth = 0;
	private int iconHeight = 0;
	private int mode = 0;//mode indicates which way this button is composed.  0:label and image,1:label only,2:image only
	private boolean toggleable = false;
	private Bitmap toggleBitmap = null;
	
	//0: untoggled,1:toggled;
	int toggleState = 0;
	private int layoutType = 0;//0-text displayed on the right side,1-text displayed on the left size.
	ToggleListener callback = null;
	private int value = 0; 
	private boolean bold = false;
	
	/**
	 * Bytes above 127 are skipped, bytes from 48 up go to enNumber, and bytes below 48 go to
	 * chNumber. The third count is the string length minus both, so a two-byte GBK character lands
	 * there. For "ab 1" this gives 1, 3, 0. The method returns enNumber, or 0 when counts is
	 * shorter than 3.
	 */
	private int countBytes(String text, int counts[]) {
		int chNumber = 0;
		int enNumber = 0;
		int otherNumber = 0;
		try {
			if( counts != null && counts.length >= 3 ) {
				byte[] bytes = text.getBytes("GBK");
				for( int i = 0; i < bytes.length; i++ ) {
					if( (bytes[i] & 0xff) > 127) {
						;
					} else if( (bytes[i] & 0xff) >= 48 ) {
						enNumber++;
					} else if( (bytes[i] & 0xff) < 48 ) {
						chNumber++; 
					}
				}
				otherNumber = text.length() - enNumber - chNumber; 
				counts[0] = chNumber;
				counts[1] = enNumber;
				counts[2] = otherNumber;
				return enNumber;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameboardUtils.logMessage("Common, exception=" + e.getMessage());
			// The exception is thrown before any byte is counted, so this returns 0 and counts
			// keeps its old values.
			return enNumber;
		}
	}
	
	public MyButtonImgText(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		init();
	}

	public MyButtonImgText(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int startX = 0;
		int startY = 0;
		if( canvas != null ) {
			int width = this.getWidth();
			int height = this.getHeight();
			if( mode == 2 ) {
				//one icon button
				drawIcon(canvas,width,height,0);
			} else if( mode == 1 ) {
				//one text button 
				if( textPaint != null ) {
					textPaint.setFakeBoldText(bold); 
					textPaint.setColor(textColor);
					textPaint.setTextSize(textSize);
					textPaint.setStrokeWidth(3);
					// Text height is descent minus top, rounded up, plus 2, and the baseline is
					// placed textSize below the top of the vertically centred box.
					int textHeight = (int)Math.ceil(textPaint.getFontMetrics().descent-textPaint.getFontMetrics().top) + 2;
					// Centring uses the estimated textWidth from setLabel, not a measured width.
					// Any align other than 0 or 1 leaves startX at 0.
					if( align == 0 ) {
						//align left
						startX = 0 + padding;
					} else if( align ==  1) {
						//align center
						startX = (width - textWidth) / 2;
					}
					startY = (height - textHeight) / 2 + textSize;
					if( text != null )
						canvas.drawText(text, startX, startY, textPaint);			
		        }
			} else if( layoutType == 0 ) {
				// The icon is drawn first so that iconRect holds its final position before the
				// text is placed.
				drawIcon(canvas,width,height,0);
				//image and text button
				if( textPaint != null ) {
					textPaint.setFakeBoldText(bold); 
					textPaint.setColor(textColor);
					textPaint.setTextSize(textSize);
					textPaint.setStrokeWidth(3);
					int textHeight = (int)Math.ceil(textPaint.getFontMetrics().descent-textPaint.getFontMetrics().top) + 2;
					// Here iconRect.left is the value drawIcon just set, so text starts after the
					// icon plus padding, or is centred in the space to the right of the icon.
					if( align == 0 ) {
						//left align with image
						startX = (int)iconRect.left + iconWidth+padding;
					} else if( align ==  1) {
						//align center
						startX = (int)iconRect.left + iconWidth + (width -(int)iconRect.left -iconWidth-textWidth)/ 2;
					}
					startY = (height - textHeight) / 2 + textSize;
					if( text != null )
						canvas.drawText(text, startX, startY, textPaint);			
		        }
			} else if( layoutType == 1 ) {
				//text on the left size of icon
				if( textPaint != null ) {
					textPaint.setFakeBoldText(bold); 
					textPaint.setColor(textColor);
					textPaint.setTextSize(textSize);
					textPaint.setStrokeWidth(3);
					int textHeight = (int)Math.ceil(textPaint.getFontMetrics().descent-textPaint.getFontMetrics().top) + 2;
					// The icon drawn after the text is offset by the character count times
					// textSize, a rough width.
					startX = padding; //text position;
					startY = (height - textHeight) / 2 + textSize;
					if( text != null ) {
						canvas.drawText(text, startX, startY, textPaint);			
					}
					//icon position
					drawIcon(canvas,width,height,startX+text.length()*textSize);
		        }
			} else if( layoutType == 2 ) {
				
			}
		}
	}
	
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	public void setCallback( ToggleListener callback ) {
		this.callback = callback;
	}

	public void setLabel(String text,int textColor,int textSize) {
		if( textCounts != null ) {
			this.text = text;
			this.textColor = textColor;
			this.textSize = textSize;
			countBytes(this.text,this.textCounts);
			// Bytes below '0' count a quarter of textSize, digits and letters a half, and the rest
			// a full textSize. With textSize 27 and "ab 1" this is 1*6 + 3*13 + 0*27 = 45.
			textWidth = textCounts[0] * (this.textSize / 4) + textCounts[1] * (this.textSize / 2) + textCounts[2] * this.textSize;
		}
	}
	
	public void configure( String text, int iconId, int align, int textSize, int textColor, int iconWidth, int iconHeight ) {
		// An empty text means icon only, whatever iconId is. Otherwise an iconId of 0 means text
		// only. text must not be null.
		if( text.length() <= 0 ) {
			//icon only button
			mode = 2;
		} else if( iconId == 0 ) {
			//text only button
			mode = 1;
		} else {
			//text and image button
			mode = 0;
		}
		setLabel(text,textColor,textSize);
		setIconResource(iconId);
		setAlign(align);
		// The icon box size comes from the caller, not from the bitmap, and drawIcon scales the
		// bitmap to fit it.
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}
	
	public void setToggleState(boolean state) {
		// Ignored until enableToggle(true, ...) has run, so a plain button keeps toggleState at 0.
		if( toggleable ) {
			if( state == false ) {
				toggleState = 0;
			} else {
				toggleState = 1;
			}
			invalidate();
		}
	}
	
	public void enableToggle(boolean enabled,int resourceId) {
		toggleable = enabled;
		if( toggleable ) {
			toggleBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
			this.setOnClickListener(new ToggleClickListener(this));
		}
	}
	
	public void setLayoutType(int type) {
		layoutType = type;
	}
	
	public boolean isToggleOn() {
		return (toggleState == 1) ? true : false;
	}
	
	public void setIconResource(int iconId) {
		// A resource that cannot be decoded gives null, and drawIcon then draws nothing for it.
		iconBitmap = BitmapFactory.decodeResource(getResources(), iconId);
		invalidate();
	}
	
	public void setAlign(int align) {
		this.align = align;
	}
	
	private void init() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The view is not laid out yet, so this rectangle starts at zero size; drawIcon sets all
		// four edges before each draw.
		iconRect  = new RectF(0, 0, getWidth(), getHeight());
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	private void drawIcon(Canvas canvas, int width, int height, int startX) {
		// Every branch uses the same box of iconWidth by iconHeight, vertically centred and
		// starting padding pixels right of startX. toggleState only selects which bitmap is drawn.
		if( toggleable ) {
			if( toggleState == 0 ) {
				if( iconBitmap != null ) {
					iconRect.left   = startX + padding;
					iconRect.top    = (height - iconHeight) / 2;
					iconRect.right  = iconRect.left + iconWidth;
					iconRect.bottom = iconRect.top + iconHeight;
					canvas.drawBitmap(iconBitmap, null, iconRect, null);
				}
			} else {
				if( toggleBitmap != null ) {
					iconRect.left   = startX + padding;
					iconRect.top    = (height - iconHeight) / 2;
					iconRect.right  = iconRect.left + iconWidth;
					iconRect.bottom = iconRect.top + iconHeight;
					canvas.drawBitmap(toggleBitmap, null, iconRect, null);
				} 
			}
		} else {
			if( iconBitmap != null ) {
				iconRect.left   = startX + padding;
				iconRect.top    = (height - iconHeight) / 2;
				iconRect.right  = iconRect.left + iconWidth;
				iconRect.bottom = iconRect.top + iconHeight;
				canvas.drawBitmap(iconBitmap, null, iconRect, null);
			}
		}
	}
}
