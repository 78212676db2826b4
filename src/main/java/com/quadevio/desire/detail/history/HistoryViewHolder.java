/*
 * Caches the amount and date text views of a history row so that a reused row skips findViewById.
 */
package com.quadevio.desire.detail.history;

import android.widget.TextView;

class HistoryViewHolder {
	TextView amountView;
	TextView dateView;
}
