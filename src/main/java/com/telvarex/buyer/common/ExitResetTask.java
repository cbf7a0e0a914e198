/*
 * Runs when the two-second exit window ends: it clears the owner's pending flag and cancels its
 * toast.
 */
package com.telvarex.buyer.common;

class ExitResetTask implements Runnable {
	private final BackPressHandler owner;

	ExitResetTask(BackPressHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.exitPending = false;
		if (owner.toast != null) {
			owner.toast.cancel();
		}
	}
}
