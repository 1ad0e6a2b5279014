/*
 * A TextView that sets its typeface from a font file in the app's assets, named by a customFont
 * attribute in the layout XML. The two inflation constructors apply it, and the code-only
 * constructor keeps the default font.
 */
package com.bribevex.gvkemri108.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This class is used to give a custom font to a textview 
 * 
 *
 */
@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context,attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context,attrs);
	}

	public CustomTextView(Context context){
		super(context);
	}

	/**
	 * Applies the font asset named by the "customFont" attribute.
	 * 
	 * @param ctx
	 * @param attrs
	 */
	public boolean setCustomFont(Context ctx, AttributeSet attrs) {
		boolean retVal = false;

		if(attrs==null)
			return retVal;
		
		if(ctx==null)
			return retVal;
		
		String assetsFont = null;
		for(int i=0;i<attrs.getAttributeCount();i++){
			String attribute = attrs.getAttributeName(i);
			if("customFont".equalsIgnoreCase(attribute)){
				assetsFont = attrs.getAttributeValue(i);
				break;
			}
		}
		
		Typeface tf = null;
		try {
			// A value such as "@123" is treated as a string resource reference: the digits are
			// parsed as resource id 123 and that string becomes the asset path. Any exception
			// returns false and leaves the current typeface unchanged.
			if(null!=assetsFont && assetsFont.startsWith("@")){
				assetsFont = getResources().getString(Integer.parseInt(assetsFont.replace("@", "")));
			}
			tf = Typeface.createFromAsset(ctx.getAssets(), assetsFont);
		} catch (Exception e) {
			return retVal;
		}
		
		if (null!=tf) {
			setTypeface(tf);
		}

		return true;
	}
	

}
