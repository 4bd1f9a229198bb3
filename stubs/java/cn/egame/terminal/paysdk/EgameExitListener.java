/*
 * Stand-in for the Egame pay SDK's exit listener, which no registry serves: only the members that
 * the game calls.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
