/*
 * Callbacks for short and long presses of the home and sleep keys.
 */
package com.brirovo.createyourrobotfriend;

public interface HomeKeyPhoneListener {

	void hwPushedHome();

	void hwPushedLongHome();

	void hwPushedSleep();

	void hwPushedLongSleep();

}
