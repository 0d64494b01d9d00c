// Stand-in for the game's Java shell: its pay item (unused by the publisher).
package org.hcg.stac.empire.pay;

public class PayItemData {
}
