package com.wellemex.schoolhi.common.core.video;

/**
 * Has no members. TankManager creates one shared instance and returns it from tankVideo().
 */
public class TankVideo {
}
