/*
 * Shows a purchase confirmation dialog built by hand on an AbsoluteLayout. It holds a background,
 * an item image picked by pay index, a confirm button, a cancel button and, for most indexes, a
 * price and hotline line. Every position comes from decoded bitmap sizes plus offsets scaled by
 * screen density through ToDp. The inner OnBtnListener swaps the confirm image on touch and routes
 * clicks by view id to OnBtnOk or OnBtnCancle, which notify the PayDlgListener and then dismiss. A
 * back press counts as cancel.
 */
package com.pelranor.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelranor.yz.PokerConf;

import java.text.DecimalFormat;

public class PaymentDlg extends Dialog{
	/**
	 * Created in onCreate and shared by both buttons as their click and touch listener.
	 */
	private OnBtnListener mBtnListener = null;
	private PayDlgListener mPayDlgListener = null;
	private int mPayIndex = 0;
	private float mPayPrice = 0;
	private Context mcontext = null;
	
	/**
	 * Filled on the first ToDp call and reused after that.
	 */
	private DisplayMetrics mDipM = null;
	
	/**
	 * Only stores the arguments and builds all views later in onCreate. The no-title feature is
	 * requested here because window features must be set before any content is added.
	 * payDlgListener may be null, in which case the buttons only dismiss.
	 */
	public PaymentDlg(Context context,int iPayIndex,float iPayPrice,PayDlgListener payDlgListener) {
		super(context);
		System.out.println("PaymentDlg() iPayIndex:"+iPayIndex+"  iPayPrice:"+iPayPrice);
		mcontext = context;
		mPayDlgListener = payDlgListener;
		mPayIndex = iPayIndex;
		mPayPrice = iPayPrice;
		//无标题
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(GetResImgID("payment_bg"));
		AbsoluteLayout lay = new AbsoluteLayout(mcontext);
		setContentView(lay);
		mBtnListener = new OnBtnListener(this);

		// payment_bg is decoded here only to read its size, which anchors every button and text
		// position below.
		Bitmap bitmapBg = BitmapFactory.decodeResource(getContext().getResources(), GetResImgID("payment_bg"));
		int iWidthBg = bitmapBg.getWidth();
		int iHeightBg = bitmapBg.getHeight();
		int iImageIndex;
		// Index 2 shows the image of index 13, so payment_2 is never loaded; every other index
		// maps to payment_ plus the index.
		if(mPayIndex==2){
			iImageIndex = 13;//首次赠送礼包修改为
		}else{
			iImageIndex = mPayIndex;
		}
		String strImgInfo =  "payment_"+iImageIndex;// "payment_id.png"
		int iBmInfoID = GetResImgID(strImgInfo);
		// getIdentifier returns 0 when no drawable has that name, so the image is skipped and a
		// toast names the missing resource instead.
		if(iBmInfoID>0){
			ImageView imgViewInfo = new ImageView(mcontext);
			imgViewInfo.setImageResource(iBmInfoID);
			lay.addView(imgViewInfo);
		}else{
			Toast.makeText(mcontext, "loadimg error"+strImgInfo, Toast.LENGTH_LONG).show();
		}
		String strBtnImgName = "payment_confirm_up";
		Bitmap bitmapBtn = BitmapFactory.decodeResource(getContext().getResources(), GetResImgID(strBtnImgName));
		int iBtnWidth = bitmapBtn.getWidth();
		int iBtnHeight = bitmapBtn.getHeight();
		// Centers the confirm button and shifts it 10 dp left, e.g. a 600 px background, a 200 px
		// button and density 2 give x = 300 - 100 - 20 = 180.
		int iPosX = iWidthBg / 2 - iBtnWidth / 2 - ToDp(10);
		// Sits 15 dp above the bottom edge; indexes 19 and 20 move it 25 dp lower because they
		// show no bottom text.
		int iPosY = iHeightBg - iBtnHeight - ToDp(15);
		if(mPayIndex==19||mPayIndex==20){
			iPosY +=ToDp(25);
		}
		
		ImageButton btnOk = new ImageButton(mcontext);
		btnOk.setImageResource(GetResImgID(strBtnImgName));
		btnOk.setBackgroundColor(android.graphics.Color.TRANSPARENT);// 设置透明
		// OnBtnListener tells confirm from cancel only by ids 100 and 101, so changing these means
		// changing the checks there too.
		btnOk.setId(100);
		btnOk.setOnClickListener(mBtnListener);
		btnOk.setOnTouchListener(mBtnListener);
		AbsoluteLayout.LayoutParams lparamBtnOk = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, iPosX, iPosY);
		btnOk.setLayoutParams(lparamBtnOk);
		lay.addView(btnOk);
		
		// cancle
		strBtnImgName = "payment_cancel_up";
		bitmapBtn = BitmapFactory.decodeResource(getContext().getResources(), GetResImgID(strBtnImgName));
		iBtnWidth = bitmapBtn.getWidth();
		iBtnHeight = bitmapBtn.getHeight();
		// Places cancel at the top-right corner, 20 dp in from the right edge.
		iPosX = iWidthBg - iBtnWidth - ToDp(20);
		iPosY = ToDp(0);
		ImageButton btnCancle = new ImageButton(mcontext);
		btnCancle.setImageResource(GetResImgID(strBtnImgName));
		btnCancle.setBackgroundColor(android.graphics.Color.TRANSPARENT);// 设置透明
		btnCancle.setId(101);
		btnCancle.setOnClickListener(mBtnListener);
		btnCancle.setOnTouchListener(mBtnListener);
		AbsoluteLayout.LayoutParams lparamCancle = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, iPosX, iPosY);
		btnCancle.setLayoutParams(lparamCancle);
		lay.addView(btnCancle);
		// Indexes 19 and 20 get no price line.
		if(mPayIndex!=19&&mPayIndex!=20){
			// 底部文字
			TextView textBottom = new TextView(mcontext);
			textBottom.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
			textBottom.setGravity(Gravity.CENTER_HORIZONTAL);
			float fSize = 10;
			// The .# pattern keeps at most one decimal, so a price of 6.5 prints as 6.5 and 6.0
			// prints as 6.
			DecimalFormat priceFormat = new DecimalFormat(".#");
			String strText = "通过短信支付" + priceFormat.format(mPayPrice) + "元   客服热线:" + AndroidApiSdk.getKefuPhone();
			textBottom.append(strText);
			// When agent.txt enables it, size, RGB color and opacity come from that asset file;
			// otherwise a fixed 10 sp light brown at 80% opacity is used.
			if(PokerConf.AssetsGetValueInt(mcontext, "if_sp_clue_word", "agent.txt")>0){
				fSize = PokerConf.AssetsGetValueFloat(mcontext, "sp_word_size", "agent.txt");
				textBottom.setTextSize(fSize);
				int r = PokerConf.AssetsGetValueInt(mcontext, "sp_word_color_r", "agent.txt");
				int g = PokerConf.AssetsGetValueInt(mcontext, "sp_word_color_g", "agent.txt");
				int b = PokerConf.AssetsGetValueInt(mcontext, "sp_word_color_b", "agent.txt");
				textBottom.setTextColor(Color.rgb(r, g, b));
				// Opacity is stored as 0 to 255 and mapped to 0 to 1, e.g. 204 gives 0.8.
				float a = PokerConf.AssetsGetValueInt(mcontext, "sp_word_op", "agent.txt")/255.0f;
				textBottom.setAlpha(a);
			}else{
				textBottom.setTextSize(fSize);
				textBottom.setTextColor(Color.rgb(212,150,100));
				textBottom.setAlpha(0.8f);
			}
			// Centers the text by its measured width; the width is measured at fSize as raw pixels
			// and then scaled by ToDp, approximating the sp size set on the TextView.
			iPosX = iWidthBg / 2 - ToDp(GetTextShowWidth(strText, fSize)) / 2;
			iPosY = iHeightBg - ToDp(22);
			AbsoluteLayout.LayoutParams lparamTxt = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, iPosX, iPosY);
			textBottom.setLayoutParams(lparamTxt);
			lay.addView(textBottom);
		}
	}

	/**
	 * Converts dp to pixels by multiplying by display density and truncating, e.g. 15 at density
	 * 1.5 gives 22.
	 */
	public int ToDp(int iPixel) {
		if (mDipM == null) {
			mDipM = mcontext.getResources().getDisplayMetrics();
		}
		return (int) (iPixel * mDipM.density);
	}

	/**
	 * Returns the tight bounds width of the string drawn at fSize pixels with a default paint, not
	 * the TextView's bold typeface.
	 */
	public int GetTextShowWidth(String str, float fSize) {
		TextPaint paint = new TextPaint();// 获取画笔
		Rect rectText = new Rect();
		paint.setTextSize(fSize);
		paint.getTextBounds(str, 0, str.length(), rectText);
		return rectText.width();
	}

	/** 获取资源文件drawable中的图片 */
	public int GetResImgID(String strImg) {
		// Returns 0 when no drawable with that name exists in this package.
		return mcontext.getResources().getIdentifier(strImg, "drawable", mcontext.getPackageName());
	}

	/**
	 * The superclass closes the dialog first, then the listener is told cancel, the same as the
	 * cancel button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		OnBtnCancle();
	}

	/**
	 * The listener runs before dismiss, while the dialog is still showing.
	 */
	public void OnBtnOk() {
		if (mPayDlgListener != null) {
			mPayDlgListener.OnBtnOk();
		}
		dismiss();
	}

	public void OnBtnCancle() {
		if (mPayDlgListener != null) {
			mPayDlgListener.OnBtnCancle();
		}
		dismiss();
	}

	public interface PayDlgListener {// 定义回调接口
		public void OnBtnOk();

		public void OnBtnCancle();
	}

	/**
	 * Serves both buttons and tells them apart by view id rather than holding button references.
	 */
	class OnBtnListener implements View.OnClickListener, View.OnTouchListener {
		private PaymentDlg mdlgParent = null;

		public OnBtnListener(PaymentDlg dlgParent) {
			mdlgParent = dlgParent;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (v.getId() == 100) {
					if (v instanceof ImageButton) {
						((ImageButton) v).setImageResource(GetResImgID("payment_confirm_down"));
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (v.getId() == 100) {
					if (v instanceof ImageButton) {
						((ImageButton) v).setImageResource(GetResImgID("payment_confirm_up"));
					}
				}
			}
			return false;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == 100) {
				if (mdlgParent != null) {
					mdlgParent.OnBtnOk();
				}
			} else if (v.getId() == 101) {
				if (mdlgParent != null) {
					mdlgParent.OnBtnCancle();
				}
			}
		}
	}
}
