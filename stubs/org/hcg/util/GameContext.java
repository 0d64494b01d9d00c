// Stand-in for the game's Java shell: holds the installed publisher and the game's activity.
package org.hcg.util;

import android.app.Activity;

import org.hcg.IF.IF;
import org.hcg.stac.empire.publish.AbstractPublishImpl;

public class GameContext {
	private static AbstractPublishImpl gamePublisher;

	public static void setGamePublisher(AbstractPublishImpl publisher) {
		gamePublisher = publisher;
	}

	public static AbstractPublishImpl getGamePublisher() {
		return gamePublisher;
	}

	public static Activity getActivityInstance() {
		return IF.getInstance();
	}
}
