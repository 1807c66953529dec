package com.norvotec.norvotec831.beans;

/**
 * EventBus signal that the survey lists must reload from their first page.
 */
public class SearchEntity {
}
