package com.norvotec.norvotec831.beans;

/**
 * EventBus signal that an assistance application was changed, so the list reloads.
 */
public class LoveApplyInfoEntity {
}
