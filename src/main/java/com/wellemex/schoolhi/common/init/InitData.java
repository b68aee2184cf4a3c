/*
 * Declares a no-argument callback for loading or setting up data.
 */
package com.wellemex.schoolhi.common.init;

public interface InitData {

	void initData();
}
