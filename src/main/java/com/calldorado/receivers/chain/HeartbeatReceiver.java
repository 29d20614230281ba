/*
 * Link in a receiver chain that handles the heartbeat action. It stamps the current time on the
 * package entry whose clid matches the intent extra and saves the record back. Every other action
 * is passed to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;
import ad.mopub.PackageEntry;
import ad.mopub.PackageRecord;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;

public class HeartbeatReceiver extends ReceiverChainHandler {

	public static final String TAG = "AUu";

	public HeartbeatReceiver(Context context) {
		super(context);
	}

	@Override
	public final void handle(Intent intent) {
		if (intent.getAction().equals("com.calldorado.android.intent.HEARTBEAT")) {
			DebugLog.debug(TAG, " processing intent ...");
			this.intent = intent;

			// Without a clid extra, a stored package record or a matching entry, the intent is
			// consumed with no update and does not reach the next handler.
			String clid = intent.getStringExtra("clid");
			if(clid != null) {
				Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
				PackageRecord pkgRec = configs.getPackageConfig().getPackageRecord();
				if(pkgRec != null) {
					PackageEntry pkg = pkgRec.findEntry(clid);
					if(pkg != null) {
						DebugLog.info(TAG, "updating timestamp for clid = " + clid);
						pkg.setTimestamp(System.currentTimeMillis());

						configs.getPackageConfig().setPackageRecord(pkgRec);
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
