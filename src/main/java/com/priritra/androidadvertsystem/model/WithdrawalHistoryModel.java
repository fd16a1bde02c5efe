/*
 * Wraps a list of WithdrawalHistoryItem entries in the public field datalist.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class WithdrawalHistoryModel {
	public List<WithdrawalHistoryItem> datalist;
}
