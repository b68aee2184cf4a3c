/*
 * Empty type with no members; TankManager keeps one shared instance and returns it from
 * tankRadio().
 */
package com.wellemex.schoolhi.common.core.radio;

public class TankRadio {
}
