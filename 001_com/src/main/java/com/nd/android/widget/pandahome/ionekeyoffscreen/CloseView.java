/*
 * Draws a closing effect over the screen: black bars grow in from the top and bottom edges, then a
 * thin white line across the middle shrinks from both ends and fades out. CloseAnimation writes
 * barHeight, lineInset and lineAlpha, and onDraw reads them on each redraw, so the animation has
 * to run attached to this view.
 */
package com.nd.android.widget.pandahome.ionekeyoffscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;

public class CloseView extends View {
	
	//画笔
	Paint paint = new Paint();
	//上下黑色边界高度
	int barHeight = 0;
	//动画播完，最大的一个上下厚度
	float maxBarHeight = 0;
	//中间线的长度的一半，两边各剪此推出变短
	float lineInset = -1;
	//上面线剪下的速度
	int lineSpeed = -1;
	//中间线的透明度
	int lineAlpha = 0;
	//动画监听
	AnimationListener animationListener = null;
	//动画时长
	long animationDuration = 0;

	public CloseView(Context context, long duration, AnimationListener animationListener) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.animationListener = animationListener;
		this.animationDuration = 300L;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (maxBarHeight <= 0) {
			int height = getHeight();
			// Integer division drops an odd pixel, so a height of 801 gives 800. If the height is
			// still 0, the value stays 0 and is worked out again on the next draw.
			maxBarHeight = height / 2 * 2;
			lineSpeed = 40;
		}

		paint.setColor(Color.BLACK);

		// draw black bar
		canvas.drawRect(0, 0, getWidth(), barHeight, paint);
		canvas.drawRect(0, getHeight() - barHeight, getWidth(),
				getHeight(), paint);

		// lineInset starts at -1, so no line is drawn during the first half.
		if (lineInset > 0) {
			paint.setStrokeWidth(1.0f);// 设置画笔粗细
			paint.setColor(Color.WHITE);
			paint.setAlpha(lineAlpha);

			canvas.drawRect(lineInset, getHeight() / 2, getWidth()
					- lineInset, getHeight() / 2 + 1, paint);
		}
	}

	final class CloseAnimation extends Animation {
		@Override
		protected final void applyTransformation(float interpolatedTime, Transformation t) {
			// In the first half each bar is maxBarHeight * t tall, so at t = 0.5 both bars are
			// half the height and meet. At t = 0.75 the rate is 0.5, giving an inset of 20 px per
			// side and an alpha of 127.
			if (interpolatedTime <= 0.5f) {
				barHeight = (int) (maxBarHeight * interpolatedTime);
				super.applyTransformation(interpolatedTime, t);
			} else {
				barHeight = (int) (maxBarHeight * 0.5f);
				float rate = (interpolatedTime - 0.5f) / 0.5f;
				lineInset = lineSpeed * rate;
				lineAlpha = (int) ((1.0f - rate) * 255);
			}
		}
	}
}
