/*
 * Static helpers that draw a source bitmap onto a fresh Canvas-backed bitmap to produce a centred
 * watermark, a horizontal mirror, a circular crop or a rounded-corner copy; another helper sizes
 * an ImageView to a bitmap's aspect ratio. The methods share no state, but transform recycles the
 * bitmap it is given.
 */
package com.ralvitra.androidutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageUtil {
	/**
	 * 给图片加水印
	 * @param src 底片
	 * @param bitmap 水印
	 * @return result
	 */
	public static Bitmap WaterMask(Bitmap src, Bitmap bitmap) {
		int w = src.getWidth();
		int h = src.getHeight();
		// The watermark's width becomes four fifths of the source width and its height one
		// thirteenth of that, whatever its own aspect: a 1000x800 source gives hyw 800 and an
		// 800x62 mark.
		int hyw = w*4/5;
		
		
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		matrix.postScale((float)hyw/(float)w1, (float)hyw/13/(float)h1);
		
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, w1, h1, matrix, true);//调整图片大小
		// The size is read again after scaling because the centring below uses the scaled size;
		// the 800x62 mark lands at (100, 369).
		h1 = bitmap.getHeight();
		w1 = bitmap.getWidth();
		
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		
		canvas.drawBitmap(src, 0, 0, null);
		canvas.drawBitmap(bitmap, (w-w1)/2, (h-h1)/2, null);
		
		canvas.save();
		canvas.restore();
		
		return result;
	}
	
	
	/**
	 * 镜像图片
	 * @param src 底片
	 * @return result
	 */
	public static Bitmap bitmapConvert(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		
		Matrix m = new Matrix();
		// Flipping x keeps the copy w by h, since createBitmap shifts the mapped bounds back to
		// the origin.
		m.postScale(-1, 1);   //镜像水平翻转
		Bitmap dstbmp = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
		
		canvas.drawBitmap(dstbmp, new Rect(0, 0, dstbmp.getWidth(),dstbmp.getHeight()),new Rect(0, 0, w, h), null);
		
		
		return result;
	}
	
	
	/**
	 * 创建圆形图片
	 * @param 头像源图片
	 * @return result
	 */
	public static Bitmap createCircleImage(Bitmap bitmap) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
		
		Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		canvas.drawCircle(width/2, width/2, width/2, paint);
		
		// SRC_IN keeps bitmap pixels only inside the circle already drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Negative offsets centre the crop: a 300x200 bitmap gives a 200x200 output and is drawn
		// at (-50, 0).
		canvas.drawBitmap(bitmap, -(bitmap.getWidth()-width)/2, -(bitmap.getHeight()-width)/2, paint);
		
		return output;
	}
	
	
	/**
	 * 按图片比例设置ImageView长宽
	 * @param activity
	 * @param bitmap
	 * @param iv
	 */
	public static void setImageViewParams(Activity activity, Bitmap bitmap, ImageView iv) {
		// The cast needs a LinearLayout parent; other layout params throw ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
		
		layoutParams.width = iv.getWidth();//这里注意下，获取ImageView宽度时机应该放在界面渲染之后，要不然获取的getWidth为0
		// This keeps the bitmap's aspect ratio: a 600-wide view and a 400x300 bitmap give a height
		// of 600*300/400 = 450.
		layoutParams.height = iv.getWidth() * bitmap.getHeight() / bitmap.getWidth();
		
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;	//水平居中
		
		iv.setLayoutParams(layoutParams);
		iv.setImageBitmap(bitmap);
	}
	
	
	/**
	 * 圆角图片
	 * @param context 
	 * @param 头像源图片
	 * @param 圆角半径
	 * @return result
	 */
	public static Bitmap transform(Context context, Bitmap bitmap, int radiusDp) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		// ARGB_8888 is the fallback when getConfig returns null.
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		Bitmap result = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// 得到画笔
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// 设置抗锯齿
		paint.setAntiAlias(true);
		float radius = ScreenUtil.dip2px(context, radiusDp);
		// 画出4个圆角矩形
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		// The input bitmap is recycled here, so callers must use only the returned copy.
		bitmap.recycle();
		return result;
	}
}
