/*
 * Tracks live activities in one shared stack, where addActivity pushes onto the top,
 * getCurrentActivity reads the top and getRootActivity reads the bottom. The finish methods call
 * finish() on entries that are not already finishing and then drop them from the stack. release
 * finishes everything from the bottom up and discards the stack, which the next addActivity
 * recreates. Most methods catch and print exceptions instead of throwing.
 */
package com.galmenex.utils;

import android.app.Activity;

import com.galmenex.ui.activity.MainActivity;

import java.util.Stack;

/**
 * ACTIVITY 管理栈
 */
public class ActivityManager2 {
	private static final ActivityManager2 instance = new ActivityManager2();
	/**
	 * Null until the first addActivity and again after release; every reader treats null as empty.
	 */
	private Stack<Activity> activityStack;

	private ActivityManager2() {
	}

	private void finishAllActivities() {
		try {
			Activity currentActivity = null;
			// Takes the bottom entry each pass, and removing it is what moves the loop on until
			// the stack is empty.
			while ((currentActivity = getRootActivity()) != null) {
				if (!currentActivity.isFinishing()) {
					currentActivity.finish();
				}
				removeActivity(currentActivity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ActivityManager2 getInstance() {
		return instance;
	}

	public static void release() {
		try {
			if (instance != null) {
				instance.finishAllActivities();

				if (instance.activityStack != null) {
					instance.activityStack.clear();
					instance.activityStack = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishActivity(Class<?> clazz) {
		try {
			if (activityStack == null || activityStack.isEmpty()) {
				return;
			}
			// Searches from the top so only the most recently added instance is finished; [A,B,A]
			// with A.class becomes [A,B].
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				// Exact runtime-class match, so subclasses of clazz are not finished.
				if (activityStack.get(i).getClass().equals(clazz)) {
					if (!activityStack.get(i).isFinishing()) {
						activityStack.get(i).finish();
					}
					activityStack.remove(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Activity getCurrentActivity() {
		try {
			if (activityStack == null) {
				return null;
			}

			return activityStack.empty() ? null : activityStack.lastElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Activity getRootActivity() {
		try {
			if (activityStack == null) {
				return null;
			}

			return activityStack.empty() ? null : activityStack.firstElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void removeActivity(Activity activity) {
		try {
			if (activity != null && activityStack != null) {
				// Stack.remove(Object) drops only the first equal entry, counting from the bottom.
				activityStack.remove(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasActivity(Class<? extends Activity> mClass) {
		if (activityStack != null && activityStack.size() > 0) {
			for (Activity a : activityStack) {
				// Identity comparison of the runtime class, so subclasses do not count.
				if (a != null && a.getClass() == mClass) {
					return true;
				}
			}
		}
		return false;
	}

	public void finishActivitiesAboveMain() {
		try {
			if (activityStack == null || activityStack.isEmpty()) {
				return;
			}
			int MainIndex = -1;
			// Finds the topmost MainActivity; if there is none, nothing is finished.
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				if (activityStack.get(i).getClass().equals(MainActivity.class)) {
					MainIndex = i;
					break;
				}
			}
			if (MainIndex != -1) {
				// Walks downward from the top to just above that entry, so each removal never shifts
				// indices still to visit; [A,B,Main,C] becomes [A,B,Main].
				for (int i = activityStack.size() - 1; i > MainIndex; i--) {
					if (!activityStack.get(i).isFinishing()) {
						activityStack.get(i).finish();
					}
					activityStack.remove(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeActivityInstance(Activity activity) {
		try {
			if (activity != null && activityStack != null) {
				activityStack.remove(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			if (activityStack == null) {
				// Created lazily, which also restores tracking after release.
				activityStack = new Stack<Activity>();
			}
			activityStack.push(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
