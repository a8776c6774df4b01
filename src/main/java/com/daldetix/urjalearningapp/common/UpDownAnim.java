package com.daldetix.urjalearningapp.common;

/**
 * Up/down slide animation helper. TestPracticeActivity only creates one, so it has no members.
 */
public class UpDownAnim {
}
