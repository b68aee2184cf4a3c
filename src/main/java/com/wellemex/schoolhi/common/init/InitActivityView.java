/*
 * Declares the one callback an activity implements to set up its views.
 */
package com.wellemex.schoolhi.common.init;

public interface InitActivityView {
	abstract void initView();
}
