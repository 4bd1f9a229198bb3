/*
 * Stand-in for the Egame pay SDK's payment listener, which no registry serves: only the members
 * that the game calls.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorInt);

	void payCancel(Map<String, String> params);
}
