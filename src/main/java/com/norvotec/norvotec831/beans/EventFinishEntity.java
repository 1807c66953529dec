package com.norvotec.norvotec831.beans;

/**
 * EventBus signal that closes the face-scan and ID-card screens.
 */
public class EventFinishEntity {
}
