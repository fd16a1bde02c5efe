/*
 * Draws the ImageView's drawable as a circle. onDraw turns the drawable into a bitmap, scales it
 * so its shorter side fills the circle's diameter, centres it on the content area, and paints it
 * through a clamped BitmapShader. A stroke paint then draws the border ring. Border width, colour
 * and overlay are read once from the CircleImageView styleable attributes in the constructor.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priritra.androidadvertsystem.R;

/**
 * 圆形头像: the image is centre-cropped into a circle, with an optional border ring.
 * border_overlay true draws the ring over the image, false shrinks the image inside the ring.
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	private final int mBorderWidth;
	private final boolean mBorderOverlay;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Padding is removed, so the circle fits inside the content area.
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn without a drawable, or before the content area has a positive size.
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// Example: a 200×100 content area gives radius 50. With a 4px border and no overlay, the
		// image circle has radius 46.
		float radius = Math.min(w, h) / 2f;
		float imageRadius = mBorderOverlay ? radius : radius - mBorderWidth;
		// The shorter bitmap side is scaled to the image circle's diameter, and the longer side is
		// cut off by the circle. Example: a 400×200 bitmap with imageRadius 46 gives scale 0.46,
		// which makes it 184×92.
		float scale = 2 * imageRadius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		// Translating by the centre minus half the scaled size puts the bitmap's centre on (cx,
		// cy).
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, mBitmapPaint);
		if (mBorderWidth > 0) {
			// A stroke is centred on its path. A radius of radius minus half the width therefore
			// puts the ring's outer edge at radius: radius 50 and width 4 draw the ring from 46 to
			// 50.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		// A BitmapDrawable's own bitmap is used directly, without copying.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A colour has no size of its own, so it is drawn as one pixel.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The drawable's bounds are saved and restored around this draw, so drawing into the
		// temporary bitmap does not change where the drawable draws elsewhere.
		Rect bounds = drawable.copyBounds();
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		drawable.setBounds(bounds);
		return bitmap;
	}
}
