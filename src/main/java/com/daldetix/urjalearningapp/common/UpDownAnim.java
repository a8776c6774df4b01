package com.daldetix.urjalearningapp.common;

/**
 * Up/down slide animation helper. Only created (TestPracticeActivity), so it has no members yet.
 */
public class UpDownAnim {
}
