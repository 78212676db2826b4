/*
 * Holds the history rows in one list object that never changes: replaceItems clears and refills
 * it, so anyone holding getItems() sees the new rows.
 */
package com.quadevio.desire.detail.history;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecords {

	@SuppressWarnings("unchecked")
	private List items = new ArrayList();

	@SuppressWarnings("unchecked")
	public List getItems() {
		return items;
	}

	@SuppressWarnings("unchecked")
	public void replaceItems(List newItems) {
		items.clear();
		items.addAll(newItems);
	}

	public HistoryRecords() {
	}
}
