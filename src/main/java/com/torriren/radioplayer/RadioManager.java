/*
 * Keeps one process-wide manager and a static reference to the bound RadioService. The connection
 * callbacks fill and clear that reference, and play or status calls do nothing while it is null.
 * unbind() stops the service and clears both statics.
 */
package com.torriren.radioplayer;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

public class RadioManager {

public static RadioManager instance = null;

public static RadioService service;

public Context context;

public boolean serviceBound;

public ServiceConnection serviceConnection = new ServiceConnection() {
@Override
public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
	RadioService.LocalBinder binder = (RadioService.LocalBinder) iBinder;
	service = binder.getService();
	serviceBound = true;
}

@Override
public void onServiceDisconnected(ComponentName componentName) {
	serviceBound = false;
	service = null;
}
};

/**
 * Compares fully qualified class names against each running service the system reports.
 */
private boolean isMyServiceRunning(Class<?> serviceClass) {
	ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
		if (serviceClass.getName().equals(service.service.getClassName())) {
			return true;
		}
	}
	return false;
}

/**
 * The first caller's context is kept; later contexts are ignored until unbind clears the instance.
 */
public static RadioManager with(Context context) {
	if (instance == null) {
		instance = new RadioManager(context);
	}
	return instance;
}

public RadioManager(Context context) {
	this.context = context;
	this.serviceBound = false;
}

public static RadioService getService() {
	return service;
}

public void bind() {
	Intent intent = new Intent(this.context, RadioService.class);
	// Binding completes asynchronously, so the status is posted only when an earlier connection
	// already set service.
	this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	if (service != null) {
		EventBus.getDefault().post(service.getStatus());
	}
}

public boolean isPlaying() {
	if (service != null) {
		return service.isPlaying();
	} else {
		return false;
	}
}

public void playOrPause(String streamURL) {
	if (service != null && !TextUtils.isEmpty(streamURL)) {
		service.playOrPause(streamURL);
	}
}

public void unbind() {
	// An exception from stopService or unbindService is printed and skips clearing the statics.
	try {
		if (isMyServiceRunning(RadioService.class)) {
			context.stopService(new Intent(context, RadioService.class));
			context.unbindService(serviceConnection);
			service = null;
			instance = null;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
