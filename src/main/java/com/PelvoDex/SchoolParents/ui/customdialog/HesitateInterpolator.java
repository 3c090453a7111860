/*
 * Maps progress 0 to 1 with square-root halves, so 0.125 gives 0.25 and 0.875 gives 0.75, pausing
 * near the midpoint before finishing quickly.
 */
package com.PelvoDex.SchoolParents.ui.customdialog;

import android.view.animation.Interpolator;

/**
 *  「犹豫不决」效果的弹框效果
 */
class HesitateInterpolator implements Interpolator {

    //input（值是0过度1）：当前动画效果进度百分比

    private static double POW = 0.5;//制作震动弹框所用的幂指数

	@Override
	public float getInterpolation(float input) {
        return (input < 0.5) ?
                (float) Math.pow(input * 2, POW) * 0.5f : //前半段动画
                (float) Math.pow((1 - input) * 2, POW) * -0.5f + 1.0f;//后半段动画
	}

}
