// Stand-in for the game's Java shell: gives the game's activity.
package org.cocos2dx.ext;

import org.hcg.IF.IF;

public class Jni {
	public static IF getGameActivity() {
		return IF.getInstance();
	}
}
