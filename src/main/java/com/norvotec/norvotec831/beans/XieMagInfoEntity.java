package com.norvotec.norvotec831.beans;

/**
 * EventBus signal that an assistance application was handled, so the lists reload.
 */
public class XieMagInfoEntity {
}
