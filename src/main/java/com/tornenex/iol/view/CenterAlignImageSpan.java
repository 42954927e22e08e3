/*
 * Draws the image centred on the line's glyph height instead of letting it sit on the baseline.
 */
package com.tornenex.iol.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

//与文字垂直居中对齐的图片
public class CenterAlignImageSpan extends ImageSpan {
	public CenterAlignImageSpan(Drawable b) {
		super(b);
	}

	public CenterAlignImageSpan(Bitmap b) {
		super(b);
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text,
					 int start, int end, float x,
					 int top, int y, int bottom, @NonNull Paint paint) {

		Drawable b = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Example: baseline y 100, ascent -30 and descent 10 give a midpoint of 90, so a 40-high
		// image is shifted to 70 and spans 70 to 110.
		int transY = ((y +fm.descent+ y + fm.ascent) / 2
				- b.getBounds().bottom/2);
		canvas.save();
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
