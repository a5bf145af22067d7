/*
 * Stand-in for the Domob ad SDK's banner view: a plain solid placeholder of banner size
 * (320 x 50 dp) that fetches and shows no ad.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, String publisherId, String placementId)
	{
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void setAdEventListener(AdEventListener listener)
	{
		// The placeholder has no ad events to report.
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (320 * density), (int) (50 * density));
	}
}
