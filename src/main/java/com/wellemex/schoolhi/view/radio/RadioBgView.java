/*
 * Surface view whose only specialisation is handing the radio_bg drawable to its superclass
 * through getDrawableId.
 */
package com.wellemex.schoolhi.view.radio;

import android.content.Context;
import android.util.AttributeSet;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.view.MyAbstractSurfaceView;

public class RadioBgView extends MyAbstractSurfaceView {

	public RadioBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getDrawableId() {
		return R.drawable.radio_bg;
	}

}
