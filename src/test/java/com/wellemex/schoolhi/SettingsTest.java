/*
 * Opens the settings entry from the main screen and puts a file into the cache directory. It
 * confirms the clear-cache dialog, then checks that the file is deleted, the dialog is closed, and
 * the about entry starts AboutActivity.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.view.about.AboutActivity;
import com.wellemex.schoolhi.view.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The menu's 设置 entry clears the cache after the confirm and opens 关于.
 */
public class SettingsTest extends AppTestBase {

	@Test
	public void clearCacheAfterConfirmAndOpenAbout() throws Exception {
		school(1, "东湖大学");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.setting_btn_layout).performClick();
		// Idles so the settings content is in place before its rows are clicked.
		ShadowLooper.idleMainLooper();
		final File cached = new File(TankManager.me().tankFile().sdFile().path("tank"), "old.png");
		// An empty file is enough, because only its existence is checked before and after.
		new FileOutputStream(cached).close();

		main.findViewById(R.id.setting_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否清除缓存？"));
		// The file is still present while the dialog is open: nothing is deleted before OK.
		assertTrue(cached.exists());
		dialog.findViewById(R.id.my_dialog_btn_ok).performClick();
		// Waits for the completion toast before checking the file, since the clearing is only
		// known to be done once that toast appears.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "缓存清除完毕".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(cached.exists());
		assertFalse(dialog.isShowing());

		main.findViewById(R.id.setting_about).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
