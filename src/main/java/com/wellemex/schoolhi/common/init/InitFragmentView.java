/*
 * Declares the view-setup callback for fragments; it receives the inflater, container and saved
 * state that a fragment gets when it creates its view.
 */
package com.wellemex.schoolhi.common.init;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface InitFragmentView {
	abstract public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
