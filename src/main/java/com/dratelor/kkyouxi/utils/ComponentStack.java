/*
 * Keeps a process-wide stack of Activities and Services so they can be closed together. Components
 * are pushed as they start; finishAll pops each one and passes it to finishComponent, which
 * finishes an Activity or stops a Service and removes it from the stack. The stack is a static
 * field created lazily on the first push and shared through the instance that getInstance caches.
 */
package com.dratelor.kkyouxi.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.Stack;

public class ComponentStack {

	private static volatile ComponentStack instance;
	
	public static ComponentStack getInstance() {  
	        if (instance == null) {  
	            instance = new ComponentStack();  
	        }
	        return instance;  
	}
	
	private ComponentStack() {
	}
	
	/**
	 * 退出Activity或停止Service
	 *
	 * @param activity
	 */
	public void finishComponent(Context activity) {
		try {
			if (activity != null) {
				if (activity instanceof Activity) {
					((Activity) activity).finish();
				} else if (activity instanceof Service) {
					((Service) activity).stopSelf();
				}
				// Removal by equality drops a component that is finished directly rather than
				// popped; for one already popped, it changes nothing.
				activityStack.remove(activity);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	private Context popContext() {
		Context activity = null;
		try {
			
			if (activityStack != null && !activityStack.isEmpty()) {
				activity = activityStack.pop();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return activity;
	}
	
	private static Stack<Context> activityStack;

	private static final String componentsManagerName = "cn.jewleo.framework.common.ComponentsManager";
	/**
	 * 将堆栈中的Activity进行入栈管理
	 * 
	 * @param activity
	 */
	public void pushContext(Context activity) {

        if(activityStack == null) {
        	activityStack = new Stack<Context>();
        }

		activityStack.push(activity);
	}

	/**
	 * 退出所有组件
	 */
	public void finishAll() {
		try {
			while (activityStack != null && !activityStack.isEmpty()) {
				Context activity = popContext();
				if (activity != null) {
					finishComponent(activity);
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}
}
