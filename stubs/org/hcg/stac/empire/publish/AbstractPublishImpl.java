// Stand-in for the game's Java shell: the publisher base class the game calls.
package org.hcg.stac.empire.publish;

import org.hcg.stac.empire.pay.PayItemData;

public abstract class AbstractPublishImpl {
	public abstract void initlize();

	public abstract String getPublishChannel();

	public abstract void doPay(PayItemData payItem);

	public void triggerEventAppForground() {
	}

	public void triggerEventAppBackground() {
	}

	public void triggerEventLoginComplete(String userId, String userName, String userLevel) {
	}

	public void triggerEventCompletedRegistration() {
	}

	public void triggerEventCompletedTutorial() {
	}

	public void triggerEventAchievedLevel(int level) {
	}

	public void triggerEventPurchaseInit(String cost, String itemId) {
	}

	public void triggerEventPurchase(String cost, String itemId) {
	}

	public void doPlatformLoading() {
	}

	public abstract void doPlatformLogin();

	public abstract void loginSNS(String pf);

	public abstract void logoutSNS(String pf);

	public abstract void payClicked(String payId, String goldNum, String getGoldCount, String userId);

	public abstract void payClickedToUser(String payId, String goldNum, String getGoldCount, String userId, String toUID);

	public abstract void trackEvent(String event);

	public abstract void onConsumeCallback(String orderId, int state);

	public abstract void queryHistoryPurchase();

	public abstract boolean needPlatformQuit();

	public abstract void doPlatformQuit();
}
