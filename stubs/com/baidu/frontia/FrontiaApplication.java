// Stand-in for the Baidu Frontia SDK's application class, which MyFrontiaApplication extends
// and the manifest names; the SDK's own start-up work is not rebuilt.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
