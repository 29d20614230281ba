/*
 * Link in a receiver chain that takes the end-of-scraping broadcast and checks that its sender
 * clid equals this app's clid. It then passes the attached Search to the search handler while
 * holding the shared lock. Other actions go to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

import com.calldorado.search.Search;

public class ScrapingEndReceiver extends ReceiverChainHandler {

	public static final String TAG = "GeX";

	public ScrapingEndReceiver(Context context) {
		super(context);
	}

	@Override
	public final void handle(Intent intent) {

		/**
		 * Expected extra  = "search" (type = Search)
		 * Expected extra  = "errorString" (type = String)
		 * Mandatory extra = "senderClidInit" (type = String);
		 */
		if (intent.getAction().equals("com.calldorado.android.intent.SCRAPPING_COMM_END")) {
			DebugLog.debug(TAG, " processing intent ...");
			this.intent = intent;

			String senderClid = null;
			try {

				// A failure here leaves senderClid null, so the broadcast is ignored like one
				// without a sender.
				senderClid = intent.getStringExtra("senderClidInit");
			} catch (Exception e) {
				DebugLog.debug(TAG, "No senderPid - old client");

			}
			if (senderClid != null && senderClid.equals(app.getConfigs().getUpgradeConfig().getClid())) {
				String error = intent.getStringExtra("errorString");
				Search search = (Search) intent.getSerializableExtra("search");
				DebugLog.debug(TAG, "search = " + search + ": errors = " + error);

				// A null search is skipped, but the lock is taken either way.
				synchronized(lock) {
					DebugLog.debug(TAG, "Lock held by processSearch: " + lock.isHeldByCurrentThread());
					if(search != null) {
						app.getConfigs().getSearchHandler().processSearch(search, TAG);
					}
				}

			}
		} else {
			ReceiverChainHandler next = this.next;
			if (next != null) {
				next.handle(intent);
			}
		}
	}


}
