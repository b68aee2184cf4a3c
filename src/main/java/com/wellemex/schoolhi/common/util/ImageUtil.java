package com.wellemex.schoolhi.common.util;

public class ImageUtil {
}
