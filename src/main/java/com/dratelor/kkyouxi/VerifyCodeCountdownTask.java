/*
 * Each run first reposts itself one second later on the activity's handler, then calls
 * initImageLoader, so it repeats until removed.
 */
package com.dratelor.kkyouxi;

class VerifyCodeCountdownTask implements Runnable{
	
	final ForgotPswEnterVerifyCodeActivity activity;
	
	VerifyCodeCountdownTask(ForgotPswEnterVerifyCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(this, 1000L);
		activity.initImageLoader();
		
	}

	
}
