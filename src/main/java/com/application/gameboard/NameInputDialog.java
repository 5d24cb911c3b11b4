/*
 * A dialog that edits one game setting and writes it back to the game stats through the confirm
 * listener. Callers build it once, then call showInput with a mode and a GameState before showing
 * it. showInput stores the mode and host for the confirm and cancel listeners to read. Modes 0, 1
 * and 2 show a text box prefilled with the note, home team name or guest team name. Mode 3 hides
 * the text box and shows two toggles, quarters or halves, and onToggled keeps them mutually
 * exclusive. All sizes scale from the small text size.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NameInputDialog extends ResultDialog implements ToggleListener {
	
	private Context context;
	private View contentView;
	private TextView titleView;
	private TextView messageView;
	private MyButton confirmButton;
	private MyButton cancelButton;
	private ImageView icon;
	EditText inputEdit;
	MyButtonImgText quarterOption;
    MyButtonImgText halfOption;
    /**
     * Selects what the dialog edits: 0 note, 1 home name, 2 guest name, 3 period format. The
     * confirm listener reads it.
     */
    int mode;
    /**
     * Set by showInput; the confirm listener writes into its stats, so showInput must run before a
     * confirm click.
     */
    GameState host;
	public NameInputDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
   }
	
	/**
	 * Inflates the layout and wires confirm and cancel. The options and sizes are set later, in
	 * showInput, because they depend on the mode.
	 */
	private void initViews(Context context){		
		this.context=context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView=inflater.inflate(R.layout.namesetview, null);	
		setContentView(contentView);
		int textSize=GameboardUtils.textSizeSmall;
		TextView tipV=(TextView)contentView.findViewById(R.id.textView3);
		titleView=(TextView)contentView.findViewById(R.id.TextView01);
		messageView=(TextView)contentView.findViewById(R.id.textView1);
        confirmButton=((MyButton)contentView.findViewById(R.id.button1));
		cancelButton=((MyButton)contentView.findViewById(R.id.imageButton1));
		icon=((ImageView)contentView.findViewById(R.id.imageView1));
		inputEdit=(EditText)contentView.findViewById(R.id.EditText01);
		quarterOption = (MyButtonImgText)contentView.findViewById(R.id.myButtonImgText2);
        halfOption = (MyButtonImgText)contentView.findViewById(R.id.myButtonImgText1);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);	
		tipV.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeLarge);	
	}
	
	/**
	 * True turns the quarter option on and the half option off; false does the reverse. Exactly
	 * one ends up on.
	 */
	private void selectOption(boolean ck){
		if(ck){
			quarterOption.setToggleState(true);
			halfOption.setToggleState(false);
		}else{
			halfOption.setToggleState(true);
			quarterOption.setToggleState(false);			
		}
	}
	/**
	 * Example with a small text size of 20 and screenWidth 720: each option is 100 px wide, the
	 * icon 30x30, and each button 40 px high and 350 px wide.
	 */
	public void showInput(int screenWidth, int mod, String msg, GameState h){
		float imgSize = GameboardUtils.textSizeSmall;
		mode=mod;
		host=h;
		RelativeLayout l2=(RelativeLayout)contentView.findViewById(R.id.l2);
		LinearLayout l1=(LinearLayout)contentView.findViewById(R.id.l1);	
		// The cast applies before the multiply, so a fractional text size is truncated first.
		quarterOption.getLayoutParams().width = (int)imgSize *5;		
		quarterOption.configure("4节制", R.drawable.check3, 0, (int)imgSize, Color.CYAN, (int)(imgSize  * 1.5f),(int)(imgSize  * 1.5f));
		quarterOption.setLayoutType(0);
		quarterOption.setCallback(this);
		quarterOption.enableToggle(true, R.drawable.check2);
		halfOption.getLayoutParams().width = (int)imgSize *5;
		halfOption.configure("半场制", R.drawable.check3, 0, (int)imgSize, Color.CYAN, (int)(imgSize  * 1.5f),(int)(imgSize  * 1.5f));
		halfOption.setLayoutType(0);
		halfOption.setCallback(this);
		halfOption.enableToggle(true, R.drawable.check2);
		// Each mode hides the other mode's container, l2 holding the options and l1 the text
		// input.
		if(mode!=3){
			l2.setVisibility(View.GONE);
			inputEdit.setBackgroundResource(android.R.drawable.editbox_dropdown_light_frame);
		    inputEdit.setTextColor(Color.BLACK);
			inputEdit.requestFocus();
			titleView.setText(msg);
			String txt = "";			
			if(mode==0){
				txt = host.stats.getNote();
			}else if(mode==1){
				txt = host.stats.getHomeName();
			}else if(mode==2){
				txt=host.stats.getGuestName();
			}
			inputEdit.setText(txt);
			// Places the cursor after the prefilled text so typing appends.
			inputEdit.setSelection(inputEdit.getText().toString().length());
		}else{
			l1.setVisibility(View.GONE);
			messageView.setText(msg);
			// Preselects from stats.quarterFormat, where true means the quarter option.
			selectOption(host.stats.quarterFormat);
		}
		icon.setImageResource(R.drawable.edit3);
		ViewGroup.LayoutParams para0 = icon.getLayoutParams();
		para0.height = (int)(imgSize  * 1.5f);
		para0.width = para0.height;

		ViewGroup.LayoutParams para1 = confirmButton.getLayoutParams();
		para1.height = (int)(2.0F * imgSize);
		// Half the screen less half a unit, so the two buttons fit side by side with a small gap.
		para1.width = (int)((screenWidth / 2) - imgSize / 2.0F);
		
		ViewGroup.LayoutParams para2 = cancelButton.getLayoutParams();
		para2.height = para1.height;
		para2.width =  para1.width;
		
		confirmButton.setScaledText("确定",Color.BLACK,0.5f);
		cancelButton.setScaledText("取消",Color.BLACK,0.5f);
	}

	/**
	 * Switching either option sets the other to the opposite state. Turning the only active option
	 * off therefore turns the other one on, and exactly one stays selected.
	 */
	@Override
	public void onToggled(MyButtonImgText sender) {
		if(sender==quarterOption){
			if(quarterOption.isToggleOn())
				halfOption.setToggleState(false);
			else
				halfOption.setToggleState(true);
		}else if(sender==halfOption){
			if(halfOption.isToggleOn())
				quarterOption.setToggleState(false);
			else
				quarterOption.setToggleState(true);			
		}
	}
	
	public void dismiss(){
		super.dismiss();
	}
}
