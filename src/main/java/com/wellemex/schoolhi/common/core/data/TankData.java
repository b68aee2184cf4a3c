/*
 * Empty type with no members; TankManager keeps one shared instance and returns it from
 * tankData().
 */
package com.wellemex.schoolhi.common.core.data;

public class TankData {
}
